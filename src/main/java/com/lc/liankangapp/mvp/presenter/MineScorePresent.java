/*
 * Loads the user's score data and sends the same sign request as MinePresent, reporting to a
 * MineScoreView. Both requests send an empty form map and use the shared error-mapping and retry
 * chain. Only a code-0 body counts as success. The score request reports through onSuccess and
 * onFail, and the sign request uses the separate onSingSuccess and onSingFail.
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
import com.lc.liankangapp.mvp.bean.MineScoreDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineScoreView;

import java.util.HashMap;

public class MineScorePresent  extends BaseRxPresenter<MineScoreView> {


    private Context context;


    public MineScorePresent(MineScoreView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }



    /**
     * No parameters are sent; the map is empty. A MineScoreDate with code 0 reaches onSuccess, and
     * every other outcome reaches onFail.
     */
    public void postMineScore() {
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMineScore(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<MineScoreDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineScoreDate data) {
                        if (data.code == 0){
                            mView.onSuccess(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Sends the same getSing request with an empty map as MinePresent.postMineSign and uses the
     * same callback names. A change to the sign flow may be needed in both places.
     */
    public void postMineSign() {
        HashMap<String, String> map = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getSing(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist",false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onSingFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        // A completed request whose code is not 0 is still a failed sign, so the
                        // server's msg goes to onSingFail.
                        if (data.code == 0){
                            mView.onSingSuccess(data);
                        }else {

                            mView.onSingFail(data.msg);
                        }
                    }
                });
    }
}
