/*
 * Loads ad info for a MineAdView. getInfo sends an empty map to getAdInfo through the RestApi
 * pipeline with ExceptionFunc and RetryWhenNetworkException(2). A MineAdDate with code 0 goes to
 * onSuccess; any error or other code reaches onFail as a message string.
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
import com.lc.liankangapp.mvp.bean.MineAdDate;
import com.lc.liankangapp.mvp.view.MineAdView;

import java.util.HashMap;

public class MineAdPresent extends BaseRxPresenter<MineAdView> {
    /**
     * Kept only to pass to the HttpRxObserver.
     */
    private Context context;

    public MineAdPresent(MineAdView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getInfo() {
        // Sent empty: this request carries no parameters from this method.
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAdInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineAdDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineAdDate>(context, "audiolist", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineAdDate date) {
                        // Only code 0 is success; otherwise the server's msg goes to onFail.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }


}
