/*
 * Callbacks delivering a MineBindDate or a failure message, and a BindResuleDate through
 * onBindSuccess, which has no failure callback of its own.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.BindResuleDate;
import com.lc.liankangapp.mvp.bean.MineBindDate;

public interface MineBindView extends BaseView {
    void onSuccess(MineBindDate result);
    void onFail(String msg);

    void onBindSuccess(BindResuleDate result);
}
