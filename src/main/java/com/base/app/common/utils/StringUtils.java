/*
 * Small string helpers: an empty check and a minutes:seconds formatter.
 */
package com.base.app.common.utils;

import java.util.Locale;

/**
 * 字符串工具。
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null 或长度为 0 时为 true。
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 毫秒转为 "分:秒"，如 83000 → "01:23"。
     */
    public static String setTimeFormat(int millis) {
        // Integer division drops the partial second, so 83999 ms is 83 s and shows as "01:23";
        // minutes are not capped, so 3600000 shows "60:00".
        int totalSeconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
