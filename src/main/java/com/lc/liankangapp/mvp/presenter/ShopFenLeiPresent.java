/*
 * Loads the shop's category list on each call and passes it to ShopFenLeiView. getFenLei sends an
 * empty parameter map through the shared RestApi chain, where ExceptionFunc maps errors and
 * RetryWhenNetworkException governs retries. Its observer calls onSuccess when the reply's code is
 * 0 and onFail otherwise.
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
import com.lc.liankangapp.mvp.bean.ShopFenLeiDate;
import com.lc.liankangapp.mvp.view.ShopFenLeiView;

import java.util.HashMap;

public class ShopFenLeiPresent extends BaseRxPresenter<ShopFenLeiView> {
    /**
     * Activity handed to the HttpRxObserver in getFenLei.
     */
    private Context context;

    public ShopFenLeiPresent(ShopFenLeiView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * Calling this again starts another request, because nothing tracks one that is already in
     * flight.
     */
    public void getFenLei() {
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getShopFenLei(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShopFenLeiDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(ShopFenLeiDate data) {
                        // A failed request and a non-zero code both end in onFail: the first with
                        // the exception message and the second with data.msg.
                        if (data.code == 0) {
                            mView.onSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }
}
