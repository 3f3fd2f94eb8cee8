/*
 * Sends a registration request and reports the outcome to a RegistView. postRegist puts the mobile
 * number, verification code, password and invitation value into a map and posts it through
 * CommonService getRegist. It then relays the decoded RegistDate. Success needs both a completed
 * request and a code of 0 in the body; everything else reaches the view's onFail with a message.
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
import com.lc.liankangapp.mvp.bean.RegistDate;
import com.lc.liankangapp.mvp.view.RegistView;

import java.util.HashMap;

public class RegistPresenter extends BaseRxPresenter<RegistView> {

    private Context context;

    public RegistPresenter(RegistView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void postRegist(String mobile, String verifiCode, String password, String invitation) {
        // The capacity of 1 is only a starting size; the map grows as the four keys are added.
        // Each key is put once, so no value overwrites another.
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("mobile", mobile);
        mapConfig.put("verifiCode", verifiCode);
        mapConfig.put("password", password);
        mapConfig.put("invitation", invitation);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getRegist(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RegistDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(RegistDate re) {
                        // A non-zero code, for example 1, is treated as a refusal: the body's msg
                        // is passed to onFail instead of the object.
                        if (re.code == 0) {
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
