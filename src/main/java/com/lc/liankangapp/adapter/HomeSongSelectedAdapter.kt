/*
 * Fills each item_song_selected row from an AudioBaseData: play count, a shortened title,
 * description, a square cover with a placeholder, and a VIP or free badge chosen from privileges.
 */
package com.lc.liankangapp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioBaseData

/**
 * 首页每日推荐精选推荐歌曲
 */
class HomeSongSelectedAdapter(voiceList: List<AudioBaseData>) :
    BaseQuickAdapter<AudioBaseData, BaseViewHolder>(
        R.layout
            .item_song_selected, voiceList
    ) {
    override fun convert(helper: BaseViewHolder?, item: AudioBaseData?) {
        helper?.setText(R.id.tv_modular_name, item?.timesPlay)
        //名字如果大于7个字 6之后用省略号
        val name = item?.title
        val length = name?.length
        // Titles over seven characters keep only the first six plus an ellipsis, so a
        // nine-character title shows six characters and "...", while a title of exactly seven is
        // shown whole.
        if (length!! > 7) {
            helper?.setText(R.id.tv_play_name, name!!.substring(0, 6) + "...")
        } else {
            helper?.setText(R.id.tv_play_name, item?.title)
        }
        helper?.setText(R.id.tv_play_context, item?.description)
        GlideUtils.loadNormalImage(
            mContext, item?.coverImg, helper!!.getView<ImageView>(
                R.id
                    .iv_song_cover
            ), R.mipmap.ic_image_normal_fang
        )
        // Only privileges equal to 0 gets the VIP icon.
        if (item!!.privileges == 0) {
            helper?.setImageResource(R.id.iv_song_state, R.mipmap.ic_vip)
        } else {
            helper?.setImageResource(R.id.iv_song_state, R.mipmap.ic_free)
        }
    }

    private var mItemSize: Int = 0
}
