/*
 * Loads a page of featured MVs filtered by style for a SelectMVView. getSelectMvRequest builds the
 * paging and style parameters, calls CommonService on ConstantHttp.HTTP_HOST_URL through the
 * shared error-mapping and retry operators, and subscribes with an HttpRxObserver. The other
 * presenters use a toast, but here both network failures and non-zero response codes end at
 * mView.onFail, so every outcome the observer reports reaches the view.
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
import com.lc.liankangapp.constant.CommonService
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.view.SelectMVView

class SelectMvPresenter(view: SelectMVView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<SelectMVView>(view, activity) {

    /**
     * 按风格分页获取精选MV
     */
    fun getSelectMvRequest(styleNum: String, page: Int) {
        val params = HashMap<String, Any>()
        // current and limit are sent as strings. styleNum is passed through unchanged from the
        // caller.
        params["current"] = page.toString()
        params["limit"] = ConstantHttp.PAGE_COUNT.toString()
        params["styleNum"] = styleNum
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getSelectMvList(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SelectVideoBean>(mActivity, "getSheetTypeRequest", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // A null exception or a null message becomes the text "null" for the view.
                        mView.onFail(e?.message.toString())
                    }

                    // The dialog is closed before branching, so it is dismissed for every code,
                    // including those routed to onFail.
                    override fun onSuccess(response: SelectVideoBean?) {
                        dismissProgressDialog()
                        // Only code 0 reaches onSuccess. Other codes go to onFail with the server
                        // msg, which also closes the load-more footer.
                        when (response!!.code) {
                            0L -> {
                                mView.onSuccess(response)
                            }
                            else -> mView.onFail(response.msg)
                        }
                    }
                })
    }
}
