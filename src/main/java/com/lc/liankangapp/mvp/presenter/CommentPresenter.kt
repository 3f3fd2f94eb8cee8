/*
 * Loads, adds and deletes comments for a CommentsView through the shared CommonService. Each
 * method builds a parameter map, sends it and routes the reply to view callbacks, with a code of 0
 * meaning success. Other codes go to a toast for listing and adding, but to onTalkFail for
 * deleting. The list and add calls dismiss the activity's progress dialog on every reply; the
 * delete call does not touch it.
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
import com.lc.liankangapp.mvp.bean.CommentData
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.view.CommentsView

class CommentPresenter(view:CommentsView,activity: BaseRxActivity<out BaseRxPresenter<*>>)
    : BaseRxPresenter<CommentsView>(view, activity) {


    /**
     * Requests one page of comments for the item id; for page 2 the map carries current "2" and
     * limit as PAGE_COUNT in text, while type stays an Int.
     */
    fun getCommentList(id: String,page:Int,type:Int){


        val params: MutableMap<String, Any> = HashMap()
        params["current"] = page.toString()
        params["limit"] = ConstantHttp.PAGE_COUNT.toString()
        params["type"] = type
        params["id"] = id

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java)
            .getCommentListRequest(params)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<CommentData>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<CommentData>(mActivity, "getSheetDetailRequest", true){
                override fun onFail(e: CommonException?) {
                    mActivity.dismissProgressDialog()
                    mView.onFail("${e?.message}")
                }

                override fun onSuccess(d: CommentData?) {
                    mActivity.dismissProgressDialog()
                    d!!.apply {
                        // Non-zero codes only show msg, so the view is not told of that failure.
                        if (code == 0L) {
                            mView.onSuccess(d)
                        } else {
                            ToastUtils.showShort(msg)
                        }
                    }
                }
            })

    }


    /**
     * Posts a new comment; the target id is sent under the key fileId rather than id, together
     * with the content and type.
     */
    fun addComment(id: String,content:String,type:Int){


        val params : MutableMap<String, Any> = HashMap()
        params["content"] = content
        params["type"] = type
        params["fileId"] = id

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL,CommonService::class.java).addCommentRequest(params)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc<BaseResponse>())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(mActivity,"getSheetDetailRequest",false){
                override fun onFail(e: CommonException?) {
                    mActivity.dismissProgressDialog()
                    // Failures go to addCommentFail rather than onFail, which the list request
                    // uses.
                    mView.addCommentFail("${e?.message}")
                }

                override fun onSuccess(d: BaseResponse?) {
                    mActivity.dismissProgressDialog()
                    d!!.apply {
                        if (code == 0L) {
                            // this is the same response object d, passed whole to the view.
                            mView.addCommentSuccess(this)
                        } else {
                            ToastUtils.showShort(msg)
                        }
                    }
                }
            })
    }


    /**
     * del comment talk
     */
    fun postDelTalk(id: String) {
        // Capacity 1 fits the single id entry.
        val params = HashMap<String, String>(1)
        params["id"] = id

        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService::class.java).postDelTalk(params)
            .compose(TransformUtils.ioToMain())
            .onErrorResumeNext(ExceptionFunc())
            .retryWhen(RetryWhenNetworkException(2))
            .subscribe(object : HttpRxObserver<BaseResponse>(mActivity, "audiolist", false) {
                // Transport failures here and non-zero codes below both end in onTalkFail, so a
                // failed delete reaches the view instead of a toast.
                override fun onFail(e: CommonException) {
                    mView.onTalkFail(e.message.toString())
                }

                override fun onSuccess(response: BaseResponse) {
                    response.apply {
                        if (code == 0L) {
                            mView.onDelTalkSuccess(response)
                        } else {
                            mView.onTalkFail(msg)
                        }
                    }
                }
            })

    }
}
