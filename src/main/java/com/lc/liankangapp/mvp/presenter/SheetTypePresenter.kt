/*
 * Fetches one page of sheets, filtered by played and styleNum, for SheetView. It uses the same
 * RestApi chain as the other presenters and sends a code 0 SheetTypeBean to mView.onSuccess.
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
import com.lc.liankangapp.mvp.bean.SheetTypeBean
import com.lc.liankangapp.mvp.view.SheetView

import java.util.HashMap

class SheetTypePresenter(view: SheetView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<SheetView>(view, activity) {

    /**
     * current and limit are sent as strings, played as an Int and styleNum unchanged. For example,
     * page 1, played 0 and styleNum "A" send current "1", limit as PAGE_COUNT in text, played 0
     * and styleNum "A".
     */
    fun getSheetTypeRequest(page: Int,played: Int,styleNum: String) {
        val map = HashMap<String, Any>()
        map["current"] = page.toString()
        map["limit"] = ConstantHttp.PAGE_COUNT.toString()
        map["styleNum"] = styleNum
        map["played"] = played
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getSheetRequest(map)
                .compose(TransformUtils.ioToMain<SheetTypeBean>())
                .onErrorResumeNext(ExceptionFunc<SheetTypeBean>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SheetTypeBean>(mActivity, "getSheetTypeRequest", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    // Only code 0 reaches the view. Other codes give just a toast of msg, so a
                    // paging list must not expect every request to end in onSuccess or onFail.
                    override fun onSuccess(response: SheetTypeBean?) {
                        dismissProgressDialog()
                        if (response!!.code==0L) {
                            mView.onSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }

}
