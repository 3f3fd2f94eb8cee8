/*
 * Receives sheet details as SheetDetailData, a failure message, and the BaseResponse of adding a
 * sheet.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.SheetDetailData
import com.lc.liankangapp.mvp.model.BaseResponse

interface ListenSheetDetailInfoView : com.base.app.common.base.BaseView {
    fun onSheetInfoSuccess(obj: SheetDetailData)
    fun onFail(msg: String)
    fun onAddSheetSuccess(obj: BaseResponse)
}
