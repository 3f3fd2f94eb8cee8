/*
 * Backs a goods detail screen: it loads one item by id, posts an item to the cart through
 * postGetCar, sends id and gFlag to getGoodsFellow, and loads addresses. Each method builds a
 * string map, sends it through the shared RestApi chain with ExceptionFunc error mapping and
 * RetryWhenNetworkException, and hands the reply to ShopDetailView. A code of 0 goes to a callback
 * specific to the method; any other code, or a failure, goes to onFail. postAddCar and
 * getShopFellow pass true as the observer's third argument where the others pass false. The calls
 * share only the context and the view, and need no order.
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
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;
import com.lc.liankangapp.mvp.bean.ShoucangDate;
import com.lc.liankangapp.mvp.view.ShopDetailView;

import java.util.HashMap;

public class ShopDetailPresent extends BaseRxPresenter<ShopDetailView> {
    /**
     * Activity passed to every HttpRxObserver created in this presenter.
     */
    private Context context;

    public ShopDetailPresent(ShopDetailView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * Loads the detail for one goods id. The id is sent exactly as given, and the server's code
     * alone decides whether onSuccess or onFail runs.
     */
    public void getShopDetail(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", id);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getShopDetail(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShopDetailDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        // Failures in the request chain arrive here as CommonException, and only
                        // the message text reaches the view.
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(ShopDetailDate data) {
                        if (data.code == 0) {
                            mView.onSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

    /**
     * Adds to the cart through postGetCar. quantity and price go as strings, so "2" and "19.90"
     * reach the server unchanged with no conversion or checking here.
     */
    public void postAddCar(String goodsId, String stgoodsId, String quantity, String price) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("goodsId", goodsId);
        map.put("stgoodsId", stgoodsId);
        map.put("quantity", quantity);
        map.put("price", price);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).postGetCar(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        if (data.code == 0) {
                            // The NullDate body is passed on as is to onSetCarSuccess.
                            mView.onSetCarSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Sends id and gFlag unchanged to getGoodsFellow. The reply is read as ShoucangDate and
     * reported through onGetFellow.
     */
    public void getShopFellow(String id, String gFlag) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", id);
        map.put("gFlag", gFlag);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getGoodsFellow(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShoucangDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(ShoucangDate data) {
                        if (data.code == 0) {
                            mView.onGetFellow(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Loads addresses with an empty map, so nothing in this call narrows which addresses are
     * returned.
     */
    public void getAddress() {
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getAddress(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineAddressDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineAddressDate data) {
                        if (data.code == 0) {
                            // Address data reaches the view only when code is 0; otherwise
                            // data.msg goes to onFail.
                            mView.onGetAddress(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }
}
