/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, 4.x API). Only the members the app calls.
 * There is no Weibo service here: authorisation and sharing never succeed.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
