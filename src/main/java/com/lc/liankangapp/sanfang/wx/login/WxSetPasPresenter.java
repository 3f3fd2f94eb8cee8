/*
 * Sends the password-setting request for WXSetPasActivity and reports the result through the
 * WXSetView held as mView. The request posts a form map to CommonService on
 * ConstantHttp.HTTP_HOST_URL with IO-to-main threading, ExceptionFunc error mapping and
 * RetryWhenNetworkException(2).
 */
package com.lc.liankangapp.sanfang.wx.login;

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

import java.util.HashMap;

public class WxSetPasPresenter extends BaseRxPresenter<WXSetView> {
    /**
     * Passed to the HttpRxObserver created for each request.
     */
    private Context context;
    public WxSetPasPresenter(WXSetView view, BaseRxActivity context) {
        super(view,context);
        this.context = context;
    }

    /**
     * Posts userId and pwd; a code-0 reply calls onSuccess, and any other code or an error calls
     * onFail with its message.
     */
    public void postWxSet(String id,String pwd) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("userId", id);
        params.put("pwd", pwd);

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class).postWxSetPas(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineWxDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {

                        mView.onFail(e.getMessage());

                    }
                    @Override
                    protected void onSuccess(MineWxDate msg) {
                        // Server-side rejections arrive here as normal responses, so the code
                        // field decides between success and failure.
                        if (msg.code==0){
                            mView.onSuccess(msg);
                        }else {
                            mView.onFail(msg.msg);
                        }


                    }
                });
    }
}
