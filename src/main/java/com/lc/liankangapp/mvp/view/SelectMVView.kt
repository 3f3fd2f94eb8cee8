/*
 * Receives a SelectVideoBean declared in the presenter package, plus failure and untyped
 * collections results.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.presenter.SelectVideoBean

interface SelectMVView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: SelectVideoBean)
    fun onFail(msg: String)
    fun onCollectionsSuccess(obj: Any)
}
