/*
 * Callbacks delivering an IfHaveDate or a failure message, a PayResultDate together with a
 * transaction_id string, and a WxPayResult or an AliPayResult through separate Wx and Ali
 * callbacks; the final modifier on transaction_id does not bind implementers.
 */
package com.lc.liankangapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.liankangapp.mvp.bean.IfHaveDate;
import com.lc.liankangapp.mvp.bean.PayResultDate;
import com.lc.liankangapp.sanfang.ali.AliPayResult;
import com.lc.liankangapp.wxapi.WxPayResult;

public interface OrderPayView extends BaseView {
    void onSuccess(IfHaveDate result);
    void onFail(String msg);
    void onPaySuccess(PayResultDate result,final String transaction_id);
    void onPayWx(WxPayResult wxPayResult);
    void onPayAli(AliPayResult aliPayResult);
}
