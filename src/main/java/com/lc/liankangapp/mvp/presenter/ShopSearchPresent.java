/*
 * Sends shop searches, product-parameter lookups and add-to-cart requests for a ShopSearchView,
 * and reports each outcome back to that view. Each public method builds a string map of form
 * values and asks RestApi for a CommonService bound to ConstantHttp.HTTP_HOST_URL. It runs one
 * call through the same chain: TransformUtils.ioToMain(), ExceptionFunc on error, retryWhen with
 * RetryWhenNetworkException(2), then an HttpRxObserver. A response whose code is 0 reaches the
 * view's success callback for that request; any other code, or an error that gets through the
 * chain, reaches onFail as a message. The methods share only the stored context, so they can be
 * called in any order.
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
import com.lc.liankangapp.mvp.bean.ShopSearchDate;
import com.lc.liankangapp.mvp.view.ShopSearchView;

import java.util.HashMap;

public class ShopSearchPresent extends BaseRxPresenter<ShopSearchView> {

    /**
     * The activity kept as a Context so each request's HttpRxObserver can be built with it; it is
     * set once, in the constructor.
     */
    private Context context;

    /**
     * The same activity is handed to the superclass and also stored in the local context field.
     */
    public ShopSearchPresent(ShopSearchView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * 获取商城数据
     */
    public void getSearchList(String page, String pageSize, String order, String type, String keywords, String stock, String lowerPrice, String higherPrice) {
        // The capacity of 1 is only a starting size; the map grows to hold all eight keys. Paging
        // uses the server's names, so page "2" and pageSize "20" give current=2 and limit=20.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("limit", pageSize);
        map.put("current", page);
        // Values go into the map as given, null included.
        map.put("order", order);
        map.put("type", type);
        map.put("keywords", keywords);


        map.put("stock", stock);
        map.put("lowerPrice", lowerPrice);
        map.put("higherPrice", higherPrice);


        // A fresh CommonService is requested for every call. Errors pass through ExceptionFunc
        // first, and whatever it emits is what retryWhen and then the observer see.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getShopSearch(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ShopSearchDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(ShopSearchDate date) {
                        // A parsed response is not yet a success: only code 0 goes to onSuccess,
                        // and any other code sends the server's msg to onFail.
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }

                    // Errors that survive the chain reach the view as the exception's message,
                    // through the same callback used for non-zero codes.
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }
                });
    }


    /**
     * 获取商品参数
     */
    public void getCarInfo(String id) {
        // Looks up one product by its id; the result comes back through onGetInfo, not the search
        // callback, so the view can tell the two replies apart.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id", id);

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getCarInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CarInfoDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(CarInfoDate date) {
                        // On code 0 the whole CarInfoDate goes to the view; other codes give the
                        // server's msg to onFail.
                        if (date.code == 0) {
                            mView.onGetInfo(date);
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
     * 购物车
     */
    public void postAddCar(String goodsId, String stgoodsId, String num, String price) {
        // The num parameter is sent under the server key quantity; goodsId, stgoodsId and price
        // keep their own names.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("goodsId", goodsId);
        map.put("stgoodsId", stgoodsId);
        map.put("quantity", num);
        map.put("price", price);

        // The observer for this call gets true as its third argument, unlike the false passed by
        // getSearchList and getCarInfo.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postGetCar(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onSuccess(NullDate date) {
                        // Code 0 hands the NullDate to onAddCar; failures share onFail with the
                        // other two requests.
                        if (date.code == 0) {
                            mView.onAddCar(date);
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
