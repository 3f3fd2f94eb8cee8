/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect). Only the members the
 * app calls. There is no QQ service here: a login answers with this install's stand-in identity.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QQ user's profile: the stand-in account named after the end of its open id, with no picture.
 */
public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /**
     * Answers listener.onComplete, on the calling thread, with nickname, gender and figureurl_qq_2.
     */
    public void getUserInfo(IUiListener listener) {
        String openId = mToken.getOpenId() == null ? "" : mToken.getOpenId();
        JSONObject profile = new JSONObject();
        try {
            profile.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
            profile.put("gender", "男");
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(profile);
    }
}
