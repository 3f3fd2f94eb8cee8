/*
 * Fetches the detail for one id from the server and hands the result to an MVDetailView.
 * getMvRequest sends the request through the shared RestApi service. The observer closes the
 * progress dialog before it either delivers the data or shows a message.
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
import com.lc.liankangapp.mvp.bean.AudioMvData
import com.lc.liankangapp.mvp.view.MVDetailView

class AudioMvPresenter(view:MVDetailView, activity: BaseRxActivity<out BaseRxPresenter<*>>):
    BaseRxPresenter<MVDetailView>(view, activity) {

    fun getMvRequest(id:Int) {
        val params = HashMap<String, Any>()
        params["id"] = id

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).getAudioMvRequest(params)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<AudioMvData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<AudioMvData>(mActivity, "getSheetTypeRequest", true){
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // When e or its message is null, string formatting gives the view the text
                    // "null".
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(data: AudioMvData?) {
                    dismissProgressDialog()
                    // Only a response with code 0 goes to mView.onSuccess; any other code just
                    // shows msg as a short toast, and the view gets no callback in that case.
                    data!!.apply {
                        if (code == 0L) {
                            mView.onSuccess(data)
                        } else {
                            ToastUtils.showShort(msg)
                        }
                    }
                }
            })

    }



}
