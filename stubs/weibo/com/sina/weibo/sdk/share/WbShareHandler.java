/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 4.x API). Only the members the app calls.
 * There is no Weibo service here: authorisation answers with this install's stand-in account, and
 * sharing never succeeds.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Sharing to Weibo. With no Weibo service here a share fails: the activity is told through
 * onWbShareFail when it is a WbShareCallback.
 */
public class WbShareHandler {

    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns whether the SDK was installed, which sharing needs.
     */
    public boolean registerApp() {
        return WbSdk.isInstalled();
    }

    public boolean isWbAppInstalled() {
        return WbSdk.isWbInstall(mActivity);
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (mActivity instanceof WbShareCallback) {
            ((WbShareCallback) mActivity).onWbShareFail();
        }
    }
}
