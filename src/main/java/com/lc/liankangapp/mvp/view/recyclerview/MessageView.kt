/*
 * Receives MessageListData through both the list and info callbacks, plus a failure message.
 */
package com.lc.liankangapp.mvp.view.recyclerview

import com.base.app.common.base.BaseView
import com.lc.liankangapp.mvp.bean.MessageListData

interface MessageView : BaseView {
    fun onSuccess(obj: MessageListData)
    fun onFail(msg: String)
    fun onInfoSuccess(obj: MessageListData)
}
