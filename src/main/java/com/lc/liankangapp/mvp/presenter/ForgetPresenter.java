/*
 * Submits password resets for a ForgetView from a mobile number, a new password and a verification
 * code. getForget and getPayForget build the same three-key map. They differ only in the
 * CommonService call, getForget versus getPayPasChange, and in the success callback, onSuccess
 * versus onPaySuccess. Both share onFail for transport errors and non-zero codes, so a failure
 * message does not say which reset produced it.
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
import com.lc.liankangapp.mvp.view.ForgetView;

import java.util.HashMap;

public class ForgetPresenter extends BaseRxPresenter<ForgetView> {
    /**
     * Kept only to pass to each HttpRxObserver.
     */
    private Context context;

    public ForgetPresenter(ForgetView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getForget(String mobile, String newPwd, String verificode) {
        HashMap<String, String> map = new HashMap<>(1);

        map.put("mobile", mobile);
        map.put("newPwd", newPwd);
        // The values go into the map as given; nothing here checks the mobile format or the
        // password rules.
        map.put("verificode", verificode);
        // retryWhen re-subscribes everything above it, so a retry sends the same mobile, password
        // and code again.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getForget(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        // Only code 0 reaches onSuccess; any other code's msg goes to onFail.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void getPayForget(String mobile, String newPwd, String verificode) {
        HashMap<String, String> map = new HashMap<>(1);

        // The keys are the same three that getForget uses; only the endpoint below differs.
        map.put("mobile", mobile);
        map.put("newPwd", newPwd);
        map.put("verificode", verificode);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getPayPasChange(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        if (date.code == 0) {
                            // Success goes to onPaySuccess rather than onSuccess, which is the
                            // only way the view can tell this reset apart.
                            mView.onPaySuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }
}
