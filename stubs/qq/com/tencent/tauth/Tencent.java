/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect). Only the members the
 * app calls. There is no QQ service here: a login answers with this install's stand-in identity.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * QQ login for one app id. The identity is this install's stand-in QQ account: an open id made
 * once and kept in the stand-in's own SharedPreferences, so every login gives the same one.
 */
public class Tencent {

    /** UiError code for "QQ is not available here". */
    static final int ERROR_NOT_AVAILABLE = -1;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final QQToken mToken;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mToken = new QQToken(appId);
        mContext = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Answers listener.onComplete, on the calling thread, with a JSON object holding the stand-in
     * account's openid, a fresh access_token and expires_in. Returns 0.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences account = mContext.getSharedPreferences("tencent_standin_account", Context.MODE_PRIVATE);
        if (!account.contains("openid")) {
            account.edit().putString("openid", hex(16)).apply();
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("openid", account.getString("openid", ""));
            answer.put("access_token", hex(16));
            answer.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onComplete(answer);
        return 0;
    }

    private static String hex(int bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            out.append(String.format(Locale.ROOT, "%02X", RANDOM.nextInt(256)));
        }
        return out.toString();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /**
     * Hands an activity result to the listener when it answers a QQ request; this stand-in's login
     * answers at once and starts no activity, so it returns false and calls nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Reads a QQ login answer from a result intent; this stand-in writes none (its login answers
     * at once), so the listener gets onError.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ登录结果不可用", null));
        return false;
    }
}
