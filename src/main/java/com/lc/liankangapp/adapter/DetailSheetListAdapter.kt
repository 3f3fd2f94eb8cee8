/*
 * Binds one row per audio track in a sheet: a 1-based index, the title, a video icon, and, when a
 * stored flag allows it, a download-state icon. That icon is chosen by looking up the track's id
 * in the local LitePal store. The host screen handles clicks on the download icon, the video icon
 * and the title through the adapter's child-click listener.
 */
package com.lc.liankangapp.adapter

import android.widget.TextView
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioBaseData
import org.litepal.LitePal

class DetailSheetListAdapter(voiceList: List<AudioBaseData>) :
    BaseQuickAdapter<AudioBaseData, BaseViewHolder>(R.layout.item_sheet_voice, voiceList) {
    override fun convert(helper: BaseViewHolder?, item: AudioBaseData) {
        val tvIndex = helper?.getView<TextView>(R.id.tv_index)
        // The index is the adapter position plus one, so the first row shows "1".
        tvIndex?.text = (helper!!.adapterPosition + 1).toString()
        tvIndex?.setCompoundDrawables(null, null, null, null)
        helper?.setText(R.id.tv_voice_name, item.title)
        // The video icon is shown only when the track has a videoId.
        if (StringUtils.isEmpty(item.videoId)) {
            helper?.setVisible(R.id.iv_voice_mv, false)
        } else {
            helper?.setVisible(R.id.iv_voice_mv, true)
        }
        val isFlag = KVSpUtils.decodeBoolean("isShwoDown")
        if (isFlag!!) {
            helper?.setVisible(R.id.iv_voice_down, true)
            val id1 = item.id.toString()
            // A stored AudioBaseData row with the same id means the track is already saved
            // locally, so the finished icon is shown instead of the download icon.
            val query =
                LitePal.where("id = ?", id1).find(AudioBaseData::class.java)

            if (query != null && query.size > 0) {
                helper?.setImageDrawable(R.id.iv_voice_down, mContext.getDrawable(R.mipmap.ic_down_finish))
            } else {
                helper?.setImageDrawable(R.id.iv_voice_down, mContext.getDrawable(R.mipmap.ic_voice_down))
            }
        } else {
            helper?.setVisible(R.id.iv_voice_down, false)
        }
        // Registers these views for the adapter's item-child-click callback; the handling is done
        // by whoever sets that listener.
        helper?.addOnClickListener(R.id.iv_voice_down)
        helper?.addOnClickListener(R.id.iv_voice_mv)
        helper?.addOnClickListener(R.id.tv_voice_name)
    }

}
