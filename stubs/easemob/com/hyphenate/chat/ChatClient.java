/*
 * Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu visitor SDK). Only the
 * members the app calls. There is no chat server here: a login opens a local session for the
 * given user, kept in the stand-in's own SharedPreferences as the SDK keeps its login.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** Error code passed to callbacks for a user name no user can have. */
    static final int ERROR_INVALID_USER_NAME = 101;

    private static final ChatClient INSTANCE = new ChatClient();

    private Context mContext;
    private Options mOptions;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the options; returns true when they name an app key.
     */
    public boolean init(Context context, Options options) {
        mContext = context.getApplicationContext();
        mOptions = options;
        return options.mAppkey != null && !options.mAppkey.isEmpty();
    }

    /**
     * Opens a session for userName and answers callback.onSuccess, on the calling thread; an empty
     * name answers onError.
     */
    public void login(String userName, String password, Callback callback) {
        if (userName == null || userName.isEmpty()) {
            callback.onError(ERROR_INVALID_USER_NAME, "客服登录失败：用户名为空");
            return;
        }
        session().edit().putString("user", userName).apply();
        callback.onSuccess();
    }

    /**
     * Whether a session is open.
     */
    public boolean isLoggedInBefore() {
        return mContext != null && session().contains("user");
    }

    void logout() {
        if (mContext != null) {
            session().edit().remove("user").apply();
        }
    }

    private SharedPreferences session() {
        return mContext.getSharedPreferences("hyphenate_chat_session", Context.MODE_PRIVATE);
    }

    public static class Options {
        private String mAppkey;
        private String mTenantId;
        private boolean mConsoleLog;

        public Options setAppkey(String appkey) {
            mAppkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            mTenantId = tenantId;
            return this;
        }

        public Options setConsoleLog(boolean consoleLog) {
            mConsoleLog = consoleLog;
            return this;
        }
    }
}
