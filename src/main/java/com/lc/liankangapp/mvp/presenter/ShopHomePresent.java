/*
 * Loads the shop home screen's data and posts cart additions from it, reporting each result to
 * ShopHomeView. getHome, getChangeGoods and getHomeLike fetch the home payload, a further goods
 * list and a page of liked goods. getCarInfo fetches CarInfoDate for an id, and postAddCar posts
 * goodsId, stgoodsId, quantity and price to postGetCar. Every method uses the same request chain
 * and splits the reply on its code: 0 reaches the method's own callback, and any other code or a
 * failed request reaches onFail. No call depends on another having run first.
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
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.ShopChangeDate;
import com.lc.liankangapp.mvp.bean.ShopHomeDate;
import com.lc.liankangapp.mvp.bean.ShopLikeDate;
import com.lc.liankangapp.mvp.view.ShopHomeView;

import java.util.HashMap;

public class ShopHomePresent extends BaseRxPresenter<ShopHomeView> {
    /**
     * Activity passed to every HttpRxObserver created in this presenter.
     */
    private Context context;

    public ShopHomePresent(ShopHomeView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * Loads the home payload with an empty map, and each call issues a fresh request. This
     * observer and the one in postAddCar receive true as the third argument, while the other three
     * methods pass false.
     */
    public void getHome() {
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getShopHome(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShopHomeDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException ex) {
                        // Request failures arrive as CommonException, and only its message reaches
                        // the view.
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(ShopHomeDate data) {
                        if (data.code == 0) {
                            mView.onSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

    /**
     * Fetches another goods list for the home screen. Results go to onChangeSuccess rather than
     * onSuccess, so the view receives them through a separate callback.
     */
    public void getChangeGoods() {
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getShopChangeGoods(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShopChangeDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(ShopChangeDate data) {
                        if (data.code == 0) {
                            mView.onChangeSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

    /**
     * Pages the liked-goods list. current and limit are passed untouched as strings; for example,
     * current "2" and limit "10" reach the server exactly so. The order of the put calls has no
     * effect, because HashMap keeps no insertion order.
     */
    public void getHomeLike(String current, String limit) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("limit", limit);
        map.put("current", current);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getShopLikeMore(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShopLikeDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(ShopLikeDate data) {
                        if (data.code == 0) {
                            mView.onSuccessLike(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Looks up CarInfoDate for one id, sent unchanged. A code of 0 reaches onGetInfo.
     */
    public void getCarInfo(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", id);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class).getCarInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CarInfoDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException ex) {
                        mView.onFail(ex.getMessage());
                    }

                    @Override
                    protected void onSuccess(CarInfoDate data) {
                        if (data.code == 0) {
                            mView.onGetInfo(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

    /**
     * Makes the same request with the same parameters as ShopDetailPresent.postAddCar, but reports
     * success through onAddCar. Each screen's view therefore declares its own callback for the
     * same server call.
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
                        // Code 0 is the only success signal. A reply with any other code, even one
                        // whose request went through, goes to onFail with data.msg.
                        if (data.code == 0) {
                            mView.onAddCar(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }
}
