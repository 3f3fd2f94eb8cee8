package com.base.app.common;

import android.app.Application;

/**
 * 基础 Application：保存全局实例，供工具类（Toast、SharedPreferences 等）取得 Context。
 */
public class BaseApp extends Application {

    private static BaseApp sInstance;

    /**
     * Null until onCreate (or setApp) has run.
     */
    public static BaseApp getInstance() {
        return sInstance;
    }

    public static void setApp(BaseApp app) {
        sInstance = app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
