/*
 * Requests top-up data for a RechargeView, through one of two methods. getPayWx and getPayAli send
 * the same balance and type strings, to getYuePayWx and getYuePayAli. They differ only in response
 * class and success callback: a RechargeDate goes to onSuccess, a RechargeAliDate to onSuccessAli.
 * Both use the common transformer, error and retry chain. A non-zero code's msg, or any request
 * error's message, goes to the shared onFail.
 */
package com.lc.liankangapp.mvp.presenter;

import android.content.Context;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.lc.liankangapp.constant.CommonService;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.RechargeAliDate;
import com.lc.liankangapp.mvp.bean.RechargeDate;
import com.lc.liankangapp.mvp.view.RechargeView;

import java.util.HashMap;

public class RechargePresent extends BaseRxPresenter<RechargeView> {


    /**
     * Activity kept as a Context and handed to each HttpRxObserver; the constructor also passes it
     * to the base presenter.
     */
    private Context context;


    public RechargePresent(RechargeView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }



    /**
     * @param balance  金额
     * @param type 类型
     */
    public void getPayWx(String balance,String type) {
        // balance is sent as the caller's string unchanged, e.g. "10.00" stays "10.00", so any
        // formatting or checking of the amount must happen before this call.
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("balance", balance);
        pramars.put("type", type);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getYuePayWx(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RechargeDate>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(RechargeDate response) {
                // A body with code 1 and a msg never reaches onSuccess; its msg goes to onFail
                // instead.
                if (response.code == 0) {
                    mView.onSuccess(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }


    /**
     * @param balance  金额
     * @param type 类型
     */
    public void getPayAli(String balance,String type) {
        // Same keys and chain as getPayWx, but it calls getYuePayAli and expects a
        // RechargeAliDate. Its failures land in the same onFail, so the view cannot tell from that
        // callback which method failed.
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("balance", balance);
        pramars.put("type", type);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getYuePayAli(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RechargeAliDate>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(RechargeAliDate response) {
                if (response.code == 0) {
                    // The Alipay-side result has its own callback, onSuccessAli, so the view tells
                    // the two response types apart by which method it receives.
                    mView.onSuccessAli(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }
}
