/*
 * Binds message rows that show a title, content, time and cover image, with a badge marking unread
 * items. Tapping a row opens MessageDetailActivity with the message fields as extras. It also
 * marks the item read in memory and asks for a rebind, so convert runs again and hides the badge.
 * Each MsgHolder creates its badge once, and convert only changes that badge's number.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.message.MessageDetailActivity
import com.lc.liankangapp.mvp.bean.MessageListData
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class AuctionMessageAdapter(minorIconList: List<MessageListData.DataBean>) : BaseQuickAdapter<MessageListData.DataBean, AuctionMessageAdapter.MsgHolder>(
    R.layout.item_msg,
    minorIconList
){


    private var mItemSize = 0

    override fun convert(msgHolder: MsgHolder, item: MessageListData.DataBean) {
        msgHolder.setText(R.id.tv_msg_title, item.title)
        msgHolder.setText(R.id.tv_msg_context, item.content)
        msgHolder.setText(R.id.tv_msg_title, item.title)
        msgHolder.setText(R.id.tv_msg_time, item.createTime)
        val iv_msg_cover = msgHolder.getView<ImageView>(R.id.iv_msg_cover)
        GlideUtils.loadNormalImage(mContext, item.coverImg, iv_msg_cover, R.mipmap.ic_image_normal_fang)

        msgHolder.itemView.setOnClickListener {
            // Extras are keyed "msgID", "title", "content" and "time"; the detail screen must read
            // the same keys.
            mContext.startActivity(Intent(mContext, MessageDetailActivity::class.java)
                .putExtra("msgID",item.id)
                .putExtra("title",item.title)
                .putExtra("content",item.content)
                .putExtra("time",item.createTime))
            item.isRead = "1"
            // Rebinding this row makes convert take the read branch below, which clears the badge
            // without reloading the list.
            notifyItemChanged(msgHolder.adapterPosition)
        }
        if ("0" == item.isRead) {
            // In QBadgeView a negative number draws a plain dot with no count, and 0 hides the
            // badge.
            msgHolder.badgeView.badgeNumber = -1
        } else {
            msgHolder.badgeView.badgeNumber = 0
        }

    }



    /**
     * Inner class so that it can use the adapter's mContext. The badge is attached to
     * lin_msg_header when the holder is created, not on each bind.
     */
    inner class MsgHolder(itemView: View) : BaseViewHolder(itemView) {
        val badgeView: Badge = QBadgeView(mContext)
            .bindTarget(getView(R.id.lin_msg_header))
            .setBadgePadding(4f, true)

    }
}
