/*
 * Serves a fans or following list view and lets it follow or unfollow users. postLogin fetches the
 * list by sending userId and type to the getFans endpoint, and postFellow sends userId and isAtten
 * to getFellow. The list request fails through onFail. The follow request has its own
 * onSuccessFellow and onFailFellow pair, so a failed follow is reported apart from a failed load.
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
import com.lc.liankangapp.mvp.bean.FansDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineFansView;

import java.util.HashMap;

public class MineFansPresenter extends BaseRxPresenter<MineFansView> {

    /**
     * Activity from the constructor, used by both observers.
     */
    private Context context;


    public MineFansPresenter(MineFansView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;

    }

    //获得粉丝/关注列表
    public void postLogin(String userId,String type ) {
        HashMap<String, String> params = new HashMap<>(1);
        // userId and type pass through as strings, and nothing in this presenter branches on type.
        params.put("userId", userId);
        params.put("type", type);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getFans(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<FansDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<FansDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(FansDate value) {
                        // Code 0 sends the FansDate to onSuccess; any other code sends its msg to
                        // onFail.
                        if (value.code==0){
                            mView.onSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }
    //关注
    public void postFellow(String userId,String isAtten ) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("userId", userId);
        params.put("isAtten", isAtten);
        // This chain's observer is built with true as its third argument, while every other
        // observer in these presenters passes false.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getFellow(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFailFellow(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate value) {
                        // Non-zero codes and transport errors both end in onFailFellow, never in
                        // onFail.
                        if (value.code==0){
                            mView.onSuccessFellow(value);
                        }else {
                            mView.onFailFellow(value.msg);
                        }
                    }
                });
    }
}
