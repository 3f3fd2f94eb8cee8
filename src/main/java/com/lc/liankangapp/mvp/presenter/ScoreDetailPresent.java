/*
 * Loads the detail record for one id and hands it to a ScoreDetailView. getInfo puts the id into a
 * map and calls CommonService getScoreDetail. The result passes through the shared transform,
 * error mapping and retry before the observer decides the outcome. A body with code 0 goes to
 * onSuccess, while a non-zero code or a transport failure goes to onFail with a message.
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
import com.lc.liankangapp.mvp.bean.ScoreDetailDate;
import com.lc.liankangapp.mvp.view.ScoreDetailView;

import java.util.HashMap;

public class ScoreDetailPresent extends BaseRxPresenter<ScoreDetailView> {
    private Context context;

    public ScoreDetailPresent(ScoreDetailView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * id is the only key sent; a null id is stored as a null value rather than rejected here.
     */
    public void getInfo(String id) {
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("id", id);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getScoreDetail(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ScoreDetailDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        // The view receives the exception's message text, not the exception
                        // itself.
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ScoreDetailDate re) {
                        if (re.code == 0) {
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
