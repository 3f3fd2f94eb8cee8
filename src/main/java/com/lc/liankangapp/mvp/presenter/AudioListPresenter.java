/*
 * Presenter that loads one audio item's details and toggles its collect state through the shared
 * REST service, reporting results to an AudioView. Each method builds a parameter map, creates the
 * service for the fixed host, runs the call through the common transform, error-mapping and retry
 * operators, and subscribes an HttpRxObserver. Success needs both a delivered response and code 0.
 * Transport failures and nonzero codes both end in a short toast, and only successful replies
 * reach the view.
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
import com.base.app.common.utils.ToastUtils;
import com.lc.liankangapp.constant.CommonService;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.AudioInfoData;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.view.AudioView;

import java.util.HashMap;

public class AudioListPresenter extends BaseRxPresenter<AudioView> {
    private Context context;

    public AudioListPresenter(AudioView view, BaseRxActivity baseRxActivity) {
        super(view, baseRxActivity);
        // Kept separately because each HttpRxObserver is built with a Context; the activity passed
        // to super serves as both.
        context = baseRxActivity;
    }

    /**
     * 获取音频详情
     */

    public void getAudioDetial(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // retryWhen sits downstream of onErrorResumeNext, so it sees whatever ExceptionFunc emits
        // rather than the raw error. A retry resubscribes the whole upstream chain and so issues
        // the request again.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAudioInfo(map)
                .compose(TransformUtils.<AudioInfoData>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<AudioInfoData>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AudioInfoData>(context, "getAudioInfo", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(AudioInfoData o) {
                        // A delivered reply can still carry a server error: only code 0 goes to
                        // the view, and any other code shows the server's msg instead.
                        if (o.code == 0) {
                            mView.onSuccess(o);
                        } else {
                            ToastUtils.showShort(o.msg);
                        }
                    }
                });
    }


    /**
     * 收藏或者取消收藏
     */
    public void setCollectAudio(int id, int cFlag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("cFlag", cFlag);
        // type is fixed at 0 for every call, while cFlag is sent as given, so the caller decides
        // whether this collects or uncollects.
        map.put("type", 0);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .setCollectAudio(map)
                .compose(TransformUtils.<BaseResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BaseResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "getAudioInfo", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(BaseResponse o) {
                        if (o.code == 0) {
                            mView.onCollectSuccess(o);
                        } else {
                            ToastUtils.showShort(o.msg);
                        }
                    }
                });
    }


}
