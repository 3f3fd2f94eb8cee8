/*
 * Replaces any upstream error with its CommonException form, so downstream sees only errors that
 * carry a code and a display message.
 */
package com.base.app.common.network.func;

import com.base.app.common.network.exception.CommonException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 用于 onErrorResumeNext：把请求中的任何异常转换为 CommonException 再继续下发，
 * 之后的 retryWhen 和观察者看到的都是转换后的异常。
 */
public class ExceptionFunc<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(CommonException.from(throwable));
    }
}
