/*
 * Fetches one page of reviews for a goods item on behalf of a ShopTalkView. getShopTalk puts
 * paging, the goods id and a type into a string map and sends it through CommonService.getShopTalk
 * on ConstantHttp.HTTP_HOST_URL, using the ioToMain, ExceptionFunc and
 * RetryWhenNetworkException(2) chain. It reports back through the view: code 0 goes to onSuccess,
 * and any other code or a chain error goes to onFail.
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
import com.lc.liankangapp.mvp.bean.ShopTalkDate;
import com.lc.liankangapp.mvp.view.ShopTalkView;

import java.util.HashMap;

public class ShopTalkPresent extends BaseRxPresenter<ShopTalkView> {

    /**
     * Context handed to the HttpRxObserver of each request; set once by the constructor.
     */
    private Context context;

    public ShopTalkPresent(ShopTalkView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }



    /*
    * 获取评价
    * */
    public void getShopTalk(String page, String pageSize, String goodsId, String type) {
        // page becomes current and pageSize becomes limit, so page "1" with pageSize "10" sends
        // current=1 and limit=10.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current", page);
        map.put("limit", pageSize);
        map.put("goodsId", goodsId);
        map.put("type",type);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getShopTalk(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShopTalkDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(ShopTalkDate date) {
                        // Only code 0 is delivered as data; another code forwards the server's msg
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

}
