/*
 * Callbacks for four results beside one String failure callback: a SearchHistoryDate, a NullDate
 * on delete, a SearchHotDate through onHotSuccess, and an ArrayData through onSearchListSuccess.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.ArrayData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.SearchHistoryDate;
import com.lc.liankangapp.mvp.bean.SearchHotDate;

public interface SearchAView extends BaseView {
    void onSuccess(SearchHistoryDate result);

    void onDelSuccess(NullDate result);

    void onHotSuccess(SearchHotDate result);

    void onSearchListSuccess(ArrayData result);

    void onFail(String msg);
}
