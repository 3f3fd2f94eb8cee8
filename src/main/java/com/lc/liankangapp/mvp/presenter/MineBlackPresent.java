/*
 * Loads a block list and changes one entry in it for a view. The two getBlack overloads hit
 * different endpoints. The no-argument form fetches the list through getBlackList, and the
 * two-argument form sends an id and an isBlack flag through getBlack. Both pass replies with code
 * 0 to a success callback and route non-zero codes and transport errors to the same onFail.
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
import com.lc.liankangapp.mvp.bean.BlackDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineBlackView;

import java.util.HashMap;

public class MineBlackPresent  extends BaseRxPresenter<MineBlackView> {

    /**
     * Activity from the constructor, given to each HttpRxObserver.
     */
    private Context context;


    //黑名单
    public MineBlackPresent(MineBlackView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;

    }

    //获得黑名单
    public void getBlack() {
        // No parameters, so the list request sends an empty map.
        HashMap<String, String> params = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getBlackList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BlackDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BlackDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(BlackDate value) {
                        if (value.code==0){
                            // Code 0 sends the BlackDate here; any other code sends its msg to
                            // onFail, the same callback used for network errors.
                            mView.onSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

    //黑名单
    public void getBlack(String id,String isBlack) {
        HashMap<String, String> params = new HashMap<>(1);
        // id and isBlack are sent as strings exactly as received; isBlack is not checked against
        // any set of values here.
        params.put("id", id);
        params.put("isBlack", isBlack);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getBlack(params)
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
                        // Success of the change goes to onBlackSuccess, so the view can tell it
                        // apart from the list result; failures still share onFail.
                        if (value.code==0){
                            mView.onBlackSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }


}
