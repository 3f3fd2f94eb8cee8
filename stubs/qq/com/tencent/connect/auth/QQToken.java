/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect). Only the members the
 * app calls. There is no QQ service here: a login answers with this install's stand-in identity.
 */
package com.tencent.connect.auth;

/**
 * An app id with the access token and open id set on it after a login.
 */
public class QQToken {

    private final String mAppId;
    private String mAccessToken;
    private String mExpiresIn;
    private String mOpenId;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
