/*
 * Builds the "我听" listening screen: three text links that open the listen-sheet, play-history and
 * download screens, an optional download row, and a vertical list of audio items. onInit wires the
 * views, binds an adapter over an empty list, then asks the presenter for page 1 of hot items. The
 * presenter answers through onHotSuccess, which fills that adapter. hotAdapter is the state shared
 * by these two methods, so the request must come after the adapter exists. The history, tab and
 * failure callbacks do nothing.
 */
package com.lc.liankangapp.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.utils.KVSpUtils
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.mylisten.DownloadActivity
import com.lc.liankangapp.activity.mylisten.ListenSheetActivity
import com.lc.liankangapp.activity.mylisten.PlayHistoryActivity
import com.lc.liankangapp.adapter.MyListenAdapter
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.HistoryVoiceData
import com.lc.liankangapp.mvp.bean.HotVoiceData
import com.lc.liankangapp.mvp.presenter.MyListenPresenter
import com.lc.liankangapp.mvp.view.MyListenView
import com.lc.liankangapp.view.EnhanceTabLayout

class FindFragment : BaseRxRequestFragment<MyListenPresenter>(), MyListenView,
    TabLayout.OnTabSelectedListener {
    private var tab_title: EnhanceTabLayout? = null
    override fun getLayoutResource(): Int {
        return R.layout.fragment_find_list
    }

    override fun bindPresenter(): MyListenPresenter {
        // The presenter gets this fragment as its view and the context cast to BaseRxActivity, so
        // a host of any other type throws ClassCastException here.
        return MyListenPresenter(this, mContext as BaseRxActivity<*>)
    }

    private var hotAdapter: MyListenAdapter? = null
    override fun onInit(savedInstanceState: Bundle?) {
        val title: TextView = rootView.findViewById(R.id.title_name)
        title.text = "我听"
        rootView.findViewById<TextView>(R.id.tv_listen_listen)
            .setOnClickListener {
                mContext.startActivity(
                    Intent(
                        mContext,
                        ListenSheetActivity::class.java
                    )
                )
            }
        rootView.findViewById<TextView>(R.id.tv_listen_history)
            .setOnClickListener {
                //我听模块-播放记录
                mContext.startActivity(
                    Intent(
                        mContext,
                        PlayHistoryActivity::class.java
                    )
                )
            }
        rootView.findViewById<TextView>(R.id.tv_listen_down)
            .setOnClickListener {
                //我听模块-下载
                mContext.startActivity(
                    Intent(
                        mContext,
                        DownloadActivity::class.java
                    )
                )
            }
        // Only a stored true changes the download row, making it visible; any other result keeps
        // the visibility set in the layout.
        val isShwoDown = KVSpUtils.decodeBoolean("isShwoDown")
        if (isShwoDown) {
            val ll_down: LinearLayout = rootView.findViewById(R.id.ll_down)
            ll_down.visibility = View.VISIBLE
        }
        val mRecyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
        val list: MutableList<AudioBaseData> = ArrayList()
        hotAdapter = MyListenAdapter(list)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The adapter is bound to the list before the request below, so results that arrive later
        // have a list to render into.
        hotAdapter!!.bindToRecyclerView(mRecyclerView)
        //调用热门请求
        mPresenter.getHotRequest(1)
    }

    override fun onHotSuccess(obj: HotVoiceData) {
        // The non-null assertion relies on onInit having run first. setNewData replaces all rows
        // with this page's records instead of appending them.
        hotAdapter!!.setNewData(obj.page.records)
    }

    override fun onHistorySuccess(obj: HistoryVoiceData) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabSelected(tab: TabLayout.Tab?) {}
    /**
     * Failures are ignored, so a failed request leaves the list empty.
     */
    override fun onFail(msg: String) {}
}
