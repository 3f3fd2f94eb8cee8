/*
 * Fetches one page of talk entries from CommonService.postgetTalkList and passes it to a
 * VideoTalkView. postList puts the caller's current and limit strings into the request map
 * unchanged and sends it through the shared transform, error and retry chain. It then calls
 * onSuccess when the returned MineTalkDate has code 0, and onFail with its msg otherwise.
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
import com.lc.liankangapp.mvp.bean.MineTalkDate;
import com.lc.liankangapp.mvp.view.VideoTalkView;

import java.util.HashMap;

public class VideoTalkPresent extends BaseRxPresenter<VideoTalkView>{
    private Context context;
    public VideoTalkPresent(VideoTalkView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;
    }
    public void postList(String current,String limit) {
        // The capacity of 1 is only an initial size; the HashMap grows as the two paging keys are
        // put.
        HashMap<String,String> hashMap = new HashMap<>(1);
        hashMap.put("current", current);
        hashMap.put("limit", limit);
        // Each call builds the service from RestApi with the same host URL, and the presenter
        // keeps no service field, so nothing carries over between pages here.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService.class)
                .postgetTalkList(hashMap)
                .compose(TransformUtils.<MineTalkDate>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineTalkDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineTalkDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ((VideoTalkView)mView).onFail(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MineTalkDate date) {
                        if(date.code==0){
                            ((VideoTalkView)mView).onSuccess(date);
                        }else{
                            ((VideoTalkView)mView).onFail(date.msg);
                        }
                    }
                });
    }
}
