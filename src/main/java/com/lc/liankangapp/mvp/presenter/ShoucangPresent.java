/*
 * Drives a favourites screen. It loads the favourites list, deletes entries, looks up product
 * parameters and adds goods to the cart, reporting each result to a ShoucangView. Every method
 * builds a string map and sends it to CommonService on ConstantHttp.HTTP_HOST_URL through
 * ioToMain, ExceptionFunc and RetryWhenNetworkException(2). Each call ends in an HttpRxObserver
 * built with the stored context. Delete, lookup and add-to-cart treat code 0 as success and send
 * any other code to onFail, while the list load forwards every parsed response. Calls share
 * nothing but the context.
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
import com.lc.liankangapp.mvp.bean.MineShoucangDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.ShoucangView;

import java.util.HashMap;

public class ShoucangPresent extends BaseRxPresenter<ShoucangView> {

    /**
     * Activity kept as a Context for the observers; it is set only in the constructor.
     */
    private Context context;

    public ShoucangPresent(ShoucangView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * 获取收藏列表
     */
    public void getList() {
        // The list request sends an empty map: no paging or filter keys go with it.
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getShoucangList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineShoucangDate>(context, "audiolist", false) {
                    // Every parsed response goes to onSuccess without a code check, so a non-zero
                    // code reaches the view as data, and only errors from the chain reach onFail.
                    @Override
                    protected void onSuccess(MineShoucangDate date) {
                        mView.onSuccess(date);
                    }

                    @Override
                    protected void onFail(CommonException e) {
                        // Chain errors arrive as the exception's message, through the same onFail
                        // used by every method here.
                        mView.onFail(e.getMessage());
                    }
                });
    }



    /*
    * 刪除
    * */
    public void getDel(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        // The id string is sent unchanged under the plural key ids.
        map.put("ids", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getShoucangDel(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(NullDate date) {

                        // Only code 0 counts as deleted; msg is passed alongside so the view can
                        // show it.
                        if (date.code == 0) {
                            mView.onDelSuccess(date, date.getMsg());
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
        // Product lookup by id; its result goes to onGetInfo rather than the list or delete
        // callbacks.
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
                        // Code 0 hands the full CarInfoDate to onGetInfo; other codes give the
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
        // num is sent as quantity, while goodsId, stgoodsId and price keep their names; goodsId
        // "5" with num "2" gives goodsId=5 and quantity=2, plus the other two keys.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("goodsId", goodsId);
        map.put("stgoodsId", stgoodsId);
        map.put("quantity", num);
        map.put("price", price);

        // This observer's third argument is true, while the list, delete and lookup calls pass
        // false.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postGetCar(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onSuccess(NullDate date) {
                        // Success reaches onAddCar with the NullDate; failure shares onFail with
                        // the other requests.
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
