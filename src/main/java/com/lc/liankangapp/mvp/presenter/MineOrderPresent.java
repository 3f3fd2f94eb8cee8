/*
 * Loads the user's order list filtered by status and keyword, and runs two per-order actions by
 * id, reporting to a MineOrderView. All three methods share the same request chain and the same
 * split of results: code 0 goes to a method-specific success callback, and everything else goes to
 * the common onFail. The two id actions differ only in the service call and the callback they use.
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
import com.lc.liankangapp.mvp.bean.MineOrderListData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineOrderView;

import java.util.HashMap;

public class MineOrderPresent  extends BaseRxPresenter<MineOrderView> {


    private Context context;


    public MineOrderPresent(MineOrderView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * Same as the other order lists but with an extra status value. All four entries are sent as
     * given, and an empty or null value is passed on, not dropped.
     */
    public void getOrderList(String current, String limit,String status,String keywords) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current",current);
        map.put("limit",limit);
        map.put("status",status);
        map.put("keywords",keywords);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineOrderList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<MineOrderListData>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineOrderListData data) {
                        // Only a body with code 0 counts as a list.
                        if (data.code == 0) {
                            mView.onSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Posts the order id through getOrderListBack and reports success with onBackSuccess. Only the
     * response reaches the view, not the id, so the view must remember which order it acted on.
     */
    public void getOrderBack(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id",id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getOrderListBack(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        // A nonzero code means the action was refused, so the server's msg is
                        // shown through the same onFail that the list request uses.
                        if (data.code == 0) {
                            mView.onBackSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Follows the same pattern as getOrderBack but calls getOrderListGet and reports through
     * onGetSuccess. Again the id is not passed back, so the view has to keep it.
     */
    public void getOrderGet(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id",id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getOrderListGet(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        if (data.code == 0) {
                            mView.onGetSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }
}
