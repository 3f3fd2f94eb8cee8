/*
 * Binds each AudioBaseData to an item_like_item row. The title and timesPlay become text, the
 * cover is loaded as a circular image through GlideUtils, and a state icon is picked from
 * privileges.
 */
package com.lc.liankangapp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioBaseData

/**
 * 明星推荐
 */
class HomeSongLikeAdapter(voiceList: List<AudioBaseData>) :
    BaseQuickAdapter<AudioBaseData, BaseViewHolder>(
        R.layout
            .item_like_item, voiceList
    ) {
    override fun convert(helper: BaseViewHolder?, item: AudioBaseData) {
        helper?.setText(R.id.tv_song_title, item.title)
        helper?.setText(R.id.tv_modular_name, item.timesPlay)
        val coverImg = item.coverImg
        val ivImg = helper!!.getView<ImageView>(R.id.iv_song_cover)
        GlideUtils.loadCircularCImage(mContext, coverImg, ivImg)
        // A privileges value of 0 shows the VIP badge, and every other value, including any
        // nonzero code, shows the free badge.
        if (item.privileges == 0) {
            helper?.setImageResource(R.id.iv_song_state, R.mipmap.ic_vip)
        } else {
            helper?.setImageResource(R.id.iv_song_state, R.mipmap.ic_free)
        }
    }
}
