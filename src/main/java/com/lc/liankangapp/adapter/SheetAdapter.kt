/*
 * Binds AudioBaseData rows into item_download_song. It fills the title, intro and duration text,
 * and loads albumImg with ic_image_normal as the placeholder. It also registers the delete button
 * and the row container as child-click targets, so the owning screen can tell the two taps apart
 * by view id.
 */
package com.lc.liankangapp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioBaseData

class SheetAdapter(downList: List<AudioBaseData>) : BaseQuickAdapter<AudioBaseData, BaseViewHolder>(R.layout.item_download_song, downList) {

    private var mItemSize: Int = 0

    override fun convert(helper: BaseViewHolder?, item: AudioBaseData) {

        helper?.setText(R.id.tv_audio_title, item.albumTitle)
        helper?.setText(R.id.tv_audio_context, item.albumIntroduce)
        helper?.setText(R.id.tv_audio_time, item.duration)
        val albumImg = item.albumImg
        val ivDownCover = helper!!.getView<ImageView>(R.id.iv_down_cover)
        GlideUtils.loadNormalImage(mContext, albumImg, ivDownCover, R.mipmap.ic_image_normal)
        // These ids are delivered to the adapter's item-child click listener rather than handled
        // here.
        helper?.addOnClickListener(R.id.tv_del_file)
        helper?.addOnClickListener(R.id.ll_down_itme)

    }

}
