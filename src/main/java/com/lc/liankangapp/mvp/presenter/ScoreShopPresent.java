/*
 * Feeds a shop screen through one ScoreShopView with two requests. getTop fetches a
 * ScoreShopTopDate with no parameters, and getBottom fetches a ScoreGoodsListDate for a given type
 * and styleId. Both build a string map, call CommonService, pass through the shared transform,
 * error mapping and retry, and check the body's code. They report success to different view
 * methods, onSuccess and onGetList, while sharing onFail. Nothing here ties getBottom to getTop,
 * so the view can call getBottom again with new values without repeating getTop.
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
import com.lc.liankangapp.mvp.bean.ScoreGoodsListDate;
import com.lc.liankangapp.mvp.bean.ScoreShopTopDate;
import com.lc.liankangapp.mvp.view.ScoreShopView;

import java.util.HashMap;

public class ScoreShopPresent extends BaseRxPresenter<ScoreShopView> {

    private Context context;

    public ScoreShopPresent(ScoreShopView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    public void getTop() {
        // No parameters are sent; the map exists only because the service call takes one.
        HashMap<String, String> mapConfig = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getScoreTop(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ScoreShopTopDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ScoreShopTopDate re) {
                        if (re.code == 0) {
                            mView.onSuccess(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }

    /**
     * Values are sent as given; for example, type "1" with styleId "5" gives a map holding exactly
     * those two entries. Nothing in this method remembers the previous values.
     */
    public void getBottom(String type, String styleId) {
        HashMap<String, String> mapConfig = new HashMap<>(1);
        mapConfig.put("type", type);
        mapConfig.put("styleId", styleId);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getScoreBottom(mapConfig)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ScoreGoodsListDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(ScoreGoodsListDate re) {
                        if (re.code == 0) {
                            // Sending the list to onGetList keeps it apart from getTop's onSuccess
                            // result. Failures from both requests share onFail(String), so the
                            // view cannot tell by callback which request failed.
                            mView.onGetList(re);
                        } else {
                            mView.onFail(re.msg);
                        }
                    }
                });
    }
}
