/*
 * Sends one POST through the shared CommonService and reports the outcome to a MainView. Transport
 * failures reach mView.onFail, while a delivered response is checked by its code before the view
 * sees it.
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
import com.lc.liankangapp.mvp.view.MainView

class BasePresenter(view: MainView?, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MainView>(view, activity) {

    fun getPostRequest() {
        // No entries are added, so the request goes out with an empty parameter map.
        val params = HashMap<String, String>()

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).postRequest(params)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseResponse>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(mActivity,"getAboutUsInfo", true){

                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // The error message is formatted into a string, so a missing message arrives
                    // as "null".
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(d: BaseResponse?) {
                    dismissProgressDialog()
                    // Only code 0 counts as success and is passed to mView.onSuccess; other codes
                    // show msg as a toast with no view callback. The progress dialog is dismissed
                    // first on both paths.
                    d!!.apply {
                        if (code == 0L) {
                            mView.onSuccess(d)
                        } else {
                            ToastUtils.showShort(msg)
                        }
                    }
                }
            })

    }

}
