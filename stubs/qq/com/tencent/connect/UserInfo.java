/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect). Only the members the
 * app calls. There is no QQ service here: login and user info never succeed.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The QQ user's profile. There is no QQ server here, so getUserInfo answers onError.
 */
public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ用户信息在此环境中不可用", null));
    }
}
