/*
 * Sends a post and uploads its images, video or audio for the SendCricleView screen. Each method
 * builds request data (a field map or multipart parts) and calls one CommonService endpoint made
 * by RestApi for ConstantHttp.HTTP_HOST_URL. The stream passes through TransformUtils.ioToMain,
 * ExceptionFunc and RetryWhenNetworkException(2) before it is subscribed. Every observer first
 * dismisses the progress dialog. It then sends failures to mView.onFail and a code 0 response to a
 * success callback, and shows any other code's msg as a toast. The class adds no fields of its
 * own.
 */
package com.lc.liankangapp.mvp.presenter

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.base.app.common.network.RestApi
import com.base.app.common.network.exception.CommonException
import com.base.app.common.network.exception.RetryWhenNetworkException
import com.base.app.common.network.func.ExceptionFunc
import com.base.app.common.network.observer.HttpRxObserver
import com.base.app.common.network.utils.TransformUtils
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.constant.CommonService
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.view.SendCricleView

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody

class SendCriclePresenter(view: SendCricleView, activity: BaseRxActivity<out BaseRxPresenter<*>>): BaseRxPresenter<SendCricleView>(view, activity) {


    /**
     * Posts a new item. All values go in one map to CommonService.sendCricle, with type kept as an
     * Int.
     */
    fun sendCricle(content:String,path:String,type:Int,title:String) {
        val map = HashMap<String, Any>()
        map["content"] = content
        map["path"] = path
        map["type"] = type
        // With type 1 or 3, a non-empty title is dropped, so the map holds only content, path and
        // type.
        if(type == 2){// title is only sent for type 2
            map["title"] = title
        }
        // onErrorResumeNext comes before retryWhen, so the retry handler sees whatever stream
        // ExceptionFunc returns for a failed call, not the raw error.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .sendCricle(map)
                .compose(TransformUtils.ioToMain<BaseResponse>())
                .onErrorResumeNext(ExceptionFunc<BaseResponse>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "sendCricle", true) {
                    // e?.message.toString() turns a null exception or message into the string
                    // "null" before the view gets it.
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    // Only code 0 reaches the view. Any other code shows msg as a toast, and the
                    // view gets neither onSendSuccess nor onFail.
                    override fun onSuccess(response: BaseResponse?) {
                        dismissProgressDialog()
                        if (response!!.code==0L) {
                            mView.onSendSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }

    /**
     * Sends all images in one request. Each path becomes one part under the same field name
     * "image", typed image/jpeg whatever the file is. For example, "/sdcard/a.png" is sent as file
     * name "a.png" labelled image/jpeg. An empty list still sends a request with no parts.
     */
    fun upLoadPics(datas: ArrayList<String>) {
        val list = ArrayList<MultipartBody.Part>()
        for(s in datas){
            // The file is only wrapped here. OkHttp reads its bytes when the body is written, so a
            // missing file fails during the call rather than in this loop.
            val requestBody = MultipartBody.create(MediaType.parse("image/jpeg"), File(s))
            val part = MultipartBody.Part.createFormData("image", File(s).name, requestBody)
            list.add(part)
        }
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .upLoadFiles(list)
                .compose(TransformUtils.ioToMain<BaseResponse>())
                .onErrorResumeNext(ExceptionFunc<BaseResponse>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "upLoadFiles", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    // The same onUploadeSuccess callback serves upLoadPic, upLoadVideo and
                    // upLoadAudio, so the callback alone does not say which upload finished.
                    override fun onSuccess(response: BaseResponse?) {
                        dismissProgressDialog()
                        if (response!!.code==0L) {
                            mView.onUploadeSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }

    /**
     * This is the single-image form of upLoadPics. It sends one "image" part to upLoadFile instead
     * of upLoadFiles.
     */
    fun upLoadPic(datas: String) {
        val requestBody = MultipartBody.create(MediaType.parse("image/jpeg"), File(datas))
        val part = MultipartBody.Part.createFormData("image", File(datas).name, requestBody)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .upLoadFile(part)
                .compose(TransformUtils.ioToMain<BaseResponse>())
                .onErrorResumeNext(ExceptionFunc<BaseResponse>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "sendCricle", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: BaseResponse?) {
                        dismissProgressDialog()
                        if (response!!.code==0L) {
                            mView.onUploadeSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }

    /**
     * Uses the field name "video" and type video/mp4, sent to uploadVideo.
     */
    fun upLoadVideo(datas: String) {
        val requestBody = MultipartBody.create(MediaType.parse("video/mp4"), File(datas))
        val part = MultipartBody.Part.createFormData("video", File(datas).name, requestBody)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .uploadVideo(part)
                .compose(TransformUtils.ioToMain<BaseResponse>())
                .onErrorResumeNext(ExceptionFunc<BaseResponse>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "sendCricle", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }
                    override fun onSuccess(response: BaseResponse?) {
                        dismissProgressDialog()
                        if (response!!.code==0L) {
                            mView.onUploadeSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }

    /**
     * Uses the field name "voice" and type audio/mpeg, so any other audio format is still labelled
     * audio/mpeg.
     */
    fun upLoadAudio(datas: String) {
        val requestBody = MultipartBody.create(MediaType.parse("audio/mpeg"), File(datas))
        val part = MultipartBody.Part.createFormData("voice", File(datas).name, requestBody)
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .uploadAudio(part)
                .compose(TransformUtils.ioToMain<BaseResponse>())
                .onErrorResumeNext(ExceptionFunc<BaseResponse>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "upLoadAudio", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }
                    override fun onSuccess(response: BaseResponse?) {
                        dismissProgressDialog()
                        if (response!!.code==0L) {
                            mView.onUploadeSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }

}
