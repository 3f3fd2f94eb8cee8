/*
 * Presenter with two requests: postVf sends a mobile number to the getVf endpoint, and postBind
 * sends a phone number with a code to postBindTel. Both run through the shared transform,
 * error-mapping and retry chain and treat only code 0 as success. They report through separate
 * view callbacks (onSuccess/onFail versus onSuccessBind/onFailBind), so the view can tell which
 * step failed. Nothing in this class makes postVf run before postBind.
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
import com.lc.liankangapp.mvp.view.BindTelView;

import java.util.HashMap;
import java.util.Map;

public class BindTelPresent extends BaseRxPresenter<BindTelView> {

    private Context context;

    public BindTelPresent(BindTelView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }


    public void postVf(String mobile) {
        Map<String, String> map = new HashMap<>(1);
        // The number goes under the key mobile here but under phoneNumber in postBind.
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
                        // Nonzero codes are turned into onFail with the server's msg, so the view
                        // sees one failure path for both transport and server errors.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void postBind(String phoneNumber, String code) {
        Map<String, String> map = new HashMap<>(1);
        // Both values are sent as the strings given, with no local format check.
        map.put("phoneNumber", phoneNumber);
        map.put("code", code);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postBindTel(map)
                .compose(TransformUtils.<NullDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        // Failures of the bind step go to onFailBind rather than onFail, keeping
                        // them apart from failures of postVf.
                        mView.onFailBind(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        if (date.code == 0) {
                            mView.onSuccessBind(date);
                        } else {
                            mView.onFailBind(date.msg);
                        }
                    }
                });
    }
}
