/*
 * Manages the listening history for a ListenHistoryView. One request reads entries filtered by
 * keywords, one deletes the entries for a date, and one deletes a single entry by id. Each request
 * builds a one-entry map, runs it through the shared chain (CommonService call, ioToMain,
 * ExceptionFunc error swap, retryWhen) and subscribes an HttpRxObserver named after the endpoint.
 * A body with code 0 goes to a callback specific to that request, and other codes show msg as a
 * toast. All three requests report failure through the same onFail, so that callback alone does
 * not tell which request failed.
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
import com.lc.liankangapp.mvp.bean.HistoryVoiceData
import com.lc.liankangapp.mvp.bean.NullDate
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.view.ListenHistoryView

/**
 * 听书历史
 */
class ListenHistoryPresenter(view: ListenHistoryView, activity: BaseRxActivity<*>) :
    BaseRxPresenter<ListenHistoryView>(view, activity) {

    /**
     * keywords is sent as given, and an empty string is still put into the map rather than left
     * out.
     */
    fun getHistoryRequest(keywords: String) {
        val map = HashMap<String, Any>()
        map["keywords"] = keywords
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getHistoryVoice(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<HistoryVoiceData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<HistoryVoiceData>(mActivity, "getHistoryVoice", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null e reaches the view as the text "null" because of the string template.
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(response: HistoryVoiceData?) {
                    dismissProgressDialog()
                    // A null body throws NullPointerException from the lambda before any view
                    // callback runs.
                    requireNotNull(response) { throw NullPointerException() }
                    // For a non-zero code only a toast appears and onHistorySuccess is not called.
                    if (response.code == 0L) {
                        mView.onHistorySuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })

    }

    /**
     * Deletes history by date. The date string is passed through without checks, so its format
     * must match what delHistoryVoice expects.
     */
    fun delHistoryRequest(date: String) {
        val map = HashMap<String, Any>()
        map["date"] = date
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .delHistoryVoice(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseResponse>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<BaseResponse>(mActivity, "delHistoryVoice", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(response: BaseResponse?) {
                    dismissProgressDialog()
                    requireNotNull(response) { throw NullPointerException() }
                    if (response.code == 0L) {
                        // delSuccess receives the whole BaseResponse. The history is not fetched
                        // again here, so the caller decides whether to call getHistoryRequest
                        // again.
                        mView.delSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }


    /**
     * Despite the "get" prefix, this deletes one entry by sending id under "id" to
     * delSingleHistoryVoice.
     */
    fun getHistorySingleDel(id: String) {
        val map = HashMap<String, Any>()
        map["id"] = id
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .delSingleHistoryVoice(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<NullDate>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<NullDate>(mActivity, "delSingleHistoryVoice", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail("${e?.message}")
                }

                // The body is typed as NullDate, and only its code and msg are read here.
                override fun onSuccess(response: NullDate?) {
                    dismissProgressDialog()
                    requireNotNull(response) { throw NullPointerException() }
                    if (response.code == 0L) {
                        mView.onDelSingle(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }
}
