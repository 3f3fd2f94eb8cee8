/*
 * Fetches a page of hot voice items for a MyListenView through CommonService on
 * ConstantHttp.HTTP_HOST_URL, with the shared error-mapping and retry operators ahead of an
 * HttpRxObserver. The observer closes the progress dialog on both outcomes. It passes code 0
 * responses to onHotSuccess, shows the server msg as a toast for other codes, and sends failures
 * to onFail.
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
import com.lc.liankangapp.mvp.bean.HotVoiceData
import com.lc.liankangapp.mvp.view.MyListenView

class MyListenPresenter(view: MyListenView, activity: BaseRxActivity<out BaseRxPresenter<*>>)
    : BaseRxPresenter<MyListenView>(view, activity) {

    fun getHotRequest(page: Int) {
        val params = HashMap<String, Any>()
        // page goes in as an Int, while limit is the string form of ConstantHttp.PAGE_COUNT.
        params["current"] = page
        params["limit"] = ConstantHttp.PAGE_COUNT.toString()
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getHotVoice(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<HotVoiceData>(mActivity, "getHotVoice", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // A null exception or a null message arrives at the view as the text
                        // "null".
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: HotVoiceData?) {
                        dismissProgressDialog()
                        // The !! throws NullPointerException on a null response. A non-zero code
                        // only shows a toast, and the view gets no callback.
                        when (response!!.code) {
                            0L -> {
                                mView.onHotSuccess(response)
                            }
                            else -> ToastUtils.showShort(response.msg)
                        }
                    }

                })
    }
}
