/*
 * Fetches pages of the user's return-order list and deletes single entries through CommonService,
 * reporting each outcome to a MineOrderBackView. Both methods put string form values in a map and
 * run the service call through the same error-mapping and retry chain. They then subscribe an
 * HttpRxObserver that splits results into two paths: a transport or mapped error arrives in
 * onFail, and a response body must carry code 0 to count as success. Each call is independent, and
 * nothing here cancels, orders or merges overlapping requests.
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
import com.lc.liankangapp.mvp.bean.MineOrderBackListData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineOrderBackView;

import java.util.HashMap;

public class MineOrderBackPresent extends BaseRxPresenter<MineOrderBackView> {


    /**
     * Kept as a plain Context because every HttpRxObserver built below takes one; the same
     * activity is also handed to the base presenter, which supplies mView.
     */
    private Context context;


    public MineOrderBackPresent(MineOrderBackView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * All three values go into the form map exactly as given, so paging numbers must already be
     * strings. A page arrives in onSuccess, and any failure arrives in onFail.
     */
    public void getOrderList(String current, String limit,String keywords) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current",current);
        map.put("limit",limit);
        map.put("keywords",keywords);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineBackOrderList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<MineOrderBackListData>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineOrderBackListData data) {
                        // Like the other presenters, only a body with code 0 counts as a list.
                        if (data.code == 0) {
                            mView.onSuccess(data);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }

    /**
     * Deletes one return-order entry by id. The id parameter is captured by the anonymous observer
     * and handed back with onDelSuccess, so the view can find the removed row without tracking
     * which delete is pending.
     */
    public void getOrderDel(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id",id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineBackOrderDel(map)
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
                        // A nonzero code still comes back as a normal response, so its msg goes to
                        // the same onFail that transport errors use, and the view cannot tell the
                        // two kinds of failure apart.
                        if (data.code == 0) {
                            mView.onDelSuccess(data, id);
                        } else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }
}
