package com.lc.liankangapp.utils;

import android.content.res.Resources;

/**
 * Size helpers based on the system display metrics, so no Context is needed.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
