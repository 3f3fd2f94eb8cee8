/*
 * Binds play-history rows with a shortened title, description, duration and rounded cover. Tapping
 * a row checks access and then opens AudioActivity with that single track. The delete icon reports
 * its row position to a ClickListener set by the host, and deleteHistory drops the entry from the
 * adapter data and redraws the list.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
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

class HistoryItemAdapter(historyList: List<AudioBaseData>) :
    BaseQuickAdapter<AudioBaseData, BaseViewHolder>(R.layout.item_history_song, historyList) {

    /**
     * Null until setOnViewClickListener is called; delete taps are ignored while it is unset.
     */
    private var mListener: ClickListener? = null
    fun setOnViewClickListener(listener: ClickListener?) {
        mListener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: AudioBaseData?) {
        // Titles longer than 7 characters keep their first 6 and gain "...", so "ABCDEFGH" becomes
        // "ABCDEF...". A 7-character title is shown whole.
        if (item?.title!!.length > 7) {
            helper?.setText(R.id.tv_history_title, "" + item!!.title.substring(0, 6) + "...")
        } else {
            helper?.setText(R.id.tv_history_title, item?.title)
        }
        helper?.setText(R.id.tv_history_context, item?.description)
        helper?.setText(R.id.tv_voice_time, item?.duration)
        val url = item?.coverImg
        val ivCover = helper!!.getView<ImageView>(R.id.iv_history_cover)
        GlideUtils.loadFilletImage(mContext,url,ivCover)

        helper.itemView.setOnClickListener {
            // Wraps the tapped track in a VoiceListBean whose records hold only this one item, so
            // AudioActivity receives a one-track playlist.
            val bean = VoiceListBean()
            val dataBeans = ArrayList<AudioBaseData>()
            dataBeans.add(item!!)
            bean.records = dataBeans
            // A track with privileges 0 opens only when the stored IsVIP value is "0". Otherwise a
            // toast is shown and nothing starts.
            if (item.privileges == 0 && "0" != KVSpUtils.decodeString(ConstantHttp.IsVIP)) {
                ToastUtils.showShort(mContext.getString(R.string.is_vip))
                return@setOnClickListener
            }
            mContext.startActivity(Intent(mContext, AudioActivity::class.java)
                .putExtra("playId", item.id)
                .putExtra("audioList", bean as Serializable))
        }
        val ivDel = helper.getView<ImageView>(R.id.iv_del_icon)
        ivDel.setOnClickListener {
            if (null != mListener) {
                // The position is read at tap time, so it matches the current data even after
                // earlier deletions.
                mListener!!.onClick(helper.adapterPosition)
            }
        }
    }

    interface ClickListener {
        fun onClick(pos: Int)
    }

    /**
     * Removes by index from the backing data. A full notifyDataSetChanged rebinds every row, so
     * the positions used by later delete taps stay in step.
     */
    public fun deleteHistory(pos: Int) {
        data.removeAt(pos)
        notifyDataSetChanged()

    }

}
