/*
 * Builds the meditation home list. Each SleepAudioData.ListBean row shows its secondStr as a
 * heading, opens MeditationMoreListActivity with that title and secondNum when "more" is tapped,
 * and lays out its sleepDtoList as a two-column grid of MeditationItemAdapter cards.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.meditation.MeditationMoreListActivity
import com.lc.liankangapp.mvp.bean.SleepAudioData
import com.lc.liankangapp.utils.DisplayUtils
import com.lc.liankangapp.utils.HomeItemDecoration

/**
 * //冥想
 */
class MeditationAdapter(sleepList: List<SleepAudioData.ListBean>) :
    BaseQuickAdapter<SleepAudioData.ListBean, BaseViewHolder>(R.layout
        .item_meditation_list, sleepList) {
    override fun convert(helper: BaseViewHolder?, item: SleepAudioData.ListBean) {
        helper?.setText(R.id.tv_interest_title, item.secondStr.toString())
        val tv = helper?.getView<TextView>(R.id.tv_title_more)
        tv?.setOnClickListener(object : View.OnClickListener{
            /*冥想更多列表页*/
            override fun onClick(v: View?) {
                mContext.startActivity(Intent(mContext, MeditationMoreListActivity::class.java)
                    .putExtra("title",item.secondStr.toString())
                    .putExtra("secondNum",item.secondNum))
            }

        })

        val cy = helper?.getView<RecyclerView>(R.id.recy)
        val list = item.sleepDtoList
        val adapter = MeditationItemAdapter(list)

        // Rows are recycled, so the decoration is added only while none is attached. Without this
        // check, every rebind would attach another HomeItemDecoration and apply its offsets again.
        if (cy?.itemDecorationCount == 0) {
            val margin14 = DisplayUtils.dp2px(14f)
            val marginZero = DisplayUtils.dp2px(0f)
            cy?.addItemDecoration(HomeItemDecoration(margin14,marginZero,marginZero,0))
        }
        // The layout manager and adapter are replaced on each bind so the grid shows this row's
        // list and not one left from a recycled row.
        cy?.layoutManager = GridLayoutManager(mContext, 2)
        cy?.adapter = adapter
    }


}
