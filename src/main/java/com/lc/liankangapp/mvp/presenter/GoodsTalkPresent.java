/*
 * Fetches one page of shop-talk data for a GoodsTalkView. getShopTalk puts current and limit into
 * a map and calls getMineShopTalk through the RestApi pipeline with ExceptionFunc and
 * RetryWhenNetworkException(2). A MineShopTalkDate with code 0 goes to onSuccess; any error or
 * other code reaches onFail as a message string.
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
import com.lc.liankangapp.mvp.bean.MineShopTalkDate;
import com.lc.liankangapp.mvp.view.GoodsTalkView;

import java.util.HashMap;

public class GoodsTalkPresent extends BaseRxPresenter<GoodsTalkView> {
    /**
     * Kept only to pass to the HttpRxObserver.
     */
    private Context context;

    public GoodsTalkPresent(GoodsTalkView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getShopTalk(String current, String limit) {
        // Paging values travel as strings; this method does not check or convert them.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current", current);
        map.put("limit", limit);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineShopTalk(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineShopTalkDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineShopTalkDate>(context, "audiolist", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineShopTalkDate date) {
                        // Only code 0 is success; otherwise the server's msg goes to onFail.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }
}
