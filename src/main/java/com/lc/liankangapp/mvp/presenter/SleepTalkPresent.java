/*
 * Loads, posts and deletes comments for a SleepTalkView. Each method fills a string map and sends
 * it through CommonService on ConstantHttp.HTTP_HOST_URL with the ioToMain, ExceptionFunc and
 * RetryWhenNetworkException(2) chain, then answers through the view. A failed load is reported to
 * onFail, while a failed post or delete is reported to onTalkFail, so the view can handle list
 * errors apart from comment-action errors. The calls are independent and share only the stored
 * context.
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
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.view.SleepTalkView;

import java.util.HashMap;

public class SleepTalkPresent extends BaseRxPresenter<SleepTalkView> {

    /**
     * Context passed to every HttpRxObserver; it is set once, in the constructor.
     */
    private Context context;

    public SleepTalkPresent(SleepTalkView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * 帖子用户评论
     */
    public void postList(String page, String pageSize, String type, String fileId) {
        // page goes as current and pageSize as limit, so page "3" with pageSize "15" sends
        // current=3 and limit=15.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current", page);
        map.put("limit", pageSize);
        // fileId is sent as "id" here; postTalk sends it under "fileId".
        map.put("type", type);
        map.put("id", fileId);

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getTalk(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<TalkDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(TalkDate date) {
                        // Only code 0 gives the TalkDate to onSuccess; other codes send msg to
                        // onFail.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }
                });
    }


    /**
     * 发布评论
     */
    public void postTalk(String type, String fileId,String content) {
        // No paging keys are sent here: only the type, the target fileId and the comment text.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("type", type);
        map.put("fileId", fileId);
        map.put("content", content);


        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postTalk(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(BaseResponse date) {
                        // Code 0 passes the whole BaseResponse to onTalkSuccess; a non-zero code
                        // sends msg to onTalkFail rather than onFail.
                        if (date.code == 0) {
                            mView.onTalkSuccess(date);
                        } else {
                            mView.onTalkFail(date.msg);
                        }
                    }

                    // Errors from the chain also land in onTalkFail, so a failed post, rejected or
                    // not delivered, has a single callback.
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onTalkFail(e.getMessage());
                    }
                });
    }



    /**
     * 删除评论
     */
    public void postDelTalk(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        // The comment id is the only value sent.
        map.put("id", id);

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postDelTalk(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(BaseResponse date) {
                        if (date.code == 0) {
                            // The id handed back is this method's own parameter, captured by the
                            // anonymous observer because it is effectively final; the response is
                            // passed alongside it.
                            mView.onDelTalkSuccess(date, id);
                        } else {
                            mView.onTalkFail(date.msg);
                        }
                    }

                    @Override
                    protected void onFail(CommonException e) {
                        // As with posting, chain errors go to onTalkFail instead of onFail.
                        mView.onTalkFail(e.getMessage());
                    }
                });
    }
}
