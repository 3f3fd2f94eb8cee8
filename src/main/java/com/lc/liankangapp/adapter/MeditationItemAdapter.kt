/*
 * Renders meditation cards in a grid. Each card and its cover are forced to a shared square size
 * computed once per adapter, and the title, play count and cover are filled in. Tapping the card
 * opens MeditationPlayerActivity with the item's id, images, title, path and comment count as
 * extras.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.meditation.MeditationPlayerActivity
import com.lc.liankangapp.mvp.bean.SleepAudioData
import com.lc.liankangapp.utils.DisplayUtils

/**
 * 冥想列表
 */
class MeditationItemAdapter(minorIconList: List<SleepAudioData.ListBean.SleepDtoListBean>) :
    BaseQuickAdapter<SleepAudioData.ListBean.SleepDtoListBean, BaseViewHolder>(
            R.layout
            .item_meditation, minorIconList
    ) {
    override fun convert(helper: BaseViewHolder?, item: SleepAudioData.ListBean.SleepDtoListBean) {
        /*统一条目和封面宽度*/
        helper?.itemView?.layoutParams?.width = mItemSize

        val iv = helper?.getView<ImageView>(R.id.iv_song_cover)
        // Width and height both take mItemSize so the cover stays square whatever size the layout
        // file sets.
        iv!!.layoutParams.width = mItemSize
        iv.layoutParams.height = mItemSize

        helper?.setText(R.id.tv_sleep_title, item.title)
        helper?.setText(R.id.tv_modular_name, item.timesPlay)
        val imgurl = item.coverImg
        GlideUtils.loadImage(mContext, imgurl, helper!!.getView(
            R.id
                .iv_song_cover
        ))

        /*冥想播放器页跳转*/
        helper.itemView.setOnClickListener {
            mContext.startActivity(
                    Intent(
                            mContext
                            , MeditationPlayerActivity::class.java
                    )
                            .putExtra("id", item.id)
                            .putExtra("img", item.coverImg)
                            .putExtra("title", item.title)
                            .putExtra("url", item.path)
                            .putExtra("num",item.commentNum)
                            .putExtra("bgUrl",item.backgroundImg)
            )

        }
    }

    /**
     * Screen width minus 60dp, halved, gives two equal columns. For example, if dp2px(60f) returns
     * 180 on a 1080-wide screen, each card is (1080 - 180) / 2 = 450 wide.
     */
    private var mItemSize: Int = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(60f)) / 2
}
