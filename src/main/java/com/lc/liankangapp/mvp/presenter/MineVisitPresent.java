/*
 * Requests data from CommonService.getVisitInfo and hands the parsed MineVisitDate, or an error
 * message, to a MineVisitView. getVisit sends no parameters and runs the call through the same
 * RxJava chain the other presenters here use. The outcome reaches the view only through onSuccess
 * or onFail.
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
import com.lc.liankangapp.mvp.bean.MineVisitDate;
import com.lc.liankangapp.mvp.view.MineVisitView;

import java.util.HashMap;
import java.util.Map;

public class MineVisitPresent extends BaseRxPresenter<MineVisitView> {
    /**
     * Kept as a Context for the HttpRxObserver built on each request; it is the same activity
     * object that is handed to the superclass.
     */
    private Context context;


    public MineVisitPresent(MineVisitView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getVisit() {
        // The map stays empty, so every call sends an identical request with no caller-supplied
        // parameters.
        Map<String, String> req = new HashMap<>(1);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getVisitInfo(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineVisitDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineVisitDate mineVisitDate) {
                        // A reply that parsed can still signal failure: only code 0 counts as
                        // success, and any other code sends the server's msg to onFail, the same
                        // callback used for transport errors.
                        if (mineVisitDate.code == 0){
                            mView.onSuccess(mineVisitDate);
                        }else {
                            mView.onFail(mineVisitDate.msg);
                        }
                    }
                });
    }

}
