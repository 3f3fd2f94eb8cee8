/*
 * Callbacks for the code screen: a failure message, the code response, and one success each for
 * the three bind types.
 */
package com.lc.liankangapp.sanfang.wx.login;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.VfDate;

public interface WXVfView extends BaseView {
    void onFail(String msg);
    void onSuccess(VfDate msg);
    void onBindSuccess(MineWxDate msg);
    void onBindQQSuccess(MineWxDate msg);
    void onBindWBSuccess(MineWxDate msg);
}
