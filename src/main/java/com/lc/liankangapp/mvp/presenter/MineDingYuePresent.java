/*
 * Loads one page of the subscription list for a view. getInfo sends the current and limit values
 * as strings and passes the request through the shared transformer, error mapping and retry
 * handler. It then reports the reply: code 0 goes to onSuccess, and any other code or a transport
 * error goes to onFail.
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
import com.lc.liankangapp.mvp.bean.MineDingyueDate;
import com.lc.liankangapp.mvp.view.MineDingYueView;

import java.util.HashMap;

public class MineDingYuePresent extends BaseRxPresenter<MineDingYueView> {

    private Context context;


    public MineDingYuePresent(MineDingYueView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;

    }
    //订阅列表（分页）
    public void getInfo (String current,String limit) {
        HashMap<String, String> params = new HashMap<>(1);
        // Paging is left to the caller: for example, "2" and "10" are sent as those exact strings,
        // and this presenter keeps no next-page state.
        params.put("current", current);
        params.put("limit", limit);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postDingyueList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineDingyueDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineDingyueDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineDingyueDate value) {
                        // The whole MineDingyueDate reaches onSuccess only when its code is 0.
                        if (value.code==0){
                            mView.onSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

}
