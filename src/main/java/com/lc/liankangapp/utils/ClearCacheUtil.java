package com.lc.liankangapp.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the files the app keeps in its cache folders.
 */
public class ClearCacheUtil {

    /**
     * Deletes everything under the internal cache folder, /data/data/<package>/cache, and keeps the
     * folder itself.
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
