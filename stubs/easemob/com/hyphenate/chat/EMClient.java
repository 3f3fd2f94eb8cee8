/*
 * Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu visitor SDK). Only the
 * members the app calls. There is no chat server here: init fails and login answers onError.
 */
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the chat session; there is none here, since no login succeeds.
     */
    public void logout(boolean unbindToken) {
    }
}
