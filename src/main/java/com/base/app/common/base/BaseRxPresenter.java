package com.base.app.common.base;

/**
 * 网络请求 Presenter 基类：持有视图和所在的 Activity（请求的加载框挂在这个 Activity 上）。
 */
public class BaseRxPresenter<V extends BaseView> {

    /**
     * May be null: some screens bind a presenter without a view.
     */
    protected V mView;
    protected BaseRxActivity mActivity;

    public BaseRxPresenter(V view, BaseRxActivity activity) {
        this.mView = view;
        this.mActivity = activity;
    }

    /**
     * 关闭 Activity 的加载框；没有 Activity 或加载框未显示时什么也不做。
     */
    public void dismissProgressDialog() {
        if (mActivity != null) {
            mActivity.dismissProgressDialog();
        }
    }
}
