/*
 * Reads and creates listening sheets for a ListenSheetView. Two paged reads, one for the user's
 * own sheets and one for collected sheets, use the same map keys and the same HotVoiceData type.
 * Both pass code-0 bodies to onSheetSuccess, so the caller must remember which list it asked for.
 * A third request creates a sheet from a title and reports through onAddSheetSuccess. Each request
 * uses the shared chain: CommonService endpoint, ioToMain, ExceptionFunc, retryWhen, and an
 * HttpRxObserver named after the endpoint.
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
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.view.ListenSheetView

/**
 * 听单
 */
class ListenSheetPresenter(view: ListenSheetView, activity: BaseRxActivity<*>):
    BaseRxPresenter<ListenSheetView>(view, activity) {

    /**
     * page goes out as the Int "current" and the page size as "limit", a String form of
     * PAGE_COUNT. Page 1 with a PAGE_COUNT of 10 would send current=1 and limit="10".
     */
    fun getMyPlayList(page:Int){
        val map = HashMap<String, Any>()
        map["current"] = page
        map["limit"] = ConstantHttp.PAGE_COUNT.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMyPlayList(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<HotVoiceData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<HotVoiceData>(mActivity, "getMyPlayList", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // A null e is shown to the view as the text "null", because the template turns
                    // it into a string.
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(response: HotVoiceData?) {
                    dismissProgressDialog()
                    // A null body throws NullPointerException from the lambda before the code
                    // check.
                    requireNotNull(response) { throw NullPointerException() }
                    // A non-zero code shows msg as a toast and does not call onSheetSuccess.
                    if (response.code == 0L) {
                        mView.onSheetSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }

    /**
     * Same as getMyPlayList apart from the endpoint. Its result also goes to onSheetSuccess, so
     * the callback cannot tell the two lists apart.
     */
    fun getMyCollectPlay(page:Int){
        val map = HashMap<String, Any>()
        map["current"] = page
        map["limit"] = ConstantHttp.PAGE_COUNT.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMyCollectPlay(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<HotVoiceData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<HotVoiceData>(mActivity, "getMyCollectPlay", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(response: HotVoiceData?) {
                    dismissProgressDialog()
                    requireNotNull(response) { throw NullPointerException() }
                    if (response.code == 0L) {
                        mView.onSheetSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }

    /**
     * title is sent as given under "title".
     */
    fun createSheet(title:String){
        val map = HashMap<String, Any>()
        map["title"] = title
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .createSheet(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseResponse>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<BaseResponse>(mActivity, "createSheet", true) {
                override fun onFail(e: CommonException?) {
                    dismissProgressDialog()
                    // Unlike the list reads, a failed create shows the message as a toast and
                    // never calls the view.
                    ToastUtils.showShort("${e?.message}")
                }

                override fun onSuccess(response: BaseResponse?) {
                    dismissProgressDialog()
                    requireNotNull(response) { throw NullPointerException() }
                    if (response.code == 0L) {
                        // onAddSheetSuccess only reports the creation, and neither list is loaded
                        // again here.
                        mView.onAddSheetSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }


}
