/*
 * Sends the search screen's four requests (hot keywords, a page of search history, deleting
 * history entries and keyword suggestions) and forwards each result to the attached SearchAView.
 * Every method builds a parameter map, asks RestApi for a CommonService bound to
 * ConstantHttp.HTTP_HOST_URL, runs the call through the same compose, error-mapping and retry
 * chain, and subscribes an HttpRxObserver that splits the outcome in two. A response whose code is
 * 0 goes to a callback specific to that method; a non-zero code or a failed request goes to
 * mView.onFail with a message string. The methods share only the context field and the view, and
 * need no calling order.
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
import com.lc.liankangapp.mvp.bean.ArrayData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.SearchHistoryDate;
import com.lc.liankangapp.mvp.bean.SearchHotDate;
import com.lc.liankangapp.mvp.view.SearchAView;

import java.util.HashMap;

public class SearchAPresent extends BaseRxPresenter<SearchAView> {
    /**
     * Holds the activity given to the constructor so that every HttpRxObserver created below can
     * be handed it; the same object also goes to the base class.
     */
    private Context context;

    public SearchAPresent(SearchAView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;

    }

    /**
     * Requests hot keywords with an empty parameter map; the capacity argument only sizes the map
     * and sends nothing. A code of 0 reaches onHotSuccess, a separate callback from the onSuccess
     * used for history.
     */
    public void postHotKey() {
        HashMap<String, String> map = new HashMap<>(1);
        // onErrorResumeNext hands any error to ExceptionFunc, which supplies the stream that
        // continues. retryWhen sits after it, so RetryWhenNetworkException decides on what
        // ExceptionFunc emits, and a retry resubscribes the whole chain, the request included.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).postHotKey(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<SearchHotDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        // Reached for failures carried as CommonException, so the view gets the
                        // exception's message rather than a server msg.
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(SearchHotDate data) {
                        // The server reports its own outcome in code, and only 0 counts as
                        // success. A reply that arrives with code 1 still ends in onFail with
                        // data.msg.
                        if (data.code == 0) {
                            mView.onHotSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Loads one page of search history. current and limit are sent as the given strings, for
     * example current "1" and limit "10", with no parsing or range check here.
     */
    public void postHistory(String current, String limit) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current", current);
        map.put("limit", limit);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).postSearchHistory(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<SearchHistoryDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(SearchHistoryDate data) {
                        if (data.code == 0) {
                            // History pages use the generic onSuccess callback, while hot
                            // keywords, deletions and suggestions each report through their own.
                            mView.onSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

    /**
     * Deletes history entries named by ids, which is sent unchanged as one string. Success reports
     * through onDelSuccess, which receives the NullDate body.
     */
    public void postHistoryDel(String ids) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("ids", ids);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).postSearchHistoryDel(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        if (data.code == 0) {
                            mView.onDelSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

    /**
     * Fetches suggestions for keywords. The map holds Object values, so type travels as a boxed
     * Integer beside the keywords string. This observer uses the tag "postSearchList" where the
     * other methods pass "audiolist".
     */
    public void postAssociationList(String keywords, int type) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("type", type);
        map.put("keywords", keywords);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).postSearchList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ArrayData>(context, "postSearchList", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(ArrayData data) {
                        if (data.code == 0) {
                            mView.onSearchListSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }
}
