/*
 * Fetches one page of records for a RecordView. postList packs its four arguments into a string
 * map and sends it through the CommonService getRecord call that RestApi builds. The result goes
 * to the view held by the base presenter. A response counts as success only when its code field is
 * 0. Any other code, and any transport error, both end in the view's onFail.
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
import com.lc.liankangapp.mvp.bean.RecoedDate;
import com.lc.liankangapp.mvp.view.RecordView;

import java.util.HashMap;

public class RecordPresent extends BaseRxPresenter<RecordView> {


    /**
     * Kept alongside the base class's reference because the response observer is built with a
     * Context.
     */
    private Context context;

    public RecordPresent(RecordView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void postList(String current, String limit, String type, String date) {
        // Every value is a String, so numbers such as current "1" and limit "10" travel as text. A
        // null argument is stored as a null map value, not rejected here.
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("current", current);
        mapConfig.put("limit", limit);
        mapConfig.put("type", type);
        mapConfig.put("date", date);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getRecord(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RecoedDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(RecoedDate re) {
                        // For example, a body with code 1 sends only its msg text to onFail, and
                        // the RecoedDate object itself is not passed on.
                        if (re.code == 0) {
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
