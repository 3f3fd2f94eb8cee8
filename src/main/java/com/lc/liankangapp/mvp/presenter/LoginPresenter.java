/*
 * Logs a user in for a LoginView in one of three ways: by mobile and password, by QQ open id, or
 * by WB open id. Each method sends its credentials in a string map through the RestApi pipeline
 * with ExceptionFunc and RetryWhenNetworkException(2). Each then calls a distinct success
 * callback: onSuccess with a LoginDate, or onQQLoginSuccess or onWBLoginSuccess with a MineWxDate.
 * All three report transport errors and non-zero codes through the one onFail.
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
import com.lc.liankangapp.mvp.bean.LoginDate;
import com.lc.liankangapp.mvp.view.LoginView;
import com.lc.liankangapp.sanfang.wx.login.MineWxDate;

import java.util.HashMap;

public class LoginPresenter extends BaseRxPresenter<LoginView> {

    /**
     * Kept only to pass to each HttpRxObserver.
     */
    private Context context;

    public LoginPresenter(LoginView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void postLogin(String mobile, String password) {
        HashMap<String, String> map = new HashMap<>(1);

        map.put("mobile", mobile);
        // The password is put in the map as given; this method does no hashing or checking.
        map.put("password", password);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postLogin(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<LoginDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<LoginDate>(context, "audiolist", true) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(LoginDate date) {
                        // Only code 0 calls onSuccess; any other code's msg goes to onFail.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void postLoginQQ(String qqOpenId) {
        HashMap<String, String> map = new HashMap<>(1);

        // The map carries one key, qqOpenId, with no other credentials.
        map.put("qqOpenId", qqOpenId);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postLoginQQ(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineWxDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineWxDate>(context, "audiolist", true) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineWxDate date) {
                        if (date.code == 0) {
                            // Code 0 goes to onQQLoginSuccess; otherwise msg reaches the shared
                            // onFail.
                            mView.onQQLoginSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void postLoginWB(String wbOpenId) {
        HashMap<String, String> map = new HashMap<>(1);

        map.put("wbOpenId", wbOpenId);
        // The WB login calls getVXBindWB, and its result is also read as MineWxDate.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getVXBindWB(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineWxDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineWxDate>(context, "audiolist", true) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineWxDate date) {
                        if (date.code == 0) {
                            // Code 0 goes to onWBLoginSuccess; any other code's msg goes to
                            // onFail.
                            mView.onWBLoginSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

}
