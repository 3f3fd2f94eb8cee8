/*
 * Presenter with three requests. getChangePas sends an old and a new password to postChangePwd.
 * getChangePasPay sends a mobile number, new password and verificode to getPayPasChange, and
 * postVf sends a mobile number to getVf. All three use the shared transform, error-mapping and
 * retry chain and treat only code 0 as success. Both change requests report to the same onSuccess,
 * postVf reports to onSuccessVf, and every failure, transport or server, goes to the single
 * onFail.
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
import com.lc.liankangapp.mvp.bean.VfDate;
import com.lc.liankangapp.mvp.view.ChangePasView;

import java.util.HashMap;
import java.util.Map;

public class ChangePasPresent extends BaseRxPresenter<ChangePasView> {

    private Context context;

    public ChangePasPresent(ChangePasView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }


    public void getChangePas(String oldPwd, String newPwd) {
        // Values go to the server as given; this method does not compare the two passwords or
        // check their format.
        Map<String, String> map = new HashMap<>(1);
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);


        // retryWhen sits after onErrorResumeNext, so it acts on whatever ExceptionFunc emits. Each
        // retry resubscribes the chain and repeats the password request.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postChangePwd(map)
                .compose(TransformUtils.<NullDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        // Nonzero codes are reported through onFail with the server's msg, the
                        // same path as network errors.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void getChangePasPay(String mobile, String newPwd, String verificode) {
        // verificode is passed in by the caller; this class keeps no state linking it to an
        // earlier postVf call.
        Map<String, String> map = new HashMap<>(1);
        map.put("mobile", mobile);
        map.put("newPwd", newPwd);
        map.put("verificode", verificode);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getPayPasChange(map)
                .compose(TransformUtils.<NullDate>ioToMain())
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
                            // Shares onSuccess with getChangePas, so a view that can trigger both
                            // must track which request it started.
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void postVf(String mobile) {
        Map<String, String> map = new HashMap<>(1);
        map.put("mobile", mobile);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getVf(map)
                .compose(TransformUtils.<VfDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<VfDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<VfDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(VfDate date) {
                        if (date.code == 0) {
                            // Replies to postVf use onSuccessVf, so the view can tell them apart
                            // from a completed password change.
                            mView.onSuccessVf(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }
}
