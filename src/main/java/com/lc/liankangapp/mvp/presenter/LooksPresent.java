/*
 * Drives a LooksView through four requests: it loads a list, loads one car-info record by id,
 * deletes entries by ids, and adds a goods item with quantity and price. Each method fills a
 * string map and calls its CommonService endpoint through the RestApi pipeline with ExceptionFunc
 * and RetryWhenNetworkException(2). Each maps code 0 to a success callback of its own. Every
 * failure, transport or non-zero code, goes to the shared onFail, so the view cannot tell which
 * request failed.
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
import com.lc.liankangapp.mvp.bean.LookListDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.LooksView;

import java.util.HashMap;

public class LooksPresent extends BaseRxPresenter<LooksView> {
    /**
     * Kept only to pass to each HttpRxObserver.
     */
    private Context context;

    public LooksPresent(LooksView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    public void getOrderList() {
        // Sent empty: getLookList receives no parameters from this method.
        HashMap<String, String> map = new HashMap<>(1);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getLookList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<LookListDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<LookListDate>(context, "audiolist", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    // Only a code of 0 reaches the view's onSuccess. Any other code's msg goes to
                    // onFail.
                    @Override
                    protected void onSuccess(LookListDate date) {
                        if (date.code == 0) {
                            mView.onSuccess(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void getCarInfo(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        // The id is sent exactly as given, with no check.
        map.put("id", id);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getCarInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<CarInfoDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CarInfoDate>(context, "audiolist", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(CarInfoDate date) {
                        // Code 0 goes to onGetInfo; any other code's msg goes to onFail.
                        if (date.code == 0) {
                            mView.onGetInfo(date);
                        } else {
                            mView.onFail(date.msg);
                        }

                    }
                });
    }

    public void getDel(String ids) {
        HashMap<String, String> map = new HashMap<>(1);

        // ids is one string sent unparsed; this method neither joins nor splits it.
        map.put("ids", ids);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getLooKDel(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        if (date.code == 0) {
                            // Code 0 goes to onDel; any other code's msg goes to onFail.
                            mView.onDel(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }

    public void postAddCar(String goodsId, String stgoodsId, String quantity, String price) {
        HashMap<String, String> map = new HashMap<>(1);

        // All four values are strings, for example quantity "2" and price "19.90"; this method
        // computes no total from them.
        map.put("goodsId", goodsId);
        map.put("stgoodsId", stgoodsId);
        map.put("quantity", quantity);
        map.put("price", price);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postGetCar(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        if (date.code == 0) {
                            // Code 0 goes to onAddCar; any other code's msg goes to onFail.
                            mView.onAddCar(date);
                        } else {
                            mView.onFail(date.msg);
                        }
                    }
                });
    }
}
