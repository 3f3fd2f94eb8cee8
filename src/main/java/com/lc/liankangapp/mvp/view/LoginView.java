/*
 * Callbacks delivering a LoginDate or a failure message, plus separate QQ and WB success callbacks
 * that each receive a MineWxDate.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.LoginDate;
import com.lc.liankangapp.sanfang.wx.login.MineWxDate;

public interface LoginView extends BaseView {
    void onSuccess(LoginDate result);
    void onFail(String msg);

    void onQQLoginSuccess(MineWxDate mineWxDate);
    void onWBLoginSuccess(MineWxDate mineWxDate);
}
