/*
 * Presenter that loads a MineVisitDate payload through the getVisitInfo endpoint with no request
 * parameters and hands it to an EWMView. The request runs through the shared transform,
 * error-mapping and retry chain. Only replies with code 0 reach onSuccess, while server errors and
 * transport errors both end in onFail.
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
import com.lc.liankangapp.mvp.bean.MineVisitDate;
import com.lc.liankangapp.mvp.view.EWMView;

import java.util.HashMap;
import java.util.Map;

public class EWMPresent extends BaseRxPresenter<EWMView> {

    private Context context;

    /**
     * The activity is passed to the base presenter and also kept as the Context each
     * HttpRxObserver requires.
     */
    public EWMPresent(EWMView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }


    public void getEWM() {
        // Sent with no entries.
        Map<String, String> map = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getVisitInfo(map)
                .compose(TransformUtils.<MineVisitDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineVisitDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineVisitDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineVisitDate date) {
                        // A delivered reply with a nonzero code is still a failure and is reported
                        // with the server's msg.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }
}
