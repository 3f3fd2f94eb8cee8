/*
 * Binds each AudioBaseData to an item_tuijian_item card showing play count, title and a cover
 * loaded with the square placeholder, then marks it VIP or free.
 */
package com.lc.liankangapp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioBaseData

/**
 * 首页歌单
 */
class HomeSongSheetAdapter(voiceList: List<AudioBaseData>) :
    BaseQuickAdapter<AudioBaseData, BaseViewHolder>(R.layout
        .item_tuijian_item, voiceList) {

    override fun convert(helper: BaseViewHolder?, item: AudioBaseData) {
        helper?.setText(R.id.tv_modular_name,item.timesPlay)
        helper?.setText(R.id.tv_song_title,item.title)
        GlideUtils.loadNormalImage(mContext, item.coverImg, helper!!.getView<ImageView>(R.id
            .iv_song_cover),R.mipmap.ic_image_normal_fang)
        // Zero in privileges selects the VIP icon and any other value the free icon, the same rule
        // the other home song adapters use.
        if (item.privileges==0){
            helper?.setImageResource(R.id.iv_song_state,R.mipmap.ic_vip)
        }else{
            helper?.setImageResource(R.id.iv_song_state,R.mipmap.ic_free)
        }
    }
}
