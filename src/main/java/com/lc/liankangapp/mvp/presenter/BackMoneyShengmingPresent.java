/*
 * Presenter that fetches a single ShengmingDate payload for a BackShengmingView with no request
 * parameters. The call goes through the shared transform, error-mapping and retry chain, and the
 * outcome is forwarded to the view's onSuccess or onFail.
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
import com.lc.liankangapp.mvp.bean.ShengmingDate;
import com.lc.liankangapp.mvp.view.BackShengmingView;

import java.util.HashMap;
import java.util.Map;

public class BackMoneyShengmingPresent extends BaseRxPresenter<BackShengmingView> {

    private Context context;

    public BackMoneyShengmingPresent(BackShengmingView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }


    public void getOrderList() {
        // Sent with no entries; getShengmingBack still takes a map argument.
        Map<String, String> map = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getShengmingBack(map)
                .compose(TransformUtils.<ShengmingDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<ShengmingDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShengmingDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ShengmingDate date) {
                        mView.onSuccess(date);
                    }
                });

    }
}
