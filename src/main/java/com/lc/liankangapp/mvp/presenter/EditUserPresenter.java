/*
 * Reads, edits and uploads profile data for an EditUserView. getUserInfo fetches the current data,
 * getEditUserInfo sends a code and a data string, and upLoadPic posts a local file as a multipart
 * part. All three use the same RestApi, CommonService, ExceptionFunc and
 * RetryWhenNetworkException(2) pipeline. The fetch reports to onSuccessGet and onFailGet. The edit
 * and the upload both report failures to onFailEdit, so the view must track which of the two is in
 * flight.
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
import com.base.app.common.utils.ToastUtils;
import com.lc.liankangapp.constant.CommonService;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.UserGetDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.view.EditUserView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserPresenter extends BaseRxPresenter<EditUserView> {

    /**
     * Kept only to pass to each HttpRxObserver.
     */
    private Context context;

    public EditUserPresenter(EditUserView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getUserInfo() {
        // Sent empty: this request carries no parameters from this method.
        HashMap<String, String> map = new HashMap<>(1);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getUserInfoEdit(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<UserGetDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<UserGetDate>(context, "audiolist", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFailGet(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(UserGetDate date) {
                        if (date.code == 0) {
                            mView.onSuccessGet(date);
                        } else {
                            mView.onFailGet(date.msg);
                        }
                    }
                });
    }

    public void upLoadPic(String path) {
        // The body is always typed image/jpeg, whatever the file's real format, and the file is
        // not checked for existence here.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), new File(path));

        // 包装完整的请求体
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", new File(path).getName(), body);

        // The part built above uses the form field name image and the last path segment as file
        // name. For example, /sdcard/pics/a.png is sent as a.png.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .upLoadFile(part)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BaseResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "sendCricle", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        // Both callbacks call dismissProgressDialog before the result is passed
                        // on.
                        dismissProgressDialog();
                        mView.onFailEdit(e.getMessage().toString());
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        dismissProgressDialog();
                        // A non-zero code only shows msg as a toast and calls no view method. In
                        // this method, onFailEdit fires only through onFail.
                        if (baseResponse.code == 0) {
                            mView.onUploadeSuccess(baseResponse);
                        } else {
                            ToastUtils.showShort(baseResponse.msg);
                        }
                    }
                });
    }

    public void getEditUserInfo(String code, String data) {
        HashMap<String, String> map = new HashMap<>(1);

        // Both values are sent as given; this method checks neither.
        map.put("code", code);
        map.put("data", data);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getUserInfoChane(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc<NullDate>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFailEdit(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate date) {
                        // Code 0 goes to onSuccessEdit. Any other code sends msg to onFailEdit,
                        // the same callback the upload's failures use.
                        if (date.code == 0) {
                            mView.onSuccessEdit(date);
                        } else {
                            mView.onFailEdit(date.msg);
                        }
                    }
                });
    }
}
