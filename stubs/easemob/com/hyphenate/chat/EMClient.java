/*
 * Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu visitor SDK). Only the
 * members the app calls. There is no chat server here: the session is ChatClient's local one.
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
     * Ends the chat session that ChatClient.login opened.
     */
    public void logout(boolean unbindToken) {
        ChatClient.getInstance().logout();
    }
}
