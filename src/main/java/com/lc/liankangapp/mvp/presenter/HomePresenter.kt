/*
 * Loads the home screen and a few follow-up lists for a HomeView. Each request uses the same
 * RxJava chain: build a parameter map, call a CommonService endpoint, apply
 * TransformUtils.ioToMain, swap errors through ExceptionFunc, wrap the stream in retryWhen, then
 * subscribe an HttpRxObserver tagged with the request name. A body with code 0 goes to a view
 * callback chosen per request, any other code only shows msg as a toast, and failures go to a
 * failure callback on the view. The download-visibility request differs: it stores a flag through
 * KVSpUtils instead of calling the view, and it ignores failures.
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
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.constant.CommonService
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.HomeResponseData
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.view.HomeView

/**
 * The mView and mActivity used below come from BaseRxPresenter, built from these two constructor
 * arguments.
 */
class HomePresenter(view: HomeView, activity: BaseRxActivity<*>) :
    BaseRxPresenter<HomeView>(view, activity) {

    /**
     * Fetches the whole home page with an empty parameter map, and a code-0 body goes to
     * onSuccess.
     */
    fun getHomeDataRequest() {
        val map = HashMap<String, Any>()
        // retryWhen comes after onErrorResumeNext, so it only sees errors that the stream returned
        // by ExceptionFunc emits, never the raw endpoint errors.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getHomeDataRequest(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<HomeResponseData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<HomeResponseData>(mActivity, "getHomeDataRequest", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // The template turns a null e into the text "null", so the view always
                    // receives a non-null string.
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(response: HomeResponseData?) {
                    dismissProgressDialog()
                    // The lambda runs only when response is null and throws at once, so a null
                    // body ends in NullPointerException instead of requireNotNull's usual
                    // IllegalArgumentException.
                    requireNotNull(response) { throw NullPointerException() }
                    // Only an exact code of 0 counts as success. Any other code, such as 1, shows
                    // msg as a toast and the view gets no callback.
                    if (response.code == 0L) {
                        mView.onSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }

    /**
     * 换一换
     */
    fun getOtherHotAudio() {
        // Uses the same pipeline and empty map as getHomeDataRequest, but a code-0 body goes to
        // onChangeSuccess rather than onSuccess.
        val map = HashMap<String, Any>()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getOtherHotAudio(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<HomeResponseData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<HomeResponseData>(mActivity, "getOtherHotAudio", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(response: HomeResponseData?) {
                    dismissProgressDialog()
                    requireNotNull(response) { throw NullPointerException() }
                    if (response.code == 0L) {
                        mView.onChangeSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }

    /**
     * 其他精选
     */
    fun getOtherSelectAudio(page: Int) {
        // page goes out unchanged as the Int "current", while "limit" is PAGE_COUNT turned into a
        // String, so the map mixes value types; page 3 sends current=3.
        val map: MutableMap<String, Any> = HashMap()
        map["current"] = page
        map["limit"] = ConstantHttp.PAGE_COUNT.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getOtherSelectAudio(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<HomeResponseData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<HomeResponseData>(mActivity, "getOtherSelectAudio", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // Paging failures go to onLoadMoreFail, which keeps them apart from the
                    // first-load onFail path.
                    mView.onLoadMoreFail("${e?.message}")
                }

                override fun onSuccess(response: HomeResponseData?) {
                    dismissProgressDialog()
                    requireNotNull(response) { throw NullPointerException() }
                    if (response.code == 0L) {
                        mView.onLoadMoreSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }

    /**
     * Asks whether downloading should be shown and stores the answer, and no view callback is
     * made.
     */
    fun getIsDownLoad() {
        val map: MutableMap<String, Any> = HashMap()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getDownloadIsShow(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseResponse>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<BaseResponse>(mActivity, "getDownloadIsShow", false) {
                // Unlike the other requests, code is not checked here, so any non-null body
                // updates the stored flag.
                override fun onSuccess(response: BaseResponse?) {
                    dismissProgressDialog()
                    requireNotNull(response) { throw NullPointerException() }
                    // Any non-zero isDownload counts as true, so 1 or 2 store true and 0 stores
                    // false. Readers must use the key "isShwoDown" spelled exactly as written.
                    KVSpUtils.encode("isShwoDown",response.isDownload != 0)
                }

                // The body is empty, so a failed request leaves any earlier stored value as it
                // was.
                override fun onFail(e: CommonException?) {
                }

            })
    }
}
