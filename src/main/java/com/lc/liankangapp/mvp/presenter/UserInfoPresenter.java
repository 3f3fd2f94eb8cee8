/*
 * Loads a user's profile, deletes a post and sets or clears a block on a user, reporting each
 * result to a UserInfoView. Each method builds a string map and sends it to CommonService on
 * ConstantHttp.HTTP_HOST_URL through ioToMain, ExceptionFunc and RetryWhenNetworkException(2),
 * ending in an HttpRxObserver built with the stored context. Delete results go to onDelSuccess and
 * onDelFail, while a failed profile load or block request goes to onFail. No state is kept between
 * calls apart from the context.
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
import com.lc.liankangapp.mvp.bean.UserInfoDate;
import com.lc.liankangapp.mvp.view.UserInfoView;

import java.util.HashMap;

public class UserInfoPresenter extends BaseRxPresenter<UserInfoView> {

    /**
     * Context for every request's observer; it is set once, in the constructor.
     */
    private Context context;

    public UserInfoPresenter(UserInfoView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * 获取个人信息
     */
    public void postMine(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        // The id parameter is sent under the key userId.
        map.put("userId", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getUserInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<UserInfoDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(UserInfoDate date) {
                        // Only code 0 passes the UserInfoDate to onSuccess; other codes send msg
                        // to onFail.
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
     * 删除帖子
     */
    public void postDel(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        // The post id goes under the key id to CommonService.getDelQuanzi.
        map.put("id", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getDelQuanzi(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(NullDate date) {
                        // Deletion failures, both non-zero codes and chain errors, go to onDelFail
                        // rather than onFail.
                        if (date.code == 0) {
                            mView.onDelSuccess(date);
                        } else {
                            mView.onDelFail(date.msg);
                        }
                    }

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onDelFail(e.getMessage());
                    }
                });
    }


    /**
     * 拉黑或取消拉黑用户
     */
    public void getBlack(String userId, String flag) {
        HashMap<String, String> map = new HashMap<>(1);
        // userId is sent as id, and flag is sent unchanged as isBlack; this one request serves
        // both setting and clearing the block, with the caller's value deciding which.
        map.put("id", userId);
        map.put("isBlack", flag);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getBlack(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(NullDate date) {
                        // Code 0 goes to onBlackSuccess; a rejected request reports through
                        // onFail, the same callback as a failed profile load.
                        if (date.code == 0) {
                            mView.onBlackSuccess(date);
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
}
