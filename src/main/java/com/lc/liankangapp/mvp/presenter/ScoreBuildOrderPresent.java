/*
 * Backs an order screen with two independent requests that report to the same ScoreBuildView.
 * getAddress loads MineAddressDate, and getBuild submits an item id together with a
 * receive-address id. Both follow the same pipeline: build a string map, call CommonService, apply
 * the shared transform, error mapping and retry, then check the body's code. They report success
 * through different view methods, onSuccess and onBuildSuccess, while sharing onFail. Nothing in
 * this class forces getAddress to run before getBuild; the caller supplies receiveAddressId
 * itself.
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
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.ScoreBuildDate;
import com.lc.liankangapp.mvp.view.ScoreBuildView;

import java.util.HashMap;

public class ScoreBuildOrderPresent extends BaseRxPresenter<ScoreBuildView> {
    private Context context;

    public ScoreBuildOrderPresent(ScoreBuildView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getAddress() {
        // The map stays empty, so this request carries no key-value parameters.
        HashMap<String, String> mapConfig = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddress(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineAddressDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineAddressDate re) {
                        if (re.code == 0) {
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }

    /**
     * Neither argument is checked here; whatever the caller passes, including null, goes into the
     * map as is.
     */
    public void getBuild(String id, String receiveAddressId) {
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("id", id);
        mapConfig.put("receiveAddressId", receiveAddressId);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getScoreBuildOrder(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ScoreBuildDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ScoreBuildDate re) {
                        if (re.code == 0) {
                            // Only a code of 0 reaches onBuildSuccess. It is kept separate from
                            // onSuccess so the view can tell an order result from an address
                            // result.
                            mView.onBuildSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
