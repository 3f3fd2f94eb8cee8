/*
 * Callbacks for listening history: loaded HistoryVoiceData, a failure message, a NullDate result
 * for onDelSingle, and a BaseResponse for delSuccess.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.HistoryVoiceData
import com.lc.liankangapp.mvp.bean.NullDate
import com.lc.liankangapp.mvp.model.BaseResponse

interface ListenHistoryView : com.base.app.common.base.BaseView {
    fun onHistorySuccess(obj: HistoryVoiceData)
    fun onFail(msg: String)
    fun onDelSingle(obj: NullDate)
    fun delSuccess(obj: BaseResponse)
}
