/*
 * Loads detail data for one order number and passes it to a ScorePayDetailView. getTop puts
 * orderNo into a map and calls CommonService getScorePayDetail through the shared transform, error
 * mapping and retry. The code-0 test then chooses between onSuccess with the full
 * ScorePayDetailDate and onFail with its msg. A transport error also ends in onFail.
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
import com.lc.liankangapp.mvp.bean.ScorePayDetailDate;
import com.lc.liankangapp.mvp.view.ScorePayDetailView;

import java.util.HashMap;

public class ScorePayDetailPresent extends BaseRxPresenter<ScorePayDetailView> {

    private Context context;

    public ScorePayDetailPresent(ScorePayDetailView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * orderNo is the only key sent; a null value is stored as such rather than rejected here.
     */
    public void getTop(String orderNo) {
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("orderNo", orderNo);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getScorePayDetail(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ScorePayDetailDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ScorePayDetailDate re) {
                        if (re.code == 0) {
                            // Only a code of 0 reaches onSuccess; the object is passed on without
                            // its fields being checked.
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
