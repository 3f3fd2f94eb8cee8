/*
 * Home view callbacks in three pairs: an initial load with Any, then change and load-more with
 * HomeResponseData, each pair with its own failure message.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.HomeResponseData

interface HomeView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: Any)
    fun onFail(msg: String)
    fun onChangeSuccess(obj: HomeResponseData)
    fun onChangeFail(msg: String)
    fun onLoadMoreSuccess(obj: HomeResponseData)
    fun onLoadMoreFail(msg: String)
}
