/*
 * Receives AudioMvData, a failure message, and an untyped collections result.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.AudioMvData

interface MVDetailView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: AudioMvData)
    fun onFail(msg: String)
    fun onCollectionsSuccess(obj: Any)
}
