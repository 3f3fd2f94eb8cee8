/*
 * Drives four order actions for an OrderDetailView, each keyed by a single id. One fetches the
 * detail, and the other three call getOrderListBack, getOrderListGet and getOrderListDel. Every
 * method builds a one-entry id map and sends it through the shared RxJava chain. The detail call
 * forwards any parsed reply to onSuccess. The three action calls each pass a code-0 reply and its
 * msg to their own success callback. All four methods share one onFail callback, so a failure
 * message does not say which request produced it.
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
import com.lc.liankangapp.mvp.bean.MineOrderDetailData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.OrderDetailView;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailPresent extends BaseRxPresenter<OrderDetailView> {
    /**
     * Activity context passed to each request's HttpRxObserver; the same object is handed to the
     * superclass.
     */
    private Context context;


    public OrderDetailPresent(OrderDetailView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * Fetches a single order's detail through getOrderDetail.
     */
    public void getOrderDetail(String id) {
        Map<String, String> req = new HashMap<>(1);
        // The id is the only request parameter and is sent unchanged; no check is made on it here.
        req.put("id", id);

        // retryWhen sits after onErrorResumeNext, so a retry resubscribes to the full request and
        // sends it again, not just the error mapping.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getOrderDetail(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineOrderDetailData>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineOrderDetailData mineOrderDetailData) {
                        // Unlike the three methods below, this one sends the reply to onSuccess
                        // whatever its code.
                        mView.onSuccess(mineOrderDetailData);
                    }
                });

    }

    /**
     * Calls getOrderListBack. A code-0 reply and its msg go to onBackSuccess; any other code goes
     * to onFail.
     */
    public void getOrderBack(String id) {
        Map<String, String> req = new HashMap<>(1);
        req.put("id", id);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getOrderListBack(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        // Transport failures land here, and so do refused actions via the else
                        // branch below, each carrying only a message.
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate nullDate) {
                        if (nullDate.code == 0) {
                            // The msg is passed beside the reply so the view can show the server's
                            // own text for a successful action.
                            mView.onBackSuccess(nullDate,nullDate.getMsg());
                        } else {
                            mView.onFail(nullDate.msg);
                        }
                    }
                });

    }

    /**
     * Calls getOrderListGet. A code-0 reply and its msg go to onGetSuccess; any other code goes
     * to onFail.
     */
    public void getOrderGet(String id) {
        Map<String, String> req = new HashMap<>(1);
        req.put("id", id);

        // Same chain and observer settings as getOrderBack; only the endpoint and the success
        // callback differ.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getOrderListGet(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate nullDate) {
                        if (nullDate.code == 0) {
                            mView.onGetSuccess(nullDate, nullDate.getMsg());
                        } else {
                            mView.onFail(nullDate.msg);
                        }
                    }
                });

    }

    /**
     * Calls getOrderListDel. A code-0 reply and its msg go to onDelSuccess; any other code goes
     * to onFail.
     */
    public void getOrderDel(String id) {
        Map<String, String> req = new HashMap<>(1);
        req.put("id", id);

        // Shares its method name and callback shape with OrderBackDetailPresent.getOrderDel, but
        // it calls getOrderListDel, a different endpoint.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getOrderListDel(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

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
