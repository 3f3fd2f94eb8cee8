/*
 * Fetches a MineMOneyDate from getMineMoney with no parameters and reports it to a MineMoneyView.
 * A transport failure reaches the view's onFail with a message, and so does a reply whose code is
 * not 0. Only a code-0 reply reaches onSuccess.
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
import com.lc.liankangapp.mvp.bean.MineMOneyDate;
import com.lc.liankangapp.mvp.view.MineMoneyView;

import java.util.HashMap;
import java.util.Map;

public class MoneyPresent extends BaseRxPresenter<MineMoneyView> {
    /**
     * Activity context kept for the HttpRxObserver created on each call; it is the same object
     * handed to the superclass.
     */
    private Context context;


    public MoneyPresent(MineMoneyView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void postMoney() {
        // An empty map means the request has no caller-supplied parameters, so repeated calls send
        // identical requests.
        Map<String, String> req = new HashMap<>(1);

        // Each call subscribes anew, so calling postMoney twice sends two requests and can deliver
        // two callbacks to the view.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineMoney(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineMOneyDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineMOneyDate mineColumn) {
                        if (mineColumn.code == 0){
                            mView.onSuccess(mineColumn);
                        }else {
                            mView.onFail(mineColumn.msg);
                        }

                    }
                });
    }

}
