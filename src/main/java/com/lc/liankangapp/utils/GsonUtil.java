package com.lc.liankangapp.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for turning objects into JSON strings and back.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
