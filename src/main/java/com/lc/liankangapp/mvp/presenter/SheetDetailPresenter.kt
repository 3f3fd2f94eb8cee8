/*
 * Loads one sheet's paged detail and changes its collection state for SheetDetailView. Both
 * methods build a field map and call a CommonService endpoint through the same RestApi chain. Each
 * callback dismisses the progress dialog. A code 0 response goes to the view, and any other code
 * becomes a toast.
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
import com.lc.liankangapp.mvp.bean.SheetDetailData
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.view.SheetDetailView

import java.util.HashMap

class SheetDetailPresenter(view: SheetDetailView, activity: BaseRxActivity<out BaseRxPresenter<*>>): BaseRxPresenter<SheetDetailView>(view, activity) {

    /**
     * current and limit are sent as strings and id unchanged. For example, page 2 with a
     * PAGE_COUNT of 10 sends current "2" and limit "10".
     */
    fun getSheetDetailRequest(id: String,page: Int) {
        val map = HashMap<String, Any>()
        map["current"] = page.toString()
        map["limit"] = ConstantHttp.PAGE_COUNT.toString()
        map["id"] = id
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getSheetDetailRequest(map)
                .compose(TransformUtils.ioToMain<SheetDetailData>())
                .onErrorResumeNext(ExceptionFunc<SheetDetailData>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SheetDetailData>(mActivity, "getSheetDetailRequest", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    // Only code 0 reaches mView.onSuccess. Any other code shows msg as a toast,
                    // and the view gets no callback.
                    override fun onSuccess(response: SheetDetailData?) {
                        dismissProgressDialog()
                        if (response!!.code == 0L) {
                            mView.onSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }

    /**
     * Sends cFlag and id as Int values, whereas getSheetDetailRequest sends its paging numbers as
     * strings.
     */
    fun addCollectionsRequest(id: Int,cFlag: Int) {
        val map = HashMap<String, Any>()
        map["cFlag"] = cFlag
        map["id"] = id
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .addCollectionsRequest(map)
                .compose(TransformUtils.ioToMain<BaseResponse>())
                .onErrorResumeNext(ExceptionFunc<BaseResponse>())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "addCollectionsRequest", true) {
                    // This observer dismisses the dialog through mActivity directly, while the
                    // other observers here call the presenter's dismissProgressDialog.
                    override fun onFail(e: CommonException?) {
                        mActivity.dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: BaseResponse?) {
                        mActivity.dismissProgressDialog()
                        if (response!!.code==0L) {
                            // The view is told through onCollectionsSuccess, kept apart from the
                            // detail page's onSuccess.
                            mView.onCollectionsSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })
    }
}
