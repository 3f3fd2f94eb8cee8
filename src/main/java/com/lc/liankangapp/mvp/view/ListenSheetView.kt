/*
 * Receives HotVoiceData for the sheet list, a failure message, and the BaseResponse of adding a
 * sheet.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.HotVoiceData
import com.lc.liankangapp.mvp.model.BaseResponse

interface ListenSheetView : com.base.app.common.base.BaseView {
    fun onSheetSuccess(obj: HotVoiceData)
    fun onFail(msg: String)
    fun onAddSheetSuccess(obj: BaseResponse)
}
