package com.base.app.common.base;

import android.content.Context;

/**
 * 不依赖 BaseRxActivity 的 Presenter 基类：视图和 Context 在 attachView 时传入。
 */
public class BasePresenter<V extends BaseView> {

    private V mView;
    private Context mContext;

    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * Null until attachView has been called.
     */
    public V getView() {
        return mView;
    }
}
