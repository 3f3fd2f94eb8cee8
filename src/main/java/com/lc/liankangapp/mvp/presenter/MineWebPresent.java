/*
 * Loads five separate documents for a MineWebView, one public method per CommonService endpoint:
 * getGuanyu, getZhengjian, getXieyi, getYsxy and getCZSM. Each method sends an empty parameter map
 * through the same RxJava chain. It then routes a code-0 reply to its own success callback and
 * routes a transport error or non-zero code to a failure callback. The five calls share only the
 * stored context and do not depend on one another, so they may be issued in any order. postXieyi,
 * postYinsi and postCZSM all report failures through onXieyiF, so a failure from any of those
 * three arrives at the same view method.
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
import com.lc.liankangapp.mvp.bean.CZSMDate;
import com.lc.liankangapp.mvp.bean.GuanYuDate;
import com.lc.liankangapp.mvp.bean.XieyiDate;
import com.lc.liankangapp.mvp.bean.YinsiDate;
import com.lc.liankangapp.mvp.bean.ZhengjianDate;
import com.lc.liankangapp.mvp.view.MineWebView;

import java.util.HashMap;
import java.util.Map;

public class MineWebPresent extends BaseRxPresenter<MineWebView> {
    /**
     * Activity context given to every HttpRxObserver below; the presenter keeps its own copy
     * besides passing it to the superclass.
     */
    private Context context;


    public MineWebPresent(MineWebView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void postGuanyu() {
        Map<String, String> req = new HashMap<>(1);

        // The operator order matters. ioToMain is composed first, and ExceptionFunc then replaces
        // a raw error with the Observable it returns. retryWhen sits downstream of both, so it
        // sees the error as ExceptionFunc emits it, and a retry resubscribes the whole upstream,
        // which reissues the request.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getGuanyu(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<GuanYuDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onGuanyuF(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(GuanYuDate audioListResponse) {
                        // A parsed reply still carries a server code; only 0 reaches onGuanyuS,
                        // and anything else passes the server's msg to onGuanyuF.
                        if (audioListResponse.code == 0){
                            mView.onGuanyuS(audioListResponse);
                        }else {
                            mView.onGuanyuF(audioListResponse.msg);
                        }

                    }
                });
    }

    public void postZhengjian() {
        Map<String, String> req = new HashMap<>(1);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getZhengjian(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ZhengjianDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onZhengjianF(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ZhengjianDate audioListResponse) {
                        // Same split as postGuanyu, with the outcome going to the onZhengjianS and
                        // onZhengjianF pair instead.
                        if (audioListResponse.code == 0){
                            mView.onZhengjianS(audioListResponse);
                        }else {
                            mView.onZhengjianF(audioListResponse.msg);
                        }
                    }
                });
    }

    public void postXieyi() {
        Map<String, String> req = new HashMap<>(1);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getXieyi(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<XieyiDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onXieyiF(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(XieyiDate audioListResponse) {
                        // Code 0 goes to onXieyiS. Transport errors and non-zero codes both go to
                        // onXieyiF, which postYinsi and postCZSM also use for their failures.
                        if (audioListResponse.code == 0){
                            mView.onXieyiS(audioListResponse);
                        }else {
                            mView.onXieyiF(audioListResponse.msg);
                        }
                    }
                });
    }

    public void postYinsi() {
        Map<String, String> req = new HashMap<>(1);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getYsxy(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<YinsiDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        // Failures here reach onXieyiF rather than a callback of their own, so the
                        // view sees them on the same method as postXieyi failures.
                        mView.onXieyiF(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(YinsiDate audioListResponse) {
                        if (audioListResponse.code == 0){
                            // Success goes to onYinsi with the whole YinsiDate; there is no
                            // separate failure callback for this request.
                            mView.onYinsi(audioListResponse);
                        }else {
                            mView.onXieyiF(audioListResponse.msg);
                        }
                    }
                });
    }

    public void postCZSM() {
        Map<String, String> req = new HashMap<>(1);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getCZSM(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CZSMDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        // As in postYinsi, errors and non-zero codes share onXieyiF, while a
                        // code-0 reply goes to onCZSM.
                        mView.onXieyiF(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(CZSMDate audioListResponse) {
                        if (audioListResponse.code == 0){
                            mView.onCZSM(audioListResponse);
                        }else {
                            mView.onXieyiF(audioListResponse.msg);
                        }
                    }
                });
    }
}
