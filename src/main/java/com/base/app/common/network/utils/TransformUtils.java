/*
 * Holds a reusable transformer that subscribes on the io scheduler and delivers on the Android
 * main thread, for use with compose.
 */
package com.base.app.common.network.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换。
 */
public final class TransformUtils {

    private TransformUtils() {
    }

    /**
     * 请求在 io 线程执行，结果（包括错误）切回主线程投递。
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
