/*
 * Callbacks delivering a RechargeDate or a failure message, and a RechargeAliDate through
 * onSuccessAli, which has no failure callback of its own.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.RechargeAliDate;
import com.lc.liankangapp.mvp.bean.RechargeDate;

public interface RechargeView extends BaseView {
    void onSuccess(RechargeDate result);
    void onFail(String msg);

    void onSuccessAli(RechargeAliDate result);
}
