/*
 * Binds comment records into item_voice_comment. Each row shows the author name, content, time and
 * a circular avatar. A checkbox toggles the content between a two-line view and a wider line
 * limit, switching its own label as it does. The delete button appears only when the logged-in
 * user id matches the comment's createBy, and taps on it go to the owner's item-child listener.
 */
package com.lc.liankangapp.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.base.app.common.utils.KVSpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.CommentData

class SheetCommentListAdapter(minorIconList: List<CommentData.RecordsBean>) : BaseQuickAdapter<CommentData.RecordsBean, BaseViewHolder>(R.layout.item_voice_comment, minorIconList) {

    override fun convert(helper: BaseViewHolder?, item: CommentData.RecordsBean?) {
        val textView: TextView? = helper?.getView(R.id.tv_tourist_context)
        val cbAll = helper!!.getView<CheckBox>(R.id.cb_change)
        // The listener is replaced on each bind, so a recycled checkbox always acts on the text
        // view of its current row.
        cbAll.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    // When checked, maxLines is set to the context's
                    // wallpaperDesiredMinimumHeight, which raises the cap above the two lines set
                    // when unchecked.
                    textView?.maxLines = mContext.wallpaperDesiredMinimumHeight
                    cbAll.text = "收起"
                } else {
                    textView?.setLines(2)
                    cbAll.text = "全部"
                }
            }
        })
        val tvCommentDel: TextView = helper!!.getView<TextView>(R.id.tv_comment_del)
        // The stored user id string is compared with createBy converted to a string.
        val UserId = KVSpUtils.decodeString(ConstantHttp.UserId)
        // Only the comment's author may delete it
        if (UserId == item!!.createBy.toString()) {
            tvCommentDel.visibility = View.VISIBLE
        } else {
            tvCommentDel.visibility = View.GONE
        }

        helper?.setText(R.id.tv_tourist_name, item.userName)
        helper?.setText(R.id.tv_tourist_context, item.content)
        helper?.setText(R.id.tv_tourist_date, item.createTime)
        val headImg: String? = item.headImg
        val ivUserImage = helper!!.getView<ImageView>(R.id.iv_user_image)
        GlideUtils.loadCircularCImage(mContext, headImg, ivUserImage)
        // The delete tap is only routed here; removing the comment is up to whoever listens.
        helper?.addOnClickListener(R.id.tv_comment_del)
    }

}
