/*
 * Receives hot voice data and listening history through separate callbacks, which share one
 * failure callback.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.HistoryVoiceData
import com.lc.liankangapp.mvp.bean.HotVoiceData

interface MyListenView : com.base.app.common.base.BaseView {
    fun onHotSuccess(obj: HotVoiceData)
    fun onHistorySuccess(obj: HistoryVoiceData)
    fun onFail(msg: String)
}
