/*
 * Loads one page of news for a BaseView. getNewsList sends the paging values and calls
 * CommonService on ConstantHttp.HTTP_HOST_URL through the shared error-mapping and retry
 * operators. It handles the result in an HttpRxObserver that closes the progress dialog before
 * reporting to the view.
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
import com.lc.liankangapp.mvp.bean.NewsData
import com.lc.liankangapp.mvp.view.BaseView

class NewsPresenter(view: BaseView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<BaseView>(view, activity) {

    fun getNewsList(page: Int) {
        val params = HashMap<String, Any>()
        // Both paging values are strings: page 3 is sent as "3", and limit as the text of
        // ConstantHttp.PAGE_COUNT.
        params["current"] = page.toString()
        params["limit"] = ConstantHttp.PAGE_COUNT.toString()
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getNewsList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<NewsData>(mActivity, "getNewsList", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // When the exception or its message is null, the view receives the text
                        // "null".
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: NewsData?) {
                        dismissProgressDialog()
                        // Code 0 reaches mView.onSuccess. Any other code only shows the server msg
                        // as a toast, so the view gets no callback. A null response fails at !!
                        // with NullPointerException.
                        when (response!!.code) {
                            0L -> mView.onSuccess(response)
                            else -> ToastUtils.showShort(response.msg)
                        }
                    }

                })
    }
}
