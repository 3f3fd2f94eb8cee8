/*
 * Callbacks delivering a MineAddressGetDate through onGetSuccess, NullDate results through
 * onSuccess and onChangeSuccess, and a single String failure callback.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.MineAddressGetDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineSetAddressView  extends BaseView {
    void onGetSuccess(MineAddressGetDate result);
    void onFail(String msg);

    void onSuccess(NullDate result);
    void onChangeSuccess(NullDate result);
}
