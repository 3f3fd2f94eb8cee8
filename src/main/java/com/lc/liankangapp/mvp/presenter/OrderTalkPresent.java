/*
 * Uploads one image file and posts an order review for an OrderTalkView. getUpPic sends the file
 * as a multipart part and reports the BaseResponse to onUpPic. getTalk sends text, order id,
 * score, an images string and an anonymity value as a string map, and reports to onTalkSuccess.
 * Nothing here links the upload result to the images argument; the view has to pass that on. Both
 * calls use the same error and retry chain and route a non-zero code's msg to onFail.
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
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.view.OrderTalkView;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderTalkPresent extends BaseRxPresenter<OrderTalkView> {


    private Context context;


    public OrderTalkPresent(OrderTalkView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }


    public void getUpPic(String path) {
        // The media type is fixed at image/jpeg whatever the file holds. OkHttp opens the file
        // only when the body is written, so a bad path surfaces through the error path rather than
        // at this line.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(path));
        //MultipartBody.Part 的 partName 用 image
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", new File(path).getName(), requestBody);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .upLoadFile(body)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                if (response.code == 0) {
                    mView.onUpPic(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }


    /**
     * Every argument goes out as a string under its own key, goodsScore and isAnonymous included,
     * so the caller formats numbers and flags. A null argument is stored in the map as a null
     * value.
     */
    public void getTalk(String content, String orderId, String goodsScore, String images, String isAnonymous) {
        HashMap<String, String> pramars = new HashMap<>(1);
        pramars.put("content", content);
        pramars.put("orderId", orderId);
        pramars.put("goodsScore", goodsScore);
        pramars.put("images", images);
        pramars.put("isAnonymous", isAnonymous);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .postOrderTalk(pramars)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", false) {
            @Override
            protected void onFail(CommonException e) {
                mView.onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(NullDate response) {
                // Only code 0 reaches onTalkSuccess; any other code sends the server's msg to
                // onFail.
                if (response.code == 0) {
                    mView.onTalkSuccess(response);
                } else {
                    mView.onFail(response.msg);
                }
            }
        });
    }
}
