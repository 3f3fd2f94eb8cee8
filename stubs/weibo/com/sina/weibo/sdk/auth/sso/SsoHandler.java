/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 4.x API). Only the members the app calls.
 * There is no Weibo service here: authorisation and sharing never succeed.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Authorisation through the Weibo app. With no Weibo service here it always answers onFailure.
 */
public class SsoHandler {

    private final Activity mActivity;

    public SsoHandler(Activity activity) {
        mActivity = activity;
    }

    public void authorizeClientSso(WbAuthListener listener) {
        if (!WbSdk.isInstalled()) {
            listener.onFailure(new WbConnectErrorMessage("sdk_not_installed", "微博SDK未初始化"));
        } else if (!WbSdk.isWbInstall(mActivity)) {
            listener.onFailure(new WbConnectErrorMessage("client_not_installed", "您未安装微博客户端"));
        } else {
            listener.onFailure(new WbConnectErrorMessage("not_available", "微博授权在此环境中不可用"));
        }
    }

    /**
     * Hands back the Weibo app's answer to an authorisation; this stand-in never starts one, so
     * there is none to handle.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
