/*
 * Sends the WeChat login requests of the WXView contract and routes their results to the attached
 * view. Each request builds a form map, calls CommonService on ConstantHttp.HTTP_HOST_URL,
 * switches threads with TransformUtils.ioToMain, maps errors through ExceptionFunc, and retries
 * with RetryWhenNetworkException(2). A reply with code 0 goes to the view's matching success
 * method, while any other code sends its msg to onFail, as a thrown error does.
 */
package com.lc.liankangapp.sanfang.wx.login;

import android.app.Activity;
import android.content.Context;

import com.base.app.common.base.BasePresenter;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.lc.liankangapp.constant.CommonService;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.BindResuleDate;

import java.util.HashMap;

public class WeChatPresenter extends BasePresenter<WXView.View> implements WXView.Model {
    /**
     * Passed to each HttpRxObserver that is created.
     */
    private Context context;
    public WeChatPresenter(WXView.View view, Activity context) {
        attachView(view, context);
        this.context = context;
    }

    @Override
    public void postWx(String id) {
        HashMap<String, String> params = new HashMap<>(1);
        // Only the union id is sent, and a code-0 reply is handed whole to onSuccess.
        params.put("wxUnionId", id);

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class).postWx(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineWxDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        // Network or mapped errors reach the view only as their message text.
                        getView().onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MineWxDate msg) {
                        if (msg.code==0){
                            getView().onSuccess(msg);
                        }else {
                            getView().onFail(msg.msg);
                        }
                    }
                });
    }

    @Override
    public void postWxBind(String wechatunionId, String tel) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("unionId", wechatunionId);
        // The second argument is sent under the key "type"; a code-0 reply goes to onBindSuccess,
        // not onSuccess.
        params.put("type", tel);

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getBindSF(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BindResuleDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        getView().onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(BindResuleDate msg) {
                        if (msg.code==0){
                            getView().onBindSuccess(msg);
                        }else {
                            getView().onFail(msg.msg);
                        }
                    }
                });
    }

}
