/*
 * Loads a filtered list for a ScoreListView. getInfo sends current, limit and type as strings
 * through CommonService postScoreList. It then applies the shared transform, error mapping and
 * retry before the observer reports back. A body with code 0 is passed whole to onSuccess. A
 * non-zero code sends its msg to onFail, and a failed request sends the exception message there
 * too.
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
import com.lc.liankangapp.mvp.bean.ScoreListDate;
import com.lc.liankangapp.mvp.view.ScoreListView;

import java.util.HashMap;

public class ScoreListPresent extends BaseRxPresenter<ScoreListView> {
    private Context context;

    public ScoreListPresent(ScoreListView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * The three values are sent exactly as given, for example current "2", limit "10". This method
     * keeps no state between calls, so the caller must supply every value each time and track what
     * to ask for next.
     */
    public void getInfo(String current, String limit, String type) {
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("current", current);
        mapConfig.put("limit", limit);
        mapConfig.put("type", type);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postScoreList(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ScoreListDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ScoreListDate re) {
                        // A body with code 0 but no useful content still counts as success; any
                        // handling of that case is left to the view.
                        if (re.code == 0) {
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
