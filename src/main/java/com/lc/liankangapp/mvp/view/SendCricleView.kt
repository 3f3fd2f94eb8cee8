/*
 * Receives an upload's BaseResponse and an untyped send result, with one shared failure callback.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.model.BaseResponse

interface SendCricleView : com.base.app.common.base.BaseView {
    fun onUploadeSuccess(obj: BaseResponse)
    fun onFail(msg: String)
    fun onSendSuccess(obj: Any)
}
