/*
 * Adds a generic success callback taking Any and a string failure callback to the base view.
 */
package com.lc.liankangapp.mvp.view

interface BaseView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: Any)
    fun onFail(msg: String)
}
