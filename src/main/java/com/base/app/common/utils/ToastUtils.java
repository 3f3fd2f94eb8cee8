/*
 * Shows short toasts with the application instance from BaseApp as the Context, so callers pass no
 * Context.
 */
package com.base.app.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.base.app.common.BaseApp;

/**
 * Toast 提示。
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * 短时提示；null 或空文字不提示。
     */
    public static void showShort(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(BaseApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
