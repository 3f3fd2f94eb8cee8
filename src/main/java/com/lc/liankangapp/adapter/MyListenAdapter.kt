/*
 * Binds audio items into item_song_selected rows with a shortened title, a description, a play
 * count and a cover. Tapping a row opens AudioActivity with a one-item playlist. That playlist is
 * wrapped in a VoiceListBean and sent as a Serializable extra, unless a stored flag blocks
 * playback and shows a toast instead.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.AudioActivity
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.VoiceListBean

import java.io.Serializable
import java.util.ArrayList

class MyListenAdapter(voiceList: List<AudioBaseData>) : BaseQuickAdapter<AudioBaseData, BaseViewHolder>(R.layout.item_song_selected, voiceList) {
    private var mItemSize = 0

    override fun convert(helper: BaseViewHolder?, item: AudioBaseData?) {
        // Both item and title must be non-null, because the !! throws otherwise. Only titles
        // longer than 7 characters are cut to their first 6 plus "...", so a 10-character title
        // shows 6 characters and then the dots, while a 7-character title shows in full.
        if (item?.title?.length!! > 7) {
            helper?.setText(R.id.tv_play_name, item?.title!!.substring(0, 6) + "...")
        } else {
            helper?.setText(R.id.tv_play_name, item?.title)
        }

        helper?.setText(R.id.tv_play_context, item?.description)
        helper?.setText(R.id.tv_play_num, item?.timesPlay)
        GlideUtils.loadFilletImage(mContext, item!!.coverImg, helper!!.getView<ImageView>(R.id.iv_song_cover))
        helper.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The playlist holds only the tapped item, and playId names that same item.
                val bean = VoiceListBean()
                val list: MutableList<AudioBaseData> = ArrayList()
                list.add(item!!)
                bean.records = list
                // Playback is blocked only when the item's privileges is 0 and the stored IsVIP
                // string differs from "0". In that case a toast appears and no activity starts.
                if (item.privileges == 0 && "0" != KVSpUtils.decodeString( ConstantHttp.IsVIP)) {
                    ToastUtils.showShort(mContext.getString(R.string.is_vip))
                    return
                }
                mContext.startActivity(Intent(mContext, AudioActivity::class.java)
                        .putExtra("playId", item!!.id)
                        .putExtra("audioList", bean as Serializable))
            }

        })


    }


}
