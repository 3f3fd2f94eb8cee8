/*
 * Loads sleep-audio data for a SleepAudiolView through three requests to CommonService at
 * ConstantHttp.HTTP_HOST_URL: a type list, a menu for a firstNum, and a paged list for a
 * secondNum. Each method builds a parameter map and runs it through the same Rx chain. On reply,
 * each closes the progress dialog, passes a result with code 0 to the view's matching callback,
 * and otherwise shows its msg in a toast. Request errors go to onFail. The methods share no state,
 * so they can be called in any order.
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
import com.lc.liankangapp.mvp.bean.SleepAudioData
import com.lc.liankangapp.mvp.bean.SleepAudioInfoData
import com.lc.liankangapp.mvp.bean.SleepTypeData
import com.lc.liankangapp.mvp.view.SleepAudiolView

/**
 * 催眠音乐
 */
class SleepAudioPresenter(view: SleepAudiolView, activity: BaseRxActivity<out BaseRxPresenter<*>>): BaseRxPresenter<SleepAudiolView>(view, activity) {

    /**
     * Sends an empty parameter map, and a result with code 0 goes to onTypeSuccess.
     */
    fun getTypeRequest() {
        val map = HashMap<String,Any>()
        // The service is created anew from RestApi on each call. The chain applies
        // TransformUtils.ioToMain, maps errors through ExceptionFunc, hands 2 to
        // RetryWhenNetworkException, and subscribes with an HttpRxObserver tagged by a name
        // string.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService::class.java)
                .getSleepFistType(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SleepTypeData>(mActivity, "getTypeRequest", true){
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        // If e is null, e?.message.toString() yields the text "null" rather than
                        // throwing, so the view always gets some string.
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: SleepTypeData?) {
                        dismissProgressDialog()
                        // The code is compared as a Long. Any nonzero code only shows msg in a
                        // toast, and the view gets no callback at all.
                        if (response!!.code == 0L) {
                            mView.onTypeSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                })



    }

    /**
     * The caller's firstNum string is sent as-is under the key "firstNum", and a code-0 reply goes
     * to onSuccess.
     */
    fun getSleepList(firstNum:String) {
        val map = HashMap<String,Any>()
        map["firstNum"] = firstNum
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService::class.java)
                .getSingMenu(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SleepAudioData>(mActivity, "addCollectionsRequest", true){
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: SleepAudioData?) {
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
     * For example, getMoreSleepList(3, 2) sends secondNum=3, current=2 and limit=PAGE_COUNT as a
     * string, so the page size is set only by that constant.
     */
    fun getMoreSleepList(second:Int, page: Int) {
        val map = HashMap<String,Any>()
        map["secondNum"] = second
        map["current"] = page
        map["limit"] = ConstantHttp.PAGE_COUNT.toString()
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService::class.java)
                .getSleepList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(ExceptionFunc())
                .retryWhen(RetryWhenNetworkException(2))
                .subscribe(object : HttpRxObserver<SleepAudioInfoData>(mActivity, "getSleepList", true){
                    override fun onFail(e: CommonException?) {
                        dismissProgressDialog()
                        mView.onFail(e?.message.toString())
                    }

                    override fun onSuccess(response: SleepAudioInfoData?) {
                        dismissProgressDialog()
                        if (response!!.code == 0L) {
                            // Each page is handed over on its own, and combining pages is left to
                            // the view.
                            mView.onMoreSuccess(response)
                        } else {
                            ToastUtils.showShort(response.msg)
                        }




                    }
                })



    }
}
