/*
 * Retry policy for retryWhen. Each error is classified through CommonException. A network or
 * timeout error within the budget becomes a delayed timer signal that resubscribes upstream, and
 * any other error ends the stream.
 */
package com.base.app.common.network.exception;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 用于 retryWhen：网络故障（连接失败、超时）时重新订阅整条请求，最多重试 count 次；
 * 其他错误以及重试用完后的错误直接下发。
 */
public class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<?>> {

    /** 每次重试前的等待时间 */
    private static final long RETRY_DELAY_MILLIS = 500;

    private final int count;

    public RetryWhenNetworkException(int count) {
        this.count = count;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // apply runs once per subscription, so every request gets its own retry budget.
        final int[] retried = {0};
        return errors.flatMap(error -> {
            // With count 2: first timeout, retry after 500 ms; second timeout, retry again; third
            // timeout, the error is passed on.
            if (retried[0] < count && CommonException.from(error).isNetworkError()) {
                retried[0]++;
                return Observable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
