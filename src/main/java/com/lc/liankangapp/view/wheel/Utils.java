/*
 * Reads a text file from the app's assets into a single string.
 */
package com.lc.liankangapp.view.wheel;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Utils {

    /**
     * 封装的读取assets文件内容的方法
     *
     * @param context
     * @param fileName
     * @return 读取到的文件内容
     */
    public static String geFileFromAssets(Context context, String fileName) {
        // Returns null when the context is null, when the file name is null or empty, or when
        // reading fails.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        StringBuilder builder = new StringBuilder("");
        try (
                // 读取输入流的封装类
                InputStreamReader reader = new InputStreamReader(context.getResources().getAssets().open(fileName));
                BufferedReader bufferedReader = new BufferedReader(reader)) {

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators and none are re-added, so the lines are joined
                // directly: "a\nb" becomes "ab".
                builder.append(line);
            }

            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
