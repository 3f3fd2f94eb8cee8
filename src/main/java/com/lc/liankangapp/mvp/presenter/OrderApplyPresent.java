/*
 * Uploads one image file as a multipart part and submits a form of order and refund fields,
 * reporting both to an OrderTalkView. The two steps are separate methods, getUpPic and getTalk,
 * and both use the shared RxJava chain. Both pass true as the observer's third argument, where the
 * other presenters here pass false. Results return through onUpPic or onTalkSuccess, and every
 * failure, transport or non-zero server code, goes through onFail.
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderApplyPresent extends BaseRxPresenter<OrderTalkView> {
    private Context context;


    public OrderApplyPresent(OrderTalkView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    public void getUpPic(String picPath){
        // The part is labeled image/jpeg whatever the file's actual format or extension.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
        // OkHttp reads the file only when the body is written. A missing or unreadable path
        // therefore surfaces as an error of the request, not as an exception from this call.
        RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, new File(picPath));


        // Form field "image" carries the file's last path segment as its filename; for example
        // "/sdcard/DCIM/a.jpg" is sent as "a.jpg".
        MultipartBody.Part formData = MultipartBody.Part.createFormData("image",new File(picPath).getName(),body);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .upLoadFile(formData)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(BaseResponse  baseResponse) {
                        // A code-0 upload hands the whole BaseResponse to onUpPic, and the view
                        // takes from it whatever it needs.
                        if (baseResponse.code == 0){
                            mView.onUpPic(baseResponse);
                        }else {
                            mView.onFail(baseResponse.msg);
                        }
                    }
                });
    }

    public void getTalk(String refundReason, String orderId, String orderGoodsId, String refundImgIds, String refundInfo , String afterSaleType) {
        // All six fields are sent as given. This class never fills refundImgIds from an upload
        // result, so the caller supplies that value too.
        Map<String, String> req = new HashMap<>(1);
        req.put("refundReason", refundReason);
        req.put("orderId", orderId);
        req.put("orderGoodsId", orderGoodsId);
        req.put("refundImgIds", refundImgIds);
        req.put("refundInfo", refundInfo);
        req.put("afterSaleType", afterSaleType);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .getGoodsApply(req)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<NullDate>(context, "audiolist", true) {
                    @Override
                    protected void onFail(CommonException e) {
                        mView.onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(NullDate nullDate) {
                        if (nullDate.code == 0){
                            mView.onTalkSuccess(nullDate);
                        }else {
                            mView.onFail(nullDate.msg);
                        }

                    }
                });
    }
}
