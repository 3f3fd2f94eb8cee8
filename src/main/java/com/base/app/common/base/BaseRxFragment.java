/*
 * Base fragment that inflates its layout once per instance and keeps it in rootView. When the
 * fragment's view is created again, the same view tree is returned. The initialized flag limits
 * onInit to the first onViewCreated, so setup code in onInit is not repeated.
 */
package com.base.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：加载布局到 rootView，视图创建后调用 onInit。
 */
public abstract class BaseRxFragment extends Fragment {

    /**
     * The host activity, set in onAttach.
     */
    protected Context mContext;
    /**
     * The view inflated from getLayoutResource; a view the pager recreates gets this one back.
     */
    protected View rootView;
    private boolean initialized;

    protected abstract int getLayoutResource();

    /**
     * rootView 已创建后调用；每个实例只调用一次。
     */
    protected abstract void onInit(Bundle savedInstanceState);

    /**
     * 无网络请求的页面不需要 Presenter，默认返回 null。
     */
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with container but not attached; on later calls the cached rootView is returned
        // unchanged.
        if (rootView == null) rootView = inflater.inflate(getLayoutResource(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A savedInstanceState given on a later view creation never reaches onInit, since onInit
        // ran only the first time.
        if (!initialized) onInit(savedInstanceState);
        initialized = true;
    }
}
