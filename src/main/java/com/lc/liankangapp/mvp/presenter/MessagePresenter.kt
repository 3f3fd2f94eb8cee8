/*
 * Fetches message data for a MessageView: a paged list filtered by type, and the detail of one
 * message. Each method builds a parameter map, creates the CommonService client for
 * ConstantHttp.HTTP_HOST_URL, runs the call through the shared error-mapping and retry operators,
 * and subscribes with an HttpRxObserver. Both observers close the progress dialog first. They then
 * send code 0 responses to mView.onSuccess, show the server msg as a toast for any other code, and
 * pass failures to mView.onFail.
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
import com.lc.liankangapp.mvp.bean.MessageListData
import com.lc.liankangapp.mvp.view.recyclerview.MessageView

class MessagePresenter(view: MessageView, activity: BaseRxActivity<out BaseRxPresenter<*>>) :
    BaseRxPresenter<MessageView>(view, activity) {

    fun getMessageList(page: Int, type: String) {
        val params = HashMap<String, Any>()
        // The page number is sent as a string, so page 1 becomes "1".
        params["current"] = page.toString()
        // The page size is fixed at five here, separate from ConstantHttp.PAGE_COUNT.
        params["limit"] = "5"
        params["type"] = type

        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMessageList(params)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<MessageListData>(mActivity, "getMessageList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // If e or its message is null, Kotlin's toString on null gives the text
                    // "null", and that is what the view receives.
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MessageListData?) {
                    dismissProgressDialog()
                    // The !! throws NullPointerException if the observer delivers a null response,
                    // before any branch runs.
                    when (response!!.code) {
                        0L -> mView.onSuccess(response)
                        else -> ToastUtils.showShort(response.msg)
                    }
                }

            })
    }

    /**
     * 获取消息详情
     */
    fun getMessageInfo(id:Int){
        val params = HashMap<String, Any>()
        // The id goes in as an Int, unlike the paging values in getMessageList, which are
        // converted to strings.
        params["id"] = id

        RestApi.getInstance()
            .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMessageInfo(params)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<MessageListData>(mActivity, "getMessageInfo", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail(e?.message.toString())
                }

                override fun onSuccess(response: MessageListData?) {
                    dismissProgressDialog()
                    when (response!!.code) {
                        // The detail is parsed as MessageListData and reaches the same onSuccess
                        // callback that getMessageList uses.
                        0L -> mView.onSuccess(response)
                        else -> ToastUtils.showShort(response.msg)
                    }
                }

            })
    }


}
