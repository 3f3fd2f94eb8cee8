/*
 * Three success callbacks, onGetSuccess with a TingDanListResult and onUpSuccess and onDelSuccess
 * with a NullDate, sit beside one String failure callback.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.TingDanListResult;

public interface EditListenSheetView extends BaseView {
    void onGetSuccess(TingDanListResult result);

    void onUpSuccess(NullDate result);

    void onDelSuccess(NullDate result);

    void onFail(String msg);
}
