/*
 * Hides the soft keyboard for an activity through InputMethodManager.
 */
package com.base.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘。
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 收起 activity 的软键盘。
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the keyboard for that
        // window can still be closed.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        // Flags 0 hides the keyboard even if it was shown explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
