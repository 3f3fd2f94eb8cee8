/*
 * Sends postOut's request to CommonService.getZhuxiao with an empty parameter map and reports the
 * NullDate reply to a ZhuxiaoView. It calls onSuccess on code 0, and onFail with a message for any
 * other code or for a CommonException.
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
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.ZhuxiaoView;

import java.util.HashMap;

public class ZhuxiaoPresent extends BaseRxPresenter<ZhuxiaoView>{
    private Context context;
    public ZhuxiaoPresent(ZhuxiaoView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;
    }
    public void postOut() {
        // No keys are put, so the request carries no parameters from this class.
        HashMap<String,String> hashMap = new HashMap<>(1);
        // The HttpRxObserver below is built with true as its third argument, where each of the
        // other presenters above passes false, so its behaviour for that flag differs from theirs.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getZhuxiao(hashMap)
                .compose(TransformUtils.<NullDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist",true) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((ZhuxiaoView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(NullDate date) {
                        // Code 0 is the only value routed to onSuccess; for example, code 1 with
                        // msg "x" calls onFail("x").
                        if(date.code==0){
                            ((ZhuxiaoView)mView).onSuccess(date);
                        }else{
                            ((ZhuxiaoView)mView).onFail(date.msg);
                        }
                    }
                });
    }

}
