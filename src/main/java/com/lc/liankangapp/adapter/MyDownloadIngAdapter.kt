/*
 * Shows downloads that are still in progress, using the same row layout and two-mode binding as
 * the finished-download list. Here flg defaults to 1, so rows show single tracks unless a caller
 * sets it to 0. The state and size views are revealed on every row. Track rows add a progress
 * percentage, and the icons are loaded lazily and cached in the adapter's two fields.
 */
package com.lc.liankangapp.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.AudioBaseData

import org.litepal.LitePal

class MyDownloadIngAdapter(downList: List<AudioBaseData>) : BaseQuickAdapter<AudioBaseData, BaseViewHolder>(R.layout.item_download_song, downList) {
    private var timeDrawable: Drawable? = null
    private var sheetdrawable: Drawable? = null
    /**
     * flg is public and checked on every bind. With the default of 1, the track branch is taken.
     */
    var flg = 1
    override fun convert(helper: BaseViewHolder?, item: AudioBaseData) {

        // These views are made visible on every bind, whatever the mode, so every row shows them.
        helper?.setVisible(R.id.tv_down_state,true)
        helper?.setVisible(R.id.tv_down_size,true)
        val ivDownCover = helper!!.getView<ImageView>(R.id.iv_down_cover)
        val tvTime = helper.getView<TextView>(R.id.tv_audio_time)
        if (flg==0){
            helper.setText(R.id.tv_audio_title,item.albumName)
            helper.setText(R.id.tv_audio_context,item?.albumIntroduce)
            GlideUtils.loadNormalImage(mContext,item.albumImg,ivDownCover, R.mipmap.ic_image_normal)
            // This queries the local store once per album row and displays the number of stored
            // tracks that share this albumId.
            val audioAlbums = LitePal.where("albumId = ?", item.albumId.toString()).find(AudioBaseData::class.java)

            tvTime.text = audioAlbums.size.toString()+"首"
            // In this adapter timeDrawable holds the ic_sheet_left icon, and sheetdrawable holds
            // ic_time_long below.
            if (timeDrawable == null) {
                timeDrawable = mContext.getDrawable(R.mipmap.ic_sheet_left)
            }
            tvTime.setCompoundDrawablesWithIntrinsicBounds(timeDrawable, null, null, null)


        }else {
            helper.setText(R.id.tv_audio_title,item?.title)
            helper.setText(R.id.tv_audio_context,item?.description)
            helper.setText(R.id.tv_audio_time,item?.duration)
            GlideUtils.loadNormalImage(mContext,item.coverImg,ivDownCover, R.mipmap.ic_image_normal)
            // The progress is shown as the percent value followed by "%", so a percent of 42
            // appears as "42%".
            helper.setText(R.id.tv_down_size,item?.percent.toString()+"%")

            if (sheetdrawable == null) {
                sheetdrawable = mContext.getDrawable(R.mipmap.ic_time_long)
            }
            tvTime.setCompoundDrawablesWithIntrinsicBounds(sheetdrawable, null, null, null)

        }
        // Delete and open clicks are delivered to the adapter's child-click listener, which the
        // owning screen sets.
        helper.addOnClickListener(R.id.tv_del_file)
        helper.addOnClickListener(R.id.ll_down_itme)

    }


}
