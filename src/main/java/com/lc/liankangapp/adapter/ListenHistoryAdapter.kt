/*
 * Shows listening history grouped by date, with each VoiceListBean row holding a nested list of
 * its page entries in a HistoryItemAdapter. When the nested adapter reports a click at a position,
 * a single-delete request goes out through a fresh ListenHistoryPresenter. When onDelSingle comes
 * back, the entry is dropped from the nested list, and if that day is now empty the whole group
 * row is removed from this adapter. The group-level iv_del tap is handed to the adapter's
 * child-click listener.
 */
package com.lc.liankangapp.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.mylisten.PlayHistoryActivity
import com.lc.liankangapp.mvp.bean.HistoryVoiceData
import com.lc.liankangapp.mvp.bean.NullDate
import com.lc.liankangapp.mvp.bean.VoiceListBean
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.ListenHistoryPresenter
import com.lc.liankangapp.mvp.view.ListenHistoryView

/**
 * 收听历史适配器
 */
class ListenHistoryAdapter(historyList: List<VoiceListBean>) :
    BaseQuickAdapter<VoiceListBean, BaseViewHolder>(
            R.layout
            .item_history_list, historyList
    ) {
    override fun convert(helper: BaseViewHolder?, item: VoiceListBean?) {
        helper?.setText(R.id.tv_interest_title, item!!.date)
        helper?.setVisible(R.id.iv_del, true)

        val recy = helper?.getView<RecyclerView>(R.id.recy)
        val data = item!!.page
        // A new nested adapter and layout manager are set on every bind, because the recycled
        // RecyclerView may still hold another day's entries.
        val adapter = HistoryItemAdapter(data)
        recy?.layoutManager = LinearLayoutManager(mContext)
        recy?.adapter = adapter
        adapter.setOnViewClickListener(object : HistoryItemAdapter.ClickListener {
            override fun onClick(pos: Int) {
                // The presenter needs the hosting context to be a PlayHistoryActivity, and any
                // other context fails this cast when an entry is clicked.
                val presenter = ListenHistoryPresenter(object : ListenHistoryView {
                    override fun delSuccess(obj: BaseResponse) {

                    }

                    override fun onFail(msg: String) {
                    }

                    override fun onHistorySuccess(obj: HistoryVoiceData) {

                    }

                    override fun onDelSingle(obj: NullDate) {
                        adapter.deleteHistory(pos)
                        // 当天记录删空后移除整组
                        if (adapter.data.isEmpty()) {
                            helper?.apply {
                                // The outer position is looked up from the bound group when the
                                // callback runs, so it reflects rows removed or recycled since then.
                                val adapterPosition = mData.indexOf(item)
                                if (adapterPosition >= 0) {
                                    mData.removeAt(adapterPosition)
                                    notifyItemRemoved(adapterPosition)
                                    notifyItemChanged(adapterPosition, mData.size - 1)
                                }
                            }
                        }
                    }
                }, mContext as PlayHistoryActivity)
                // The id is read from the nested list at click time, before any removal, so it
                // belongs to the tapped entry.
                presenter.getHistorySingleDel(adapter.data[pos].id.toString())
            }
        })

        helper?.addOnClickListener(R.id.iv_del)
    }

}
