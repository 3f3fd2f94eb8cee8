/*
 * Loads one record by id through getMineBackOrderDetail and deletes one through
 * getMineBackOrderDel, reporting both to an OrderBackDetailView. Each method sends a one-entry map
 * holding the id through the shared RxJava chain. They differ in how they read replies. The detail
 * call passes every parsed reply to onSuccess without looking at its code, while the delete call
 * checks for code 0.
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
import com.lc.liankangapp.mvp.bean.MineOrderBackDetailData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.OrderBackDetailView;

import java.util.HashMap;
import java.util.Map;

public class OrderBackDetailPresent extends BaseRxPresenter<OrderBackDetailView> {
    /**
     * Activity context for the HttpRxObserver of each request; the same object is handed to the
     * superclass.
     */
    private Context context;


    public OrderBackDetailPresent(OrderBackDetailView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getOrderDetail(String id) {
        Map<String, String> req = new HashMap<>(1);
        // The id is sent unchanged as the only parameter; for id "42" the map is {id=42}.
        req.put("id", id);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineBackOrderDetail(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineOrderBackDetailData>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineOrderBackDetailData mineOrderDetailData) {
                        // There is no code check here. A reply with a non-zero code still reaches
                        // onSuccess, and any test of the code is left to the view. onFail only
                        // sees transport errors or errors as mapped by ExceptionFunc.
                        mView.onSuccess(mineOrderDetailData);
                    }
                });
    }

    public void getOrderDel(String id) {
        Map<String, String> req = new HashMap<>(1);
        req.put("id", id);

        // This request is independent of getOrderDetail; a successful delete does not reload or
        // clear anything the view got from the detail call.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineBackOrderDel(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    // Code 0 goes to onDelSuccess with its msg; any other code is a refusal.
                    @Override
                    protected void onSuccess(NullDate nullDate) {
                        if (nullDate.code == 0) {
                            mView.onDelSuccess(nullDate,nullDate.getMsg());
                        } else {
                            mView.onFail(nullDate.msg);
                        }
                    }
                });
    }
}
