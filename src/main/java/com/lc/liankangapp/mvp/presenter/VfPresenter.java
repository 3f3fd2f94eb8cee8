/*
 * Posts a mobile number to CommonService.getVf and hands the reply to a VfView through postVf. The
 * request passes through the ioToMain transformer, then ExceptionFunc for errors, then a retryWhen
 * driven by RetryWhenNetworkException(2). The HttpRxObserver subscriber then splits results by the
 * response code.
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

public class VfPresenter extends BaseRxPresenter<VfView>{
    private Context context;
    public VfPresenter(VfView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;
    }
    public void postVf(String mobile) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        // Only the mobile key is sent and no type field is added, so the server receives a
        // one-entry map.
        hashMap.put("mobile", mobile);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getVf(hashMap)
                .compose(TransformUtils.<VfDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<VfDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<VfDate>(context, "audiolist",false) {
                    // A failure that reaches the observer as a CommonException passes on its
                    // message, so the view gets the same onFail callback for transport errors as
                    // for nonzero response codes.
                    @Override
                    protected void onFail(CommonException e) {
                        ((VfView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(VfDate date) {
                        if(date.code==0){
                            ((VfView)mView).onSuccess(date);
                        }else{
                            ((VfView)mView).onFail(date.msg);
                        }
                    }
                });
    }
}
