/*
 * Stand-in for the Easemob customer-service SDK (com.hyphenate, kefu visitor SDK). Only the
 * members the app calls. There is no chat server here: a login opens a local session.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens a chat screen: the target activity class, with the title under
 * the extra "titleName" and the service's IM number under "serviceIMNumber".
 */
public class IntentBuilder {

    private final Context mContext;
    private Class<?> mTargetClass;
    private String mTitleName;
    private String mServiceIMNumber;

    public IntentBuilder(Context context) {
        mContext = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        mTargetClass = targetClass;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        mTitleName = titleName;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        mServiceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        return new Intent(mContext, mTargetClass)
                .putExtra("titleName", mTitleName)
                .putExtra("serviceIMNumber", mServiceIMNumber);
    }
}
