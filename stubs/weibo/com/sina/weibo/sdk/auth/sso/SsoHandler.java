/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 4.x API). Only the members the app calls.
 * There is no Weibo service here: authorisation answers with this install's stand-in account, and
 * sharing never succeeds.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.security.SecureRandom;

/**
 * Authorisation, answered by this install's stand-in Weibo account: a uid made once and kept in
 * the stand-in's own SharedPreferences, so every authorisation gives the same one.
 */
public class SsoHandler {

    private final Activity mActivity;

    public SsoHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * Answers listener.onSuccess, on the calling thread, with a token for the stand-in account;
     * onFailure when WbSdk.install has not run.
     */
    public void authorizeClientSso(WbAuthListener listener) {
        if (!WbSdk.isInstalled()) {
            listener.onFailure(new WbConnectErrorMessage("sdk_not_installed", "微博SDK未初始化"));
            return;
        }
        SharedPreferences account = mActivity.getSharedPreferences("weibo_standin_account", Context.MODE_PRIVATE);
        if (!account.contains("uid")) {
            account.edit().putString("uid", String.valueOf(1_000_000_000L + new SecureRandom().nextInt(1_000_000_000))).apply();
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(account.getString("uid", ""));
        listener.onSuccess(token);
    }

    /**
     * Hands back the Weibo app's answer to an authorisation; this stand-in answers at once and
     * starts none, so there is none to handle.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
