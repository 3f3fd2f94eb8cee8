/*
 * Thin wrappers over android.util.Log for info and error lines under a tag.
 */
package com.base.app.common.utils;

import android.util.Log;

/**
 * 日志。
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
