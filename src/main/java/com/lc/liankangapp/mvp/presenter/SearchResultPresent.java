/*
 * Runs keyword searches for music and for video and reports each result to SearchResultView. Both
 * methods send keywords, current and limit as strings through the same RestApi chain of
 * ExceptionFunc error mapping and RetryWhenNetworkException, then split the reply on its code. A
 * code of 0 goes to onSuccess for music or onSuccessVideo for video; any other code, and any
 * failed request, goes to onFail. The two calls are independent and can be issued in any order or
 * together.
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
import com.lc.liankangapp.mvp.bean.SearchMusicDate;
import com.lc.liankangapp.mvp.bean.SearchVideoDate;
import com.lc.liankangapp.mvp.view.SearchResultView;

import java.util.HashMap;

public class SearchResultPresent extends BaseRxPresenter<SearchResultView> {
    /**
     * Activity handed to every HttpRxObserver this presenter creates.
     */
    private Context context;

    public SearchResultPresent(SearchResultView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;

    }

    /**
     * Searches music for one page of results. The three entries outgrow the initial capacity of 1,
     * which is only a sizing hint, so the map simply grows. Each call starts a new request,
     * because nothing here tracks or cancels one that is already running.
     */
    public void getMusic(String keywords, String current, String limit) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("keywords", keywords);
        map.put("current", current);
        map.put("limit", limit);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getSearchMusic(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<SearchMusicDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(SearchMusicDate data) {
                        if (data.code == 0) {
                            mView.onSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

    /**
     * Uses the same request shape as getMusic but calls getSearchVideo. Results come back through
     * onSuccessVideo, so the view receives the two lists through different callbacks.
     */
    public void getVideo(String keywords, String current, String limit) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("keywords", keywords);
        map.put("current", current);
        map.put("limit", limit);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getSearchVideo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<SearchVideoDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(SearchVideoDate data) {
                        // Only code 0 counts as success. A non-zero code reports data.msg through
                        // the same onFail used for request failures, so the view gets both kinds
                        // of failure through one callback.
                        if (data.code == 0) {
                            mView.onSuccessVideo(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

}
