/*
 * Sends two music-search requests for an EditSearchView: a paged keyword search, and a submit of
 * chosen ids, both tied to a playId. Each public method packs its arguments into a string map and
 * gets a CommonService for the HTTP host from RestApi. It runs the call through ioToMain,
 * ExceptionFunc and RetryWhenNetworkException(2), then subscribes an HttpRxObserver. A response
 * with code 0 goes to a callback of its own for each method. Every other outcome, whether a
 * transport error or a non-zero code, lands on the view's single onFail, so the view cannot tell
 * which request failed.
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
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.SearchListDate;
import com.lc.liankangapp.mvp.view.EditSearchView;

import java.util.HashMap;

public class EditSeachPresent extends BaseRxPresenter<EditSearchView> {
    /**
     * The activity given to the constructor, kept only so it can be handed to each HttpRxObserver.
     */
    private Context context;

    public EditSeachPresent(EditSearchView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getList(String current, String limit, String keywords, String playId) {
        // Capacity 1 is only a starting size; HashMap resizes as the four keys go in. Paging
        // values arrive as strings, for example current "1" and limit "10", and this method does
        // not check them.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current", current);
        map.put("limit", limit);
        map.put("keywords", keywords);
        map.put("playId", playId);

        // retryWhen sits below onErrorResumeNext, so a retry re-subscribes the whole chain above
        // it and sends the same map again.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMusicSearchList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<SearchListDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<SearchListDate>(context, "audiolist", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(SearchListDate date) {
                        // Only code 0 counts as success; any other code forwards the server's msg
                        // to onFail.
                        if (date.code == 0) {
                            mView.onGetSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void getUp(String ids, String playId) {
        HashMap<String, String> map = new HashMap<>(1);

        // ids is sent as one string exactly as given; this method neither joins nor splits it.
        map.put("ids", ids);
        map.put("playId", playId);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .upMusicSearchList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        if (date.code == 0) {
                            mView.onUpSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

}
