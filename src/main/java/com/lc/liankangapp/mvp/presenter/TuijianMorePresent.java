/*
 * Loads paged recommended goods for a TuijianMoreView, and looks up product parameters and adds
 * goods to the cart for that screen. Each method builds a string map and calls CommonService on
 * ConstantHttp.HTTP_HOST_URL through ioToMain, ExceptionFunc and RetryWhenNetworkException(2),
 * ending in an HttpRxObserver built with the stored context. Each result goes to its own success
 * callback: onSuccess for the list, onGetInfo for a lookup and onAddCar for the cart. A non-zero
 * code or a chain error goes to the shared onFail. Only the context is shared between calls.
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
import com.lc.liankangapp.mvp.bean.TuijianMoreDate;
import com.lc.liankangapp.mvp.view.TuijianMoreView;

import java.util.HashMap;

public class TuijianMorePresent extends BaseRxPresenter<TuijianMoreView> {

    /**
     * Activity kept as a Context for the observers; it is set only by the constructor.
     */
    private Context context;

    public TuijianMorePresent(TuijianMoreView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }



    /*
    * 画面推荐
    * */
    public void getHomeLike(String page, String pageSize) {
        // Only paging is sent: pageSize as limit and page as current, so page "1" with pageSize
        // "10" gives limit=10 and current=1.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("limit", pageSize);
        map.put("current", page);
        // The list comes from CommonService.getShopLike; errors are routed through ExceptionFunc
        // before retryWhen and the observer see them.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getShopLike(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<TuijianMoreDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(TuijianMoreDate date) {
                        // Code 0 hands the TuijianMoreDate to onSuccess; any other code sends the
                        // server's msg to onFail.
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
     * 获取商品参数
     */
    public void getCarInfo(String id) {
        // Product lookup by a single id; its reply goes to onGetInfo, apart from the list
        // callback.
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
                        if (date.code == 0) {
                            // Only code 0 delivers the CarInfoDate; other codes give msg to
                            // onFail.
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
        // num is renamed to quantity on the wire; goodsId "8", stgoodsId "3" and num "1" give
        // goodsId=8, stgoodsId=3 and quantity=1, plus price.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("goodsId", goodsId);
        map.put("stgoodsId", stgoodsId);
        map.put("quantity", num);
        map.put("price", price);

        // The observer here takes true as its third argument, while the list and lookup calls pass
        // false.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postGetCar(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onSuccess(NullDate date) {
                        if (date.code == 0) {
                            // Code 0 passes the NullDate to onAddCar; failures share onFail with
                            // the list and lookup.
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
