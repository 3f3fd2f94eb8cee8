/*
 * Loads two kinds of data for a VipView: postVip calls getVip and postVipPay calls getVipPay, each
 * with an empty parameter map. The two calls do not depend on each other and can be made in any
 * order. Success goes to onSuccess with a VipDate or to onPaySuccess with a VipPayDate, so the
 * view can tell which request finished. Both calls share the same onFail callback.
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
import com.lc.liankangapp.mvp.bean.VipDate;
import com.lc.liankangapp.mvp.bean.VipPayDate;
import com.lc.liankangapp.mvp.view.VipView;

import java.util.HashMap;

public class VipPresent extends BaseRxPresenter<VipView>{
    private Context context;
    public VipPresent(VipView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;
    }
    public void postVip() {
        // No keys are put, so getVip is sent with no parameters from this class.
        HashMap<String,String> hashMap = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getVip(hashMap)
                .compose(TransformUtils.<VipDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<VipDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<VipDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((VipView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(VipDate date) {
                        // Code 0 is the only value routed to onSuccess; any other code forwards
                        // the server's msg to onFail, the same path a CommonException takes.
                        if(date.code==0){
                            ((VipView)mView).onSuccess(date);
                        }else{
                            ((VipView)mView).onFail(date.msg);
                        }
                    }
                });
    }

    public void postVipPay() {
        HashMap<String,String> hashMap = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getVipPay(hashMap)
                .compose(TransformUtils.<VipPayDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<VipPayDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<VipPayDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((VipView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(VipPayDate date) {
                        // A successful reply is delivered through onPaySuccess instead of
                        // onSuccess. Both methods report failure through the same onFail(String),
                        // so the view gets no sign of which request failed.
                        if(date.code==0){
                            ((VipView)mView).onPaySuccess(date);
                        }else{
                            ((VipView)mView).onFail(date.msg);
                        }
                    }
                });
    }
}
