/*
 * Binds each sleep-audio entry into an item_lullaby_baby row showing its title, play count,
 * duration and cover. Tapping the row opens MeditationPlayerActivity for that entry, and the bound
 * item is the only source of the data passed along.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.meditation.MeditationPlayerActivity
import com.lc.liankangapp.mvp.bean.SleepAudioInfoData

class MeditationMoreAdapter(sleepitem: List<SleepAudioInfoData.SleepDtoListBean>) : BaseQuickAdapter<SleepAudioInfoData.SleepDtoListBean, BaseViewHolder>(R.layout.item_lullaby_baby, sleepitem) {


    override fun convert(helper: BaseViewHolder?, item: SleepAudioInfoData.SleepDtoListBean) {
        helper?.setText(R.id.tv_sleep_title, item?.title)
        helper?.setText(R.id.tv_play_num, item?.timesPlay)
        helper?.setText(R.id.tv_time, item?.duration)
        // The holder is dereferenced with !! here, so a null holder throws at this point rather
        // than being skipped like the setText calls above.
        GlideUtils.loadImage(mContext,item.coverImg,helper!!.getView(R.id.iv_meditation_cover))
        // The listener is replaced on every bind, so a recycled row always opens the entry it
        // currently shows. The extras carry the path as url, the comment count as num and the
        // background image as bgUrl.
        helper?.itemView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mContext.startActivity(Intent(mContext,
                        MeditationPlayerActivity::class.java)
                        .putExtra("id",item.id)
                        .putExtra("img",item.coverImg)
                        .putExtra("title",item.title)
                        .putExtra("url",item.path)
                        .putExtra("num",item.commentNum)
                        .putExtra("bgUrl",item.backgroundImg))

            }

        })
    }

}
