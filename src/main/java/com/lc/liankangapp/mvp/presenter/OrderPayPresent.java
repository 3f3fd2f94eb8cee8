/*
 * Sends the payment requests for one order screen and reports each outcome to an OrderPayView.
 * getIfHave sends no parameters. getPay sends an amount, an order number and a trading password.
 * postWxPay and postAliPay send only an order number and return channel-specific results. Every
 * method builds the same chain: the CommonService endpoint on ConstantHttp.HTTP_HOST_URL, the
 * ioToMain transformer, ExceptionFunc on errors, then retryWhen with RetryWhenNetworkException(2),
 * and an HttpRxObserver. The calls do not depend on each other and share only the view and the
 * context. A body whose code is not 0 counts as a failure, and its msg goes to onFail.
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
import com.lc.liankangapp.mvp.view.OrderPayView;
import com.lc.liankangapp.sanfang.ali.AliPayResult;
import com.lc.liankangapp.wxapi.WxPayResult;

import java.util.HashMap;

public class OrderPayPresent extends BaseRxPresenter<OrderPayView> {


    /**
     * Context handed to every HttpRxObserver; it is the same activity object the constructor also
     * gives to the base presenter.
     */
    private Context context;


    public OrderPayPresent(OrderPayView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * Sends an empty map to getIfHavePas. A code 0 body goes whole to onSuccess, so the view reads
     * the IfHaveDate fields itself.
     */
    public void getIfHave() {
        HashMap<String, String> pramars = new HashMap<>(1);
        // retryWhen comes after onErrorResumeNext, so it sees errors in the form that
        // ExceptionFunc's observable emits them, not the raw failures of the call.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getIfHavePas(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<IfHaveDate>(context, "audiolist", true) {
            // Request and conversion errors arrive here as a CommonException, and only the message
            // reaches the view. The view therefore gets the same onFail call as for a body with a
            // non-zero code.
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(IfHaveDate response) {
                if (response.code == 0) {
                    mView.onSuccess(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }


    /**
     * The initial capacity of 1 is only a hint; the map grows as the three keys are put. All three
     * values are sent as the caller's strings, unchanged.
     */
    public void getPay(String actualCost, String orderNo, String tradersPassword) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("actualCost", actualCost);
        pramars.put("orderNo", orderNo);
        pramars.put("tradersPassword", tradersPassword);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getPay(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<PayResultDate>(context, "audiolist", true) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(PayResultDate response) {
                // A reply can arrive and still fail: a body with code 1 and a msg set goes to
                // onFail(msg), not onPaySuccess.
                if (response.code == 0) {
                    // msg is passed beside the whole response, so the view can show the server's
                    // text on success as well as on failure.
                    mView.onPaySuccess(response, response.msg);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }


    /**
     * Sends only the order number under orderNo. A code 0 WxPayResult goes whole to onPayWx, for
     * the view to use.
     */
    public void postWxPay(String orderNo) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("orderNo", orderNo);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postWxPay(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<WxPayResult>(context, "audiolist", true) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(WxPayResult response) {
                if (response.code == 0) {
                    mView.onPayWx(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }


    /**
     * Same chain as postWxPay, but it calls postAliPay and delivers an AliPayResult to onPayAli.
     * Both methods report failures through the one onFail.
     */
    public void postAliPay(String orderNo) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("orderNo", orderNo);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postAliPay(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AliPayResult>(context, "audiolist", true) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(AliPayResult response) {
                if (response.code == 0) {
                    mView.onPayAli(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }
}
