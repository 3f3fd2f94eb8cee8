/*
 * Callbacks delivering a MineAddressDate or a failure message, plus a BuildOrderDate through
 * onBuildSuccess, which has no failure callback of its own.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.BuildOrderDate;
import com.lc.liankangapp.mvp.bean.MineAddressDate;

public interface BuildOrderView extends BaseView {
    void onSuccess(MineAddressDate result);
    void onFail(String msg);

    void onBuildSuccess(BuildOrderDate result);
}
