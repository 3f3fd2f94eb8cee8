/*
 * Callbacks: onGetSuccess receives a SearchListDate, onUpSuccess a NullDate, and onFail a String
 * message, the only failure callback.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.SearchListDate;

public interface EditSearchView extends BaseView {
    void onGetSuccess(SearchListDate result);

    void onUpSuccess(NullDate result);

    void onFail(String msg);
}
