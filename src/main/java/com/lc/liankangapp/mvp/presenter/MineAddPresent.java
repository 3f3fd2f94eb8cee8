/*
 * Sends two user requests for a view: syncing a mobiles string and toggling a follow. Each method
 * puts its arguments in a string map, builds a CommonService client for
 * ConstantHttp.HTTP_HOST_URL, and subscribes an HttpRxObserver tied to the stored context. Replies
 * with code 0 reach a success callback on the view. Any other code, and any transport error, reach
 * a failure callback with a message. The follow request has its own onSuccessFellow and
 * onFailFellow pair, so its errors never land in onFail.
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
import com.lc.liankangapp.mvp.bean.MineAddDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineAddView;

import java.util.HashMap;

public class MineAddPresent extends BaseRxPresenter<MineAddView> {

    /**
     * Kept so each request's observer is built with the same activity that was passed to the
     * constructor.
     */
    private Context context;


    public MineAddPresent(MineAddView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;

    }

    //同步通讯录好友
    public void postTelFriend(String mobiles ) {
        // The mobiles string is sent as given under the single key mobiles; nothing here splits or
        // checks it.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("mobiles", mobiles);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getTelFriend(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineAddDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineAddDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineAddDate value) {
                        // The server's own code decides the outcome: code 0 calls onSuccess with
                        // the whole reply, and any other value, say 1, calls onFail with the
                        // reply's msg.
                        if (value.code==0){
                            mView.onSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

    //关注
    public void postFellow(String userId,String isAtten ) {
        // Both arguments go out as strings under userId and isAtten; the map's initial size of 1
        // is only a hint, and the map grows to hold the second key.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("userId", userId);
        params.put("isAtten", isAtten);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getFellow(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFailFellow(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate value) {
                        if (value.code==0){
                            mView.onSuccessFellow(value);
                        }else {
                            mView.onFailFellow(value.msg);
                        }
                    }
                });
    }
}
