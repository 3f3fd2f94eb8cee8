/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.base.app.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸。
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * 屏幕宽度（px）。
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
