/*
 * Loads the profile data for a user id and sends a sign request, reporting to a MineView. Both
 * calls share the same error-mapping and retry chain and treat only code 0 as success. The profile
 * request reports through onSuccess and onFail, while the sign request has its own pair,
 * onSingSuccess and onSingFail. This keeps a sign failure from being handled as a profile load
 * failure.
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
import com.lc.liankangapp.mvp.bean.MineDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineView;

import java.util.HashMap;

public class MinePresent extends BaseRxPresenter<MineView> {


    private Context context;


    public MinePresent(MineView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * userId is the only form value. A successful MineDate goes to onSuccess, and a nonzero code
     * or a transport error goes to onFail.
     */
    public void postMine(String userId) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("userId",userId);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMine(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<MineDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineDate data) {
                        if (data.code == 0){
                            mView.onSuccess(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * The map stays empty, so the request carries no user field; it relies on whatever identifies
     * the user elsewhere in the request.
     */
    public void postMineSign() {
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getSing(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    // Both the error path and the nonzero-code path end in onSingFail, never in
                    // onFail, so the profile screen's error handling is not triggered by a sign
                    // attempt.
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onSingFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        if (data.code == 0){
                            mView.onSingSuccess(data);
                        }else {
                            mView.onSingFail(data.msg);
                        }
                    }
                });
    }

}
