/*
 * Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu visitor SDK). Only the
 * members the app calls. There is no chat server here: a login opens a local session.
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
     * Sets up the chat screens after ChatClient.init succeeded; the app's ChatAcActivity is the
     * chat screen here, so there is nothing to set up.
     */
    public void init(Context context) {
    }
}
