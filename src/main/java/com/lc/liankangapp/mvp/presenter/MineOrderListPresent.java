/*
 * Requests one page of the order list, filtered by a keyword, and passes it to a
 * MineOrderListView. The call runs through the shared error-mapping and retry chain. A body with
 * code 0 reaches onSuccess, while a nonzero code or a transport error reaches onFail as a message
 * string.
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
import com.lc.liankangapp.mvp.bean.OrderListData;
import com.lc.liankangapp.mvp.view.MineOrderListView;

import java.util.HashMap;

public class MineOrderListPresent  extends BaseRxPresenter<MineOrderListView> {


    private Context context;


    public MineOrderListPresent(MineOrderListView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * Uses the same map shape as the return-order list but calls getOrderList on the service. Each
     * call starts its own request, so after quick repeated calls nothing here keeps the pages in
     * call order.
     */
    public void post(String current, String limit,String keywords) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current",current);
        map.put("limit",limit);
        map.put("keywords",keywords);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getOrderList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<OrderListData>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(OrderListData data) {
                        // A nonzero code is treated as failure even though the request itself
                        // completed, and the server's msg is forwarded as it is.
                        if (data.code == 0){
                            mView.onSuccess(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

}
