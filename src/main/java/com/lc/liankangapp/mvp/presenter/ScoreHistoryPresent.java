/*
 * Fetches a history list for a ScoreHistoryView without parameters. getInfo sends an empty map
 * through CommonService getScoreHistory and the shared transform, error mapping and retry steps.
 * The observer then splits the outcome on the body's code: the whole ScoreHistoryDate goes to
 * onSuccess when the code is 0, and only its msg goes to onFail otherwise. Transport failures also
 * arrive at onFail.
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
import com.lc.liankangapp.mvp.bean.ScoreHistoryDate;
import com.lc.liankangapp.mvp.view.ScoreHistoryView;

import java.util.HashMap;

public class ScoreHistoryPresent extends BaseRxPresenter<ScoreHistoryView> {
    private Context context;

    public ScoreHistoryPresent(ScoreHistoryView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getInfo() {
        // The map stays empty, but it is still passed because the service call takes a map
        // argument.
        HashMap<String, String> mapConfig = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getScoreHistory(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ScoreHistoryDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ScoreHistoryDate re) {
                        // A code of 0 is the only success test; no other field of the object is
                        // inspected before it reaches the view.
                        if (re.code == 0) {
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
