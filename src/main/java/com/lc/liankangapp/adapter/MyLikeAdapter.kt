/*
 * Fills item_like rows with an audio item's name, duration, listen count and cover.
 */
package com.lc.liankangapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioBaseData

class MyLikeAdapter(minorIconList: List<AudioBaseData>) :BaseQuickAdapter<AudioBaseData,BaseViewHolder>(R.layout.item_like,minorIconList){
    override fun convert(helper: BaseViewHolder?, item: AudioBaseData?) {
        helper?.setText(R.id.tv_audio_name,item?.title)
        helper?.setText(R.id.tv_audio_time,item?.duration)
        helper?.setText(R.id.tv_listen_num,item?.timesPlay)
        // loadFilletImage is used here, unlike the download lists, and the holder must be non-null
        // because of the !!.
        GlideUtils.loadFilletImage(mContext, item?.coverImg,helper!!.getView(R.id.iv_like_cover))
    }
}
