/*
 * Handles a shopping-cart screen: loading the cart, replacing an entry's oldStgoodsId with a
 * newStgoodsId, deleting items, and loading one item's details. Each method builds a string map of
 * its arguments, sends it through a CommonService client for the host URL, and subscribes an
 * HttpRxObserver bound to the stored context. The server's code field decides between the view's
 * per-request success callback and the shared onFail. onFail also receives transport errors, so a
 * failed delete and a failed load look the same to the view.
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
import com.lc.liankangapp.mvp.bean.MineCarDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineCarView;

import java.util.HashMap;

public class MineCarPresent extends BaseRxPresenter<MineCarView> {

    /**
     * Context for the HttpRxObservers; assigned once in the constructor and never changed.
     */
    private Context context;


    //购物车
    public MineCarPresent(MineCarView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;

    }
    //获得购物车商品列表
    public void getCarList () {
        // The cart list is requested with an empty map.
        HashMap<String, String> params = new HashMap<>(1);
        // ExceptionFunc converts errors first, then the RetryWhenNetworkException handler decides
        // whether the chain is resubscribed; only errors that get through both reach onFail.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineCarList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineCarDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineCarDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineCarDate value) {
                        // Code 0 hands the MineCarDate to onSuccess; any non-zero code ends in
                        // onFail with the server's msg.
                        if (value.code==0){
                            mView.onSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

    //获得切换售卖方
    public void getCarChange (String oldStgoodsId,String newStgoodsId,String quantity,String price) {
        HashMap<String, String> params = new HashMap<>(1);
        // All four values are strings sent as given, so quantity and price are not parsed or
        // range-checked here; for example, quantity "2" and price "9.90" reach the server
        // unchanged.
        params.put("oldStgoodsId", oldStgoodsId);
        params.put("newStgoodsId", newStgoodsId);
        params.put("quantity", quantity);
        params.put("price", price);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getChangeCarList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate value) {
                        // A change reply only reports through onChangeSuccess; this presenter does
                        // not reload the cart list itself.
                        if (value.code==0){
                            mView.onChangeSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }
    //删除商品
    public void getCarDel  (String ids) {
        HashMap<String, String> params = new HashMap<>(1);
        // The ids string goes under one key as it is; this method does no splitting.
        params.put("ids", ids);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getDelCarList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate value) {
                        if (value.code==0){
                            mView.onDelSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

    //获得购物车商品信息
    public void getCarInfo (String id) {
        HashMap<String, String> params = new HashMap<>(1);
        // Details are looked up by a single id, and the CarInfoDate reply reaches the view through
        // onGetInfo.
        params.put("id", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getCarInfo(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<CarInfoDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CarInfoDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(CarInfoDate value) {
                        if (value.code==0){
                            mView.onGetInfo(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

}
