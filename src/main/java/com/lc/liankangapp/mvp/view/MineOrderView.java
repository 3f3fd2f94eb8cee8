/*
 * Callbacks delivering a MineOrderListData or a failure message, with onGetSuccess and
 * onBackSuccess each receiving a NullDate and having no failure callback of their own.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineOrderListData;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineOrderView  extends BaseView {
    void onSuccess(MineOrderListData result);
    void onFail(String msg);
    void onGetSuccess(NullDate result);
    void onBackSuccess(NullDate result);
}
