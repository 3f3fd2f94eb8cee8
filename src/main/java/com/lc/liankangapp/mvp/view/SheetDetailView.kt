/*
 * Receives SheetDetailData, a failure message, and an untyped collections result.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.SheetDetailData

interface SheetDetailView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: SheetDetailData)
    fun onFail(msg: String)
    fun onCollectionsSuccess(obj: Any)
}
