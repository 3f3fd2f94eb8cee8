/*
 * Loads and changes the comments on one item of a detail screen for a QuanziDetailView. postList
 * pages through comments, postTalk adds one, postVideoAdd sends a single id to getVideoAddOne, and
 * postDelTalk deletes a comment. Each method builds a string map, calls its CommonService endpoint
 * through the shared transformer, error and retry chain, and passes a code 0 response to its own
 * success callback. Failures are split by call: postList reports to onFail, while postTalk,
 * postVideoAdd and postDelTalk report to onTalkFail, so the view handles two failure paths.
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
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.view.QuanziDetailView;

import java.util.HashMap;

public class QuanziDetailPresent extends BaseRxPresenter<QuanziDetailView> {


    private Context context;


    public QuanziDetailPresent(QuanziDetailView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * Parameter names differ from the request keys: pageNo goes out as current, pageSize as limit
     * and fileId as id. For example ("1","10","2","55") sends current=1, limit=10, type=2, id=55.
     */
    public void postList(String pageNo, String pageSize, String type, String fileId) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("current", pageNo);
        pramars.put("limit", pageSize);
        pramars.put("type", type);
        pramars.put("id", fileId);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getTalk(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<TalkDate>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(TalkDate response) {
                if (response.code == 0) {
                    mView.onSuccess(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }


    /**
     * Unlike postList, the target is sent here under the key fileId rather than id, so the two
     * requests name the same item differently.
     */
    public void postTalk(String type, String fileId, String content) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("type", type);
        pramars.put("fileId", fileId);
        pramars.put("content", content);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postTalk(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "audiolist", false) {
            // Failures of adding a comment go to onTalkFail, not onFail, so they stay apart from
            // list-loading errors.
            @Override
            protected void onFail(CommonException e) {
                mView.onTalkFail(e.getMessage());
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.code == 0) {
                    mView.onTalkSuccess(response);
                } else {
                    mView.onTalkFail(response.msg);
                }
            }
        });
    }


    /**
     * Reports failure through onTalkFail like the comment calls, so a failed view count shows up
     * on the same path as a failed comment.
     */
    public void postVideoAdd(String id) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("id", id);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getVideoAddOne(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onTalkFail(e.getMessage());
            }

            @Override
            protected void onSuccess(NullDate response) {
                if (response.code == 0) {
                    mView.onVideoAddOne(response);
                } else {
                    mView.onTalkFail(response.msg);
                }
            }
        });
    }


    /**
     * The id argument is captured by the observer and returned with the response to
     * onDelTalkSuccess. The view learns which comment was removed even when several deletes are in
     * flight.
     */
    public void postDelTalk(String id) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("id", id);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postDelTalk(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onTalkFail(e.getMessage());
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.code == 0) {
                    mView.onDelTalkSuccess(response, id);
                } else {
                    mView.onTalkFail(response.msg);
                }
            }
        });
    }
}
