/*
 * Handles payment for an order through one ScoreOrderPayView using four independent requests.
 * getIfHave queries a status through getIfHavePas. getPay submits an order number with a trading
 * password. postWxPay and postAliPay request a WxPayResult or an AliPayResult for an order number.
 * Each method builds its own map, runs the same transform, error mapping and retry chain, and
 * checks the body's code. Success lands on a different view method for each request, while every
 * failure goes to the shared onFail. The class keeps no order state, so the view decides which
 * call to make and supplies the order number each time.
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
import com.lc.liankangapp.mvp.bean.IfHaveDate;
import com.lc.liankangapp.mvp.bean.PayResultDate;
import com.lc.liankangapp.mvp.view.ScoreOrderPayView;
import com.lc.liankangapp.sanfang.ali.AliPayResult;
import com.lc.liankangapp.wxapi.WxPayResult;

import java.util.HashMap;

public class ScoreOrderPayPresent extends BaseRxPresenter<ScoreOrderPayView> {
    private Context context;

    public ScoreOrderPayPresent(ScoreOrderPayView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getIfHave() {
        // The map stays empty, so this status query sends no parameters and its answer does not
        // depend on any order number.
        HashMap<String, String> mapConfig = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getIfHavePas(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<IfHaveDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(IfHaveDate re) {
                        // Code 0 hands the whole IfHaveDate to onSuccess, the only one of the four
                        // requests that uses that method.
                        if (re.code == 0) {
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }

    /**
     * The order number and the password go into the same string map as given. Nothing here checks
     * that either value is non-empty before the call.
     */
    public void getPay(String orderNo, String tradersPassword) {
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("orderNo", orderNo);
        mapConfig.put("tradersPassword", tradersPassword);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getScorePay(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<PayResultDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(PayResultDate re) {
                        if (re.code == 0) {
                            // Unlike the other branches, success passes msg as well as the object,
                            // so the view also gets the response's message text when the payment
                            // call succeeds.
                            mView.onPaySuccess(re, re.msg);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }

    /**
     * Only the order number is sent. Any client-side step that follows happens in the view's
     * onPayWx, not here.
     */
    public void postWxPay(String orderNo) {
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("orderNo", orderNo);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postScoreWxPay(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<WxPayResult>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(WxPayResult re) {
                        if (re.code == 0) {
                            mView.onPayWx(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }

    /**
     * Same shape as postWxPay, but it calls postScoreAliPay and reports through onPayAli. Each
     * payment route therefore reaches its own view method with its own result type.
     */
    public void postAliPay(String orderNo) {
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("orderNo", orderNo);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postScoreAliPay(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AliPayResult>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(AliPayResult re) {
                        // As in the other three requests, a non-zero code such as 1 gives the view
                        // onFail(re.msg) and no success callback.
                        if (re.code == 0) {
                            mView.onPayAli(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
