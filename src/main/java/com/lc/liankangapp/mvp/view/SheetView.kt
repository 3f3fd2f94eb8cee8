/*
 * Receives the SheetTypeBean result or a failure message.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.SheetTypeBean

interface SheetView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: SheetTypeBean)
    fun onFail(msg: String)
}
