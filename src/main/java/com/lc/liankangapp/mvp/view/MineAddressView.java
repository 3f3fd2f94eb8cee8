/*
 * Callbacks delivering an AddressListDate or a failure message, a MineAddressDate through
 * onSuccessGet, and NullDate results for set and delete, which have no failure callbacks of their
 * own.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.AddressListDate;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface MineAddressView extends BaseView {
    void onSuccess(AddressListDate result);
    void onFail(String msg);

    void onSetSuccess(NullDate result);
    void onSuccessGet(MineAddressDate result);
    void onDelSuccess(NullDate result);
}
