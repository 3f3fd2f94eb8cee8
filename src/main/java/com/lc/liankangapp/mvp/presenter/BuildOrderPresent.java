/*
 * Presenter for placing an order. getAddress fetches MineAddressDate, and getBuild submits a buyer
 * message, an address id, a postage amount and a goods list already serialized into a string. Both
 * calls go through the shared transform, error-mapping and retry chain. They share the view's
 * onFail for transport errors and nonzero codes, while successes go to onSuccess and
 * onBuildSuccess respectively.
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
import com.lc.liankangapp.mvp.bean.BuildOrderDate;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.view.BuildOrderView;

import java.util.HashMap;
import java.util.Map;

public class BuildOrderPresent extends BaseRxPresenter<BuildOrderView> {

    private Context context;

    public BuildOrderPresent(BuildOrderView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }


    public void getAddress() {
        // No parameters are sent; the map stays empty.
        Map<String, String> map = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddress(map)
                .compose(TransformUtils.<MineAddressDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineAddressDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineAddressDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineAddressDate date) {
                        // Only code 0 counts as success. Any other code reaches onFail with the
                        // server's msg, the same callback used for transport errors.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void getBuild(String buyerMessage,
                         String receiveAddressId,
                         String postage,
                         String stgoodsEntityListStr) {
        // The map is typed Object but holds only strings. Every value, postage included, is passed
        // through as given, with no parsing or arithmetic here.
        Map<String, Object> map = new HashMap<>(1);
        map.put("buyerMessage", buyerMessage);
        map.put("receiveAddressId", receiveAddressId);
        map.put("postage", postage);
        // stgoodsEntityListStr is sent exactly as received; nothing here builds or checks its
        // contents.
        map.put("stgoodsEntityListStr", stgoodsEntityListStr);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postBuildOrder(map)
                .compose(TransformUtils.<BuildOrderDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BuildOrderDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BuildOrderDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(BuildOrderDate date) {
                        // A successful build goes to onBuildSuccess, separate from the address
                        // callback, while failures from either request land in the same onFail.
                        if (date.code == 0) {
                            mView.onBuildSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }
}
