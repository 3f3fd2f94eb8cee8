/*
 * Fills item_listen rows with a sheet's track count, a shortened name and a cover image, using a
 * square placeholder.
 */
package com.lc.liankangapp.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioBaseData

class MyListenSheetAdapter(listenSheetList: List<AudioBaseData>) : BaseQuickAdapter<AudioBaseData, BaseViewHolder>(R.layout.item_listen, listenSheetList) {
    private var mItemSize = 0

    override fun convert(helper: BaseViewHolder?, item: AudioBaseData) {
        // The count is shown as voiceCount followed by the suffix, for example 12 followed by the
        // suffix.
        helper?.setText(R.id.tv_sheet_num, item.voiceCount.toString() + "首")
        // When the title is null, the name view is not written in this bind. A title longer than 7
        // characters is shown as its first 6 characters plus "...".
        if (item.title!=null){

            if (item?.title!!.length>7){
                helper?.setText(R.id.tv_sheet_name,item?.title!!.substring(0,6)+"...")
            }else{
                helper?.setText(R.id.tv_sheet_name, item?.title)
            }
        }
        GlideUtils.loadNormalImage(mContext,item.coverImg, helper!!.getView<ImageView>(R.id.iv_song_cover),
                R.mipmap.ic_image_normal_fang)
    }

}
