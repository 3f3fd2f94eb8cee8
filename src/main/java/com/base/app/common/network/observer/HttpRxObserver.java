package com.base.app.common.network.observer;

import android.content.Context;
import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求观察者：按需显示并关闭加载框，结果交给 onSuccess，失败交给 onFail。
 */
public abstract class HttpRxObserver<T> implements Observer<T> {

    private static final String TAG = "HttpRxObserver";

    private final Context mContext;
    /** 请求的标签，只用于日志 */
    private final String mTag;
    private final boolean mShowDialog;

    /**
     * @param context    the screen making the request; the dialog is only shown on a BaseRxActivity
     * @param tag        a label for the request
     * @param showDialog whether to show the loading dialog while the request runs
     */
    public HttpRxObserver(Context context, String tag, boolean showDialog) {
        this.mContext = context;
        this.mTag = tag;
        this.mShowDialog = showDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mShowDialog && mContext instanceof BaseRxActivity) {
            ((BaseRxActivity) mContext).showProgressDialog();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        closeDialog();
        CommonException exception = CommonException.from(e);
        Log.e(TAG, mTag + ": " + exception.getMessage(), exception.getCause());
        onFail(exception);
    }

    @Override
    public void onComplete() {
        closeDialog();
    }

    private void closeDialog() {
        if (mShowDialog && mContext instanceof BaseRxActivity) {
            ((BaseRxActivity) mContext).dismissProgressDialog();
        }
    }

    /**
     * 请求失败；e 的 message 是可展示给用户的文字。
     */
    protected abstract void onFail(CommonException e);

    /**
     * 请求成功，t 是服务器返回的数据。
     */
    protected abstract void onSuccess(T t);
}
