/*
 * Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu visitor SDK). Only the
 * members the app calls. There is no chat server here: init fails and login answers onError.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** Error code passed to callbacks: there is no server to reach. */
    static final int ERROR_NO_SERVER = 2;

    private static final ChatClient INSTANCE = new ChatClient();

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false: the chat service is not available here.
     */
    public boolean init(Context context, Options options) {
        return false;
    }

    /**
     * Answers callback.onError, on the calling thread: there is no chat server to log in to.
     */
    public void login(String userName, String password, Callback callback) {
        callback.onError(ERROR_NO_SERVER, "客服服务不可用：没有可连接的服务器");
    }

    /**
     * Whether a login was kept from before; never, as no login can succeed.
     */
    public boolean isLoggedInBefore() {
        return false;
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
