/*
 * Callbacks receiving a NullDate from onSuccess or onPaySuccess, and a String message from onFail.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.NullDate;

public interface ForgetView extends BaseView {
    void onSuccess(NullDate result);
    void onFail(String msg);

    void onPaySuccess(NullDate result);
}
