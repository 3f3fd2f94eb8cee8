/*
 * Loads listen data for a ListenSheetDetailInfoView: the detail of one play list by id, and a page
 * of collected plays. Both methods follow the same chain: a parameter map, a CommonService call on
 * ConstantHttp.HTTP_HOST_URL, the error-mapping and retry operators, and an HttpRxObserver whose
 * callbacks close the progress dialog first. Failures reach mView.onFail. A non-zero response code
 * is only shown as a toast with the server msg, so the view gets no callback in that case.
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
import com.lc.liankangapp.mvp.bean.SheetDetailData
import com.lc.liankangapp.mvp.view.ListenSheetDetailInfoView

class MyListenDetailPresenter(view: ListenSheetDetailInfoView, activity: BaseRxActivity<out BaseRxPresenter<*>>) : BaseRxPresenter<ListenSheetDetailInfoView>(view, activity) {

    /**
     * 歌单详情
     */
    fun getMyPlayList(id: String) {
        val params = HashMap<String, Any>()
        // The id is passed on as the caller's string, with no conversion.
        params["id"] = id
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getMyPlayListInfo(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SheetDetailData>(mActivity, "getMyPlayListInfo", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // A null exception or a null message reaches the view as the text "null".
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: SheetDetailData?) {
                        dismissProgressDialog()
                        when (response!!.code) {
                            0L -> {
                                // The play list detail has its own callback, onSheetInfoSuccess,
                                // instead of a generic onSuccess.
                                mView.onSheetInfoSuccess(response)
                            }
                            else -> ToastUtils.showShort(response!!.msg)
                        }
                    }

                })
    }

    /**
     * 收听收藏
     */
    fun getMyCollectPlay(page: Int) {
        val params = HashMap<String, Any>()
        // current is put in as the Int page, while limit is the string form of
        // ConstantHttp.PAGE_COUNT, so the two paging values are sent with different types.
        params["current"] = page
        params["limit"] = ConstantHttp.PAGE_COUNT.toString()
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
                .getMyCollectPlay(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<HotVoiceData>(mActivity, "getMyCollectPlay", true) {
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: HotVoiceData?) {
                        dismissProgressDialog()
                        // response!! throws NullPointerException when a null response arrives,
                        // before the code is checked.
                        when (response!!.code) {
                            0L -> {

                            }
                            else -> ToastUtils.showShort(response.msg)
                        }
                    }

                })
    }
}
