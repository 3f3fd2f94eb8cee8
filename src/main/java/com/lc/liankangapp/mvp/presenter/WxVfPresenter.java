/*
 * Drives a phone-binding flow for a WXVfView. postVf posts a mobile number to getVf, and postBind,
 * postBindQQ and postBindWB each send a third-party id, name and icon together with the mobile
 * number and vf value. These go to getVXBind, getVXBindQQ or getWBBind respectively. All four
 * share one request chain and one onFail callback, while each success goes to its own view method.
 * Nothing here requires postVf to run before a bind; the bind methods forward whatever vf string
 * they receive.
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
import com.lc.liankangapp.sanfang.wx.login.MineWxDate;
import com.lc.liankangapp.sanfang.wx.login.WXVfView;

import java.util.HashMap;

public class WxVfPresenter extends BaseRxPresenter<WXVfView> {
    /**
     * Passed to every HttpRxObserver this presenter creates; it is the same activity given to
     * super.
     */
    private Context context;
    public WxVfPresenter(WXVfView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;
    }
    public void postVf(String mobile) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        // As in VfPresenter, only mobile is sent to getVf, while VfLoginPresenter adds type "1" to
        // the same call.
        hashMap.put("mobile", mobile);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getVf(hashMap)
                .compose(TransformUtils.<VfDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<VfDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<VfDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((WXVfView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(VfDate date) {
                        if(date.code==0){
                            ((WXVfView)mView).onSuccess(date);
                        }else{
                            ((WXVfView)mView).onFail(date.msg);
                        }
                    }
                });
    }

    /**
     * The openId argument is sent under the wxUnionId key, alongside userName, wxHeadImg, mobile
     * and verifiCode. A null argument is put into the HashMap as a null value.
     */
    public void postBind(String openId, String userName, String icon,String mobile,String vf) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("wxUnionId", openId);
        hashMap.put("userName", userName);
        hashMap.put("wxHeadImg", icon);
        hashMap.put("mobile", mobile);
        hashMap.put("verifiCode", vf);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getVXBind(hashMap)
                .compose(TransformUtils.<MineWxDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineWxDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineWxDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((WXVfView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MineWxDate date) {
                        // A MineWxDate with code 0 goes to onBindSuccess. Any other code sends its
                        // msg to onFail, so a refused bind and a network error look the same to
                        // the view.
                        if(date.code==0){
                            ((WXVfView)mView).onBindSuccess(date);
                        }else{
                            ((WXVfView)mView).onFail(date.msg);
                        }
                    }
                });
    }

    /**
     * Same shape as postBind, but the id goes under qqOpenId and the icon under qqHeadImg, and the
     * request goes to getVXBindQQ.
     */
    public void postBindQQ(String openid, String userName, String icon, String mobile, String vf) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("qqOpenId", openid);
        hashMap.put("userName", userName);
        hashMap.put("qqHeadImg", icon);
        hashMap.put("mobile", mobile);
        hashMap.put("verifiCode", vf);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getVXBindQQ(hashMap)
                .compose(TransformUtils.<MineWxDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineWxDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineWxDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((WXVfView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MineWxDate date) {
                        // Success is reported through onBindQQSuccess, which keeps this reply
                        // apart from the one postBind delivers.
                        if(date.code==0){
                            ((WXVfView)mView).onBindQQSuccess(date);
                        }else{
                            ((WXVfView)mView).onFail(date.msg);
                        }
                    }
                });
    }

    /**
     * Sends openid under wbOpenId and icon under qqHeadImg to getWBBind; the userName, mobile and
     * verifiCode keys match postBind and postBindQQ.
     */
    public void postBindWB(String openid, String userName, String icon, String mobile, String vf) {
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("wbOpenId", openid);
        hashMap.put("userName", userName);
        hashMap.put("qqHeadImg", icon);
        hashMap.put("mobile", mobile);
        hashMap.put("verifiCode", vf);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .getWBBind(hashMap)
                .compose(TransformUtils.<MineWxDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineWxDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineWxDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((WXVfView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MineWxDate date) {
                        // Each bind method has its own success callback, but all three share
                        // onFail. The view must remember which bind it started in order to read a
                        // failure message in context.
                        if(date.code==0){
                            ((WXVfView)mView).onBindWBSuccess(date);
                        }else{
                            ((WXVfView)mView).onFail(date.msg);
                        }
                    }
                });
    }
}
