/*
 * Lists the user's play history, lets them filter it by keyword and delete entries. onInit loads
 * the full history with an empty keyword. Pressing Enter or Search in the search box requests it
 * again with the trimmed text. Each result replaces the adapter's rows in onHistorySuccess.
 * Tapping a row's delete icon sends that entry's date to the presenter, and delSuccess then
 * reloads the whole list.
 */
package com.lc.liankangapp.activity.mylisten

import android.os.Bundle
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KeyboardUtils
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.ListenHistoryAdapter
import com.lc.liankangapp.mvp.bean.HistoryVoiceData
import com.lc.liankangapp.mvp.bean.HomeItemData
import com.lc.liankangapp.mvp.bean.NullDate
import com.lc.liankangapp.mvp.bean.VoiceListBean
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.ListenHistoryPresenter
import com.lc.liankangapp.mvp.view.ListenHistoryView
import com.lc.liankangapp.utils.singleClick

class PlayHistoryActivity : BaseRxActivity<ListenHistoryPresenter>(), ListenHistoryView {
    var page = 1
    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).singleClick(800) {
            this.finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.play_history)
        mPresenter!!.getHistoryRequest("")

        findViewById<EditText>(R.id.et_history_search).setOnKeyListener { v, keyCode, event ->
            if ((keyCode == 66 || keyCode == 84) && event != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // 按输入的关键字重新请求播放历史
                    KeyboardUtils.hideSoftInput(this)
                    mPresenter!!.getHistoryRequest(findViewById<EditText>(R.id.et_history_search).text.trim().toString())
                    return@setOnKeyListener true
                }
            }
            // Returning false for every other key lets the EditText process normal typing.
            return@setOnKeyListener false
        }

        adapter = ListenHistoryAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        // Child clicks outside iv_del are ignored. A deletion is identified by the row's date, not
        // by a track id.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            val item = adapter.getItem(i) as VoiceListBean
            if (view.id == R.id.iv_del) {
                mPresenter!!.delHistoryRequest(item.date)
            }
        }

    }

    override fun onDelSingle(obj: NullDate) {
        TODO("Not yet implemented")
    }

    private lateinit var adapter: ListenHistoryAdapter

    override fun getLayoutResource(): Int {
        return R.layout.activity_play_history
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init()
    }

    private var listdata: List<HomeItemData>? = null

    override fun bindPresenter(): ListenHistoryPresenter {
        return ListenHistoryPresenter(this, this)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onHistorySuccess(obj: HistoryVoiceData) {
        // setNewData swaps in the whole returned list rather than appending, so each search or
        // reload fully replaces what is shown.
        adapter.setNewData(obj.playHistory)
    }

    override fun delSuccess(obj: BaseResponse) {
        // Reloads with an empty keyword, so any search filter still typed in the box stops
        // applying after a delete.
        mPresenter!!.getHistoryRequest("")
    }
}
