/*
 * Minimal view contract: an untyped success result and a failure message.
 */
package com.lc.liankangapp.mvp.view

interface MainView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: Any)
    fun onFail(msg: String)
}
