/*
 * Serves a feed screen for a QuanziView: it loads two kinds of post pages and sends follow,
 * delete, view-count and like requests. Every method builds a parameter map, calls its
 * CommonService endpoint through the shared transformer, error and retry chain, and sends a code 0
 * body to its own success callback. Failures are grouped by callback. The two list calls,
 * postVideoAdd and postLike report to onFail, postFellow reports to onFailFellow, and postDel
 * reports to onDelFail. postLike differs from the rest: it sends an Object map holding an int, and
 * tags its observer "getLikeQuanzi" instead of "audiolist".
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
import com.lc.liankangapp.mvp.bean.MineQuanziDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.OtherQuanziDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.view.QuanziView;

import java.util.HashMap;

public class QuanziPresent extends BaseRxPresenter<QuanziView> {


    private Context context;


    public QuanziPresent(QuanziView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * Sends only the paging keys current and limit. The MineQuanziDate result goes to onSuccess,
     * kept apart from onSuccessOther, which postListGuanzhu uses.
     */
    public void postList(String pageNo, String pageSize) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("current", pageNo);
        pramars.put("limit", pageSize);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineQuanzi(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineQuanziDate>(context, "audiolist", false) {
            // Shares onFail with postListGuanzhu, so from this callback alone the view cannot tell
            // which list failed.
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MineQuanziDate response) {
                if (response.code == 0) {
                    mView.onSuccess(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }



    /**
     * 获取全部，个人，关注和推荐
     *
     * @param flag     区分哪个界面
     */
    public void postListGuanzhu(String pageNo, String pageSize, String flag) {
        // Same paging keys plus flag, passed through unchanged. The OtherQuanziDate response goes
        // to onSuccessOther, so results of both list calls can arrive on one view without mixing.
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("current", pageNo);
        pramars.put("limit", pageSize);
        pramars.put("flag", flag);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAllQuanzi(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<OtherQuanziDate>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(OtherQuanziDate response) {
                if (response.code == 0) {
                    mView.onSuccessOther(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }



    /**
     * 关注/取消关注
     *
     * @param userId 用户id
     * @param isAtten 是否关注
     */
    public void postFellow(String userId, String isAtten) {
        // isAtten is sent as the caller's string; no value is checked here. Both a request error
        // and a non-zero code go to onFailFellow, so follow errors stay apart from list errors.
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("userId", userId);
        pramars.put("isAtten", isAtten);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getFellow(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFailFellow(e.getMessage());
            }

            @Override
            protected void onSuccess(NullDate response) {
                if (response.code == 0) {
                    mView.onSuccessFellow(response);
                } else {
                    mView.onFailFellow(response.msg);
                }
            }
        });
    }

    /**
     * 删除圈子动态
     */
    public void postDel(String id) {
        // The deleted id is not handed back: onDelSuccess receives only the NullDate, so the
        // caller must remember which post it asked to delete.
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("id", id);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getDelQuanzi(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
            // Delete failures have their own callback, onDelFail, unlike the list and like
            // failures.
            @Override
            protected void onFail(CommonException e) {
                mView.onDelFail(e.getMessage());
            }

            @Override
            protected void onSuccess(NullDate response) {
                if (response.code == 0) {
                    mView.onDelSuccess(response);
                } else {
                    mView.onDelFail(response.msg);
                }
            }
        });
    }

    /**
     * 计算圈子视频点击时的浏览量
     */
    public void postVideoAdd(String id) {
        // Calls the same getVideoAddOne endpoint as QuanziDetailPresent.postVideoAdd. Here,
        // though, failures go to onFail rather than a separate path.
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
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(NullDate response) {
                if (response.code == 0) {
                    mView.onVideoAddOne(response);
                } else {
                    // Reads the message through getMsg(), while the other branches in this class
                    // read the msg field directly.
                    mView.onFail(response.getMsg());
                }
            }
        });
    }


    /**
     * 点赞
     *
     * @param id     动态id
     * @param isLike 是否点赞
     */
    public void postLike(String id, int isLike) {
        // The map is HashMap<String, Object> with default capacity, so isLike keeps its numeric
        // type. For example, 1 is boxed to the Integer 1, not the string "1", before getLikeQuanzi
        // receives the map.
        HashMap<String, Object> pramars = new HashMap<>();
        pramars.put("id", id);
        pramars.put("isLike", isLike);
        // This is the only observer in the class built with the tag "getLikeQuanzi" rather than
        // "audiolist".
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getLikeQuanzi(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "getLikeQuanzi", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                // Only code 0 reaches onLikeSuccess with the whole BaseResponse; any other code
                // sends msg to onFail.
                if (response.code == 0) {
                    mView.onLikeSuccess(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }

}
