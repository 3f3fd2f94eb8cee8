/*
 * Sends a mobile number to CommonService.getVf and reports the result to a VfView. postVf builds
 * the request map and runs it through the shared Rx chain. It subscribes an HttpRxObserver whose
 * two callbacks send every outcome to either onSuccess or onFail on the view.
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
import com.lc.liankangapp.mvp.bean.VfDate;
import com.lc.liankangapp.mvp.view.VfView;

import java.util.HashMap;

public class VfLoginPresenter extends BaseRxPresenter<VfView>{
    /**
     * Kept beside the copy handed to super so the anonymous observer can be built with this
     * activity.
     */
    private Context context;
    public VfLoginPresenter(VfView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;
    }
    public void postVf(String mobile) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("mobile", mobile);
        // VfPresenter and WxVfPresenter call the same getVf endpoint, but this request also
        // carries type "1".
        hashMap.put("type","1");
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getVf(hashMap)
                .compose(TransformUtils.<VfDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<VfDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<VfDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((VfView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(VfDate date) {
                        // A parsed reply with a nonzero code still arrives here, so code 0 is the
                        // only value that reaches onSuccess. For example, code 1 with msg "x"
                        // calls onFail("x").
                        if(date.code==0){
                            ((VfView)mView).onSuccess(date);
                        }else{
                            ((VfView)mView).onFail(date.msg);
                        }
                    }
                });
    }
}
