/*
 * Callbacks for the password-setting request: a failure message or the returned login data.
 */
package com.lc.liankangapp.sanfang.wx.login;

import com.base.app.common.base.BaseView;

public interface WXSetView extends BaseView {
    void onFail(String msg);
    void onSuccess(MineWxDate msg);
}
