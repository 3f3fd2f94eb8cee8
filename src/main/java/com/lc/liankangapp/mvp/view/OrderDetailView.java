/*
 * Callbacks delivering a MineOrderDetailData or a failure message; the get, back and del successes
 * each pass a NullDate plus a forSarray string. The final modifiers on interface parameters do not
 * bind implementers.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineOrderDetailData;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface OrderDetailView extends BaseView {
    void onSuccess(MineOrderDetailData result);
    void onFail(String msg);
    void onGetSuccess(NullDate result,final String forSarray);
    void onBackSuccess(NullDate result,final String forSarray);
    void onDelSuccess(NullDate result,final String forSarray);

}
