/*
 * Base activity that runs a fixed setup order in onCreate: layout, status bar, presenter, then the
 * subclass's onInit. Because of that order, onInit can rely on mImmersionBar being created and
 * mPresenter being assigned. The activity also owns one lazily built loading dialog. Request
 * observers show and hide it through showProgressDialog and dismissProgressDialog, and onDestroy
 * dismisses it.
 */
package com.base.app.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Activity 基类：设置布局、沉浸式状态栏、绑定 Presenter，并提供网络请求的加载框。
 */
public abstract class BaseRxActivity<P extends BaseRxPresenter> extends AppCompatActivity {

    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    /**
     * Whatever bindPresenter returned; null on screens without requests.
     */
    protected P mPresenter;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Asked before setContentView: some screens request window features in it.
        int layoutId = getLayoutResource();
        setContentView(layoutId);
        initImmersionBar();
        mPresenter = bindPresenter();
        onInit(savedInstanceState);
    }

    /**
     * 布局 id。在 setContentView 之前调用。
     */
    protected abstract int getLayoutResource();

    /**
     * 创建本页的 Presenter，可以返回 null。
     */
    protected abstract P bindPresenter();

    /**
     * 布局已设置、Presenter 已绑定后调用。
     */
    protected abstract void onInit(Bundle savedInstanceState);

    /**
     * 创建 mImmersionBar；子类先调用 super，再配置并 init()。
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    /**
     * 读取启动本页时传入的参数；子类按需覆盖。
     */
    protected void getDeliveryInfo(Bundle savedInstanceState, String backWay) {
    }

    /**
     * 显示加载框；已显示或页面正在关闭时不再显示。
     */
    public void showProgressDialog() {
        // A finishing activity gets no dialog, so none is attached to a window that is going away.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused by every later request on this screen; touching
        // outside does not close it, but the back key still can.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Overlapping requests share this one dialog: a second show while it is up does nothing,
        // and the first dismiss closes it for both.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭加载框；从未显示或已关闭时什么也不做。
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}
