/*
 * Creates, reads and updates one shipping address for a MineSetAddressView. The create and update
 * methods send the same seven address fields, and update adds the address id. All three calls
 * share the error-mapping and retry chain, and each reports code-0 success through its own
 * callback: onSuccess for create, onGetSuccess for read and onChangeSuccess for update. Every
 * failure, whether a transport error or a nonzero code, reaches the single onFail.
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
import com.lc.liankangapp.mvp.bean.MineAddressGetDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.view.MineSetAddressView;

import java.util.HashMap;

public class MineSetAddressPresent  extends BaseRxPresenter<MineSetAddressView> {


    private Context context;


    public MineSetAddressPresent(MineSetAddressView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * Every field, including isDefault, is sent as a string exactly as passed. No checks are made
     * here, so empty fields or an unexpected isDefault value are left for the server to reject
     * through a nonzero code.
     */
    public void getAddressBuild(String name, String isDefault,String mobile,
                                String province,String city,String area,String address) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("name",name);
        map.put("isDefault",isDefault);
        map.put("mobile",mobile);
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        map.put("address",address);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddressBuild(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        if (data.code == 0){
                            mView.onSuccess(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Fetches one stored address by id. The returned MineAddressGetDate goes to onGetSuccess, for
     * example to fill the form before getAddressChange.
     */
    public void getAddressInfo(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id",id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddressInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<MineAddressGetDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MineAddressGetDate data) {
                        if (data.code == 0){
                            mView.onGetSuccess(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Takes the same fields as getAddressBuild, in the same order, plus a leading id that selects
     * the address to update. Success is reported through onChangeSuccess, so the view can tell an
     * update from a create.
     */
    public void getAddressChange(String id,String name, String isDefault,String mobile,
                                String province,String city,String area,String address) {
        HashMap<String, String> map = new HashMap<>(1);
        // The id is the only difference in the map from the create request. Without it the update
        // request would carry the same fields as a new address.
        map.put("id",id);
        map.put("name",name);
        map.put("isDefault",isDefault);
        map.put("mobile",mobile);
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        map.put("address",address);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getAddressChange(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        if (data.code == 0){
                            mView.onChangeSuccess(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }
}
