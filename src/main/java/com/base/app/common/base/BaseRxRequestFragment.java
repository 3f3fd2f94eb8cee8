/*
 * Fragment base that binds mPresenter in onViewCreated and then hands on to the parent, which
 * calls onInit once.
 */
package com.base.app.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 带 Presenter 的 Fragment 基类：onInit 之前绑定 mPresenter。
 */
public abstract class BaseRxRequestFragment<P extends BaseRxPresenter> extends BaseRxFragment {

    protected P mPresenter;

    /**
     * 创建本页的 Presenter；mContext（宿主 Activity）此时已可用。
     */
    @Override
    protected abstract P bindPresenter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs on every onViewCreated, so a recreated view gets a new presenter even though onInit
        // is skipped.
        mPresenter = bindPresenter();
        super.onViewCreated(view, savedInstanceState);
    }
}
