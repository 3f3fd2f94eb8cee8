/*
 * Requests a list from postMineZhuanjiList and hands the parsed MineZhuanjiDate, or an error
 * message, to a MineZhuanjiView. postList packs paging values and a user id into a string map and
 * runs the call through the shared RxJava chain. It then splits the reply on its server code.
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
import com.lc.liankangapp.mvp.bean.MineZhuanjiDate;
import com.lc.liankangapp.mvp.view.MineZhuanjiView;

import java.util.HashMap;
import java.util.Map;

public class MineZhuanjiPresent extends BaseRxPresenter<MineZhuanjiView> {
    private Context context;


    public MineZhuanjiPresent(MineZhuanjiView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void postList(String current, String limit, String userId) {
        // The initial capacity of 1 is only a sizing hint; the HashMap resizes as the three
        // entries below are added.
        Map<String, String> req = new HashMap<>(1);
        // All three values are sent as the strings given; nothing here parses or range-checks
        // them, so their format is left to the caller.
        req.put("current", current);
        req.put("limit", limit);
        req.put("userId", userId);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postMineZhuanjiList(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineZhuanjiDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineZhuanjiDate mineZhuanjiDate) {
                        // Only code 0 is success; any other code sends msg to onFail, the callback
                        // that also receives transport errors.
                        if (mineZhuanjiDate.code == 0){
                            mView.onSuccess(mineZhuanjiDate);
                        }else {
                            mView.onFail(mineZhuanjiDate.msg);
                        }
                    }
                });
    }
}
