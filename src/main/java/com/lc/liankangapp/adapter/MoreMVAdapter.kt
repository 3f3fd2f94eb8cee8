/*
 * Fills item_tuijian_item rows with a video's title and cover image.
 */
package com.lc.liankangapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioMvData

class MoreMVAdapter(minorIconList: List<AudioMvData.VideoListBean>) : BaseQuickAdapter<AudioMvData.VideoListBean,BaseViewHolder>(R.layout.item_tuijian_item,minorIconList){
    override fun convert(helper: BaseViewHolder?, item: AudioMvData.VideoListBean?) {
        // setGone with false hides the play-count view entirely, so the shared layout shows no
        // count for videos.
        helper?.setGone(R.id.tv_play_num,false)
        helper?.setText(R.id.tv_song_title,item?.title)
        GlideUtils.loadImage(mContext,item?.coverImg,helper!!.getView(R.id.iv_song_cover))
    }
}
