/*
 * Fetches the sheet label list for any BaseView. It sends an empty parameter map to
 * getSheetLableRequest. A code 0 SheetLableData goes to mView.onSuccess, other codes show msg as a
 * toast, and failures go to mView.onFail.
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
import com.lc.liankangapp.mvp.bean.SheetLableData
import com.lc.liankangapp.mvp.view.BaseView

import java.util.HashMap

class SheetLablePresenter (view: BaseView, activity: BaseRxActivity<out BaseRxPresenter<*>>): BaseRxPresenter<BaseView>(view, activity) {

    /**
     * The endpoint takes a map but no parameters are set, so every call sends an empty HashMap and
     * makes the same request.
     */
    fun getSheetLableRequest() {
        val map = HashMap<String, Any>()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getSheetLableRequest(map)
                .compose(TransformUtils.ioToMain<SheetLableData>())
                .onErrorResumeNext(ExceptionFunc<SheetLableData>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SheetLableData>(mActivity, "getSheetLableRequest", true) {
                    // Failures reach the view as text. A null message becomes the string "null"
                    // through toString.
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: SheetLableData?) {
                        dismissProgressDialog()
                        // Because the view is the generic BaseView, onSuccess receives the whole
                        // SheetLableData as is.
                        if (response!!.code==0L) {
                            mView.onSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }
}
