/*
 * Drives an address screen through four server calls: fetching the address list, fetching the
 * default address, marking one address as default, and deleting one. Every call follows the same
 * chain: build a string parameter map, create a CommonService client for the host URL, compose the
 * ioToMain transformer, map errors through ExceptionFunc, hand failures to a
 * RetryWhenNetworkException handler, then subscribe an HttpRxObserver. Each call has its own
 * success callback on the view, but all four share one onFail callback, so onFail alone does not
 * tell the view which request failed.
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
import com.lc.liankangapp.mvp.bean.AddressListDate;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineAddressView;

import java.util.HashMap;

public class MineAddressPresent extends BaseRxPresenter<MineAddressView> {

    /**
     * Activity given to the constructor, reused as the context of every HttpRxObserver below.
     */
    private Context context;


    public MineAddressPresent(MineAddressView mView, BaseRxActivity context) {
        super(mView, context);
        this.context=context;

    }

    //获得地址列表
    public void getAddressList() {
        // No keys are added, so the list request goes out with an empty parameter map.
        HashMap<String, String> params = new HashMap<>(1);
        // onErrorResumeNext comes before retryWhen, so the retry handler sees whatever error the
        // ExceptionFunc replacement emits, not the raw upstream one; a retry resubscribes the
        // whole upstream chain.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddressList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<AddressListDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AddressListDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(AddressListDate value) {
                        // A reply with code 0 passes the whole AddressListDate to onSuccess; any
                        // non-zero code counts as a failure, and only its msg reaches the view.
                        if (value.code==0){
                            mView.onSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

    //设为默认
    public void getAddressSet(String id ) {
        HashMap<String, String> params = new HashMap<>(1);
        // The set-default and delete calls use the same id key; only the endpoint and the success
        // callback differ, onSetSuccess here and onDelSuccess below.
        params.put("id", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddressSet(params)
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
                            mView.onSetSuccess(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

    //删除地址
    public void getAddressDel(String id ) {
        HashMap<String, String> params = new HashMap<>(1);
        // Deletion sends only the id, and success is reported through onDelSuccess with the
        // NullDate reply.
        params.put("id", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddressDel(params)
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



    //获得默认地址
    public void getAddress() {
        // Like the list call, the default-address request carries no parameters; its reply type
        // MineAddressDate differs from the list's AddressListDate and goes to onSuccessGet.
        HashMap<String, String> params = new HashMap<>(1);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddress(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<MineAddressDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineAddressDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineAddressDate value) {
                        if (value.code==0){
                            mView.onSuccessGet(value);
                        }else {
                            mView.onFail(value.msg);
                        }
                    }
                });
    }

}
