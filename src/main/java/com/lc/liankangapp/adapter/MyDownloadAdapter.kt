/*
 * Lists downloaded content in one of two modes chosen by flg. When flg is 0, each row shows an
 * album and a track count read from the local LitePal store. Otherwise, each row shows a single
 * track and its duration. Both icons are loaded only once and then reused across rows. Clicks on
 * the delete view and on the row container are reported to the owning screen through the adapter's
 * child-click listener.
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

class MyDownloadAdapter(downList: List<AudioBaseData>) : BaseQuickAdapter<AudioBaseData, BaseViewHolder>(R.layout.item_download_song, downList) {
    private var timeDrawable: Drawable? = null
    private var sheetdrawable: Drawable? = null
    /**
     * flg is read on every bind. 0 gives album rows and any other value gives track rows. Rows
     * that are already bound keep their old mode until they are bound again.
     */
    var flg = 0
    override fun convert(helper: BaseViewHolder?, item: AudioBaseData) {

        val ivDownCover = helper!!.getView<ImageView>(R.id.iv_down_cover)
        val tvTime = helper.getView<TextView>(R.id.tv_audio_time)
        if (flg==0){
            helper.setText(R.id.tv_audio_title,item.albumName)
            helper.setText(R.id.tv_audio_context,item?.albumIntroduce)
            GlideUtils.loadNormalImage(mContext,item.albumImg,ivDownCover, R.mipmap.ic_image_normal)
            // This runs one database query per bound row and counts every stored AudioBaseData
            // with the same albumId. For example, three saved tracks of an album display "3"
            // followed by the suffix.
            val audioAlbums = LitePal.where("albumId = ?", item.albumId.toString()).find(AudioBaseData::class.java)

            tvTime.text = audioAlbums.size.toString()+"首"
            // The icon is created once and cached in the field, so later binds reuse it instead of
            // loading it again.
            if (sheetdrawable == null) {
                sheetdrawable = mContext.getDrawable(R.mipmap.ic_sheet_left)
            }
            tvTime.setCompoundDrawablesWithIntrinsicBounds(sheetdrawable, null, null, null)


        }else {
            helper.setText(R.id.tv_audio_title,item?.title)
            helper.setText(R.id.tv_audio_context,item?.description)
            helper.setText(R.id.tv_audio_time,item?.duration)
            GlideUtils.loadNormalImage(mContext,item.coverImg,ivDownCover,R.mipmap.ic_image_normal)

            if (timeDrawable == null) {
                timeDrawable = mContext.getDrawable(R.mipmap.ic_time_long)
            }
            tvTime.setCompoundDrawablesWithIntrinsicBounds(timeDrawable, null, null, null)

        }
        // The child click listeners are registered on every bind, so the delete and open actions
        // work on recycled rows too.
        helper.addOnClickListener(R.id.tv_del_file)
        helper.addOnClickListener(R.id.ll_down_itme)

    }


}
