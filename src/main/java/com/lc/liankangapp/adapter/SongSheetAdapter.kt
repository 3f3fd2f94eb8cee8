/*
 * Binds song-sheet records into item_song_sheet, filling in the title, description, play count,
 * voice count and cover image. Tapping a row opens SongSheetDetailActivity with the record's id in
 * the "sheetId" extra.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.SongSheetDetailActivity
import com.lc.liankangapp.mvp.bean.SheetTypeBean

class SongSheetAdapter(minorIconList: List<SheetTypeBean.PageBean.RecordsBean>) :
        BaseQuickAdapter<SheetTypeBean.PageBean.RecordsBean, BaseViewHolder>(R.layout.item_song_sheet, minorIconList) {


    override fun convert(helper: BaseViewHolder?, item: SheetTypeBean.PageBean.RecordsBean?) {
        helper?.setText(R.id.tv_sheet_title, item?.title)
        helper?.setText(R.id.tv_sheet_content, item?.description)
        helper?.setText(R.id.tv_sheet_play, item?.timesPlay)
        val voiceCount = item?.voiceCount
        // voiceCount is converted to text before display, and the write is skipped when it is
        // null.
        if (voiceCount != null) helper?.setText(R.id.tv_sheet_num, voiceCount.toString())

        val coverImg = item?.coverImg
        val ivSongCover = helper!!.getView<ImageView>(R.id.iv_song_cover)
        GlideUtils.loadFilletImage(mContext, coverImg, ivSongCover)
        // The click listener captures this bind's item, so a recycled row opens the sheet it
        // currently shows. A null item passes a null id.
        helper.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mContext.startActivity(Intent(mContext, SongSheetDetailActivity::class.java).
                putExtra("sheetId", item?.id))
            }
        })
    }
}
