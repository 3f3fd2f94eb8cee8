/*
 * Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu visitor SDK). Only the
 * members the app calls. There is no chat server here: a login opens a local session.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
