/*
 * Reads and updates an account binding for a view. getInfo asks the server for the current binding
 * state with no parameters, and getBind posts a unionId and a type. Both route the request through
 * the shared transformer, error mapping and retry handler before subscribing. Both then check the
 * reply's code: 0 means success, and anything else is shown through onFail with the server's msg.
 * Transport errors and refused replies share that onFail callback.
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
import com.lc.liankangapp.mvp.bean.BindResuleDate;
import com.lc.liankangapp.mvp.bean.MineBindDate;
import com.lc.liankangapp.mvp.view.MineBindView;

import java.util.HashMap;

public class MineBindPresent extends BaseRxPresenter<MineBindView> {

    /**
     * Context handed to every HttpRxObserver; set once in the constructor.
     */
    private Context context;


    public MineBindPresent(MineBindView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;

    }

    //获得绑定信息
    public void getInfo() {
        // Sent empty, so the binding state is asked for without any key.
        HashMap<String, String> params = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getIfBindSF(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineBindDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineBindDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineBindDate value) {
                        // For example, code 0 passes the MineBindDate to onSuccess, while code 2
                        // would call onFail with the reply's msg instead.
                        if (value.code==0){
                            mView.onSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

    //绑定信息
    public void getBind(String unionId,String type) {
        HashMap<String, String> params = new HashMap<>(1);
        // unionId and type pass through unchanged as strings; their format is up to the caller.
        params.put("unionId", unionId);
        params.put("type", type);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getBindSF(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BindResuleDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BindResuleDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(BindResuleDate value) {
                        if (value.code==0){
                            // A successful bind reports through onBindSuccess with its
                            // BindResuleDate, apart from the info reply's onSuccess.
                            mView.onBindSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }


}
