/*
 * Callbacks for comment results: loaded CommentData, general and talk failures, add-comment
 * success or failure, and the BaseResponse of a talk deletion.
 */
package com.lc.liankangapp.mvp.view

import com.lc.liankangapp.mvp.bean.CommentData
import com.lc.liankangapp.mvp.model.BaseResponse

interface CommentsView : com.base.app.common.base.BaseView {
    fun onSuccess(obj: CommentData)
    fun onFail(msg: String)
    fun onTalkFail(msg: String)
    fun addCommentSuccess(obj: Any)
    fun addCommentFail(msg: String)
    fun onDelTalkSuccess(msg: BaseResponse)
}
