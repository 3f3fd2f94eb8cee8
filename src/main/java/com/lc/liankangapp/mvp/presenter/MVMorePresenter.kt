/*
 * Fetches more MV entries for an album and toggles a collection, for a MVMoreView. Both requests
 * use the shared chain of CommonService call, ioToMain, ExceptionFunc and retryWhen. Each observer
 * closes the activity's progress dialog first, then sends a code-0 body to the view, shows any
 * other code's msg as a toast, and routes failures to onFail. Both requests share onFail, so from
 * the view's side a failure in one looks the same as a failure in the other.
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
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.view.MVMoreView

class MVMorePresenter (view: MVMoreView, activity: BaseRxActivity<*>) :
    BaseRxPresenter<MVMoreView>(view, activity) {
    /**
     * The Int id is sent under the key "albumId".
     */
    fun getMoreMVRequest(id: Int) {
        val map = HashMap<String, Any>()
        map["albumId"] = id
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getMoreMvRequest(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<AudioMvData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<AudioMvData>(mActivity, "getMoreMVRequest", true) {
                override fun onFail(e: CommonException?) {
                    // The dialog is closed on mActivity directly, before the view hears about the
                    // failure; a null e reaches onFail as the text "null".
                    mActivity.dismissProgressDialog()
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(response: AudioMvData?) {
                    mActivity.dismissProgressDialog()
                    // A null body throws NullPointerException from the lambda before any view
                    // call.
                    requireNotNull(response) { throw NullPointerException() }
                    // Only an exact code of 0 reaches onSuccess, and any other code only shows msg
                    // as a toast.
                    if (response.code == 0L) {
                        mView.onSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }


    /**
     * cFlag is sent under "tFlag" and id under "id" to addDingyueRequest, and this method gives no
     * meaning to the flag values.
     */
    fun addCollectionsRequest(id: Int, cFlag: Int) {
        val map = HashMap<String, Any>()
        map["tFlag"] = cFlag
        map["id"] = id
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .addDingyueRequest(map)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseResponse>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object :
                HttpRxObserver<BaseResponse>(mActivity, "addCollectionsRequest", true) {
                override fun onFail(e: CommonException?) {
                    mActivity.dismissProgressDialog()
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(response: BaseResponse?) {
                    mActivity.dismissProgressDialog()
                    requireNotNull(response) { throw NullPointerException() }
                    // A code-0 body goes to onCollectionsSuccess, and any other code only shows
                    // msg as a toast.
                    if (response.code == 0L) {
                        mView.onCollectionsSuccess(response)
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }

            })
    }

}
