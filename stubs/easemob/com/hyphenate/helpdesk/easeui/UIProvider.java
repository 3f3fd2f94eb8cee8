/*
 * Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu visitor SDK). Only the
 * members the app calls. There is no chat server here: init fails and login answers onError.
 */
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    private UIProvider() {
    }

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the chat screens after ChatClient.init succeeded; it never does here, and there is
     * nothing to set up.
     */
    public void init(Context context) {
    }
}
