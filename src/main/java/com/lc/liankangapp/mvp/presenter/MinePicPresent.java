/*
 * Handles the user's picture list: it pages through pictures by user id, uploads an image file,
 * records a path string, and deletes a picture by id, reporting each result to a MinePicView.
 * Every method builds its request, runs it through the shared error-mapping and retry chain, and
 * sends a code-0 body to its own success callback. Any other result goes to the common onFail.
 * Uploading a file (getUpPic) and recording a path (postUpMine) are separate requests, and nothing
 * here chains one to the other.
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
import com.lc.liankangapp.mvp.bean.MinePicDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.view.MinePicView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MinePicPresent extends BaseRxPresenter<MinePicView> {


    private Context context;


    public MinePicPresent(MinePicView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    /**
     * Paging values and userId are sent as given. Unlike the other list requests in this package,
     * this observer is created with true as its last argument, the same flag the upload and delete
     * calls use.
     */
    public void postList(String current,String limit,String userId) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("current",current);
        map.put("limit",limit);
        map.put("userId",userId);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getMinePic(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<MinePicDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MinePicDate data) {
                        if (data.code == 0){
                            mView.onSuccess(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Sends only a path string as a form field. No file is read here; the upload itself is done by
     * getUpPic.
     */
    public void postUpMine(String path) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("path",path);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postMinePic(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist",true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        if (data.code == 0){
                            mView.onUpMinePic(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Deletes one picture by id. Success reports only the response through onSuccessDel, so the
     * view must track which picture it removed.
     */
    public void postDel(String id) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("id",id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getDelPic(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist",true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate data) {
                        if (data.code == 0){
                            mView.onSuccessDel(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }


    /**
     * Uploads the file at path as a multipart form part named "image", always labelled image/jpeg
     * whatever the file's real type.
     */
    public void getUpPic(String path) {
        // OkHttp opens the File only when the body is written, so a missing or unreadable path
        // fails while the request is sent, not at this line.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), new File(path));
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("image", new File(path).getName(), requestFile);
        // The upload returns a BaseResponse rather than a NullDate, and the whole object goes to
        // onUpPic, so the view can read whatever the server put in it.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .upLoadFile(part)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))//断网重连
                .subscribe(new HttpRxObserver<BaseResponse>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(BaseResponse data) {
                        if (data.code == 0){
                            mView.onUpPic(data);
                        }else {
                            mView.onFail(data.msg);
                        }
                    }
                });
    }
}
