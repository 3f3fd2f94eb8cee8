/*
 * Contract for the WeChat login presenter: View receives failure, bind-check and login results,
 * and Model declares the two requests the presenter sends.
 */
package com.lc.liankangapp.sanfang.wx.login;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.BindResuleDate;

public interface WXView {
    interface View extends BaseView {
        void onFail(String msg);
        void onBindSuccess(BindResuleDate msg);
        void onSuccess(MineWxDate msg);
    }

    interface Model {
        void postWx(String id);
        void postWxBind(String id,String code);
    }
}
