/*
 * Shows a downloads list screen with a back button, a title, a right-side button that opens
 * ScreenLableActivity, three tabs and a refreshable RecyclerView. onInit wires the views and the
 * adapter, calling initTabLayout before the adapter is built. Pull-to-refresh and load-more only
 * adjust the shared page counter, then call finishRefresh, which reads that counter to decide
 * which indicator to close.
 */
package com.lc.liankangapp.activity.mylisten

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.ScreenLableActivity
import com.lc.liankangapp.adapter.MyDownloadAdapter
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.HomeItemData
import com.lc.liankangapp.mvp.presenter.BasePresenter
import com.lc.liankangapp.utils.singleClick
import com.lc.liankangapp.view.EnhanceTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class DownloadSheetActivity : BaseRxActivity<BasePresenter>(),
    TabLayout.OnTabSelectedListener {

    private var listdata: List<HomeItemData>? = null
    private val data = mutableListOf("专辑", "声音", "视频")
    private lateinit var adapter: MyDownloadAdapter
    /**
     * Set to 1 by a refresh and raised by one on each load-more; finishRefresh reads it to tell
     * which gesture just ran.
     */
    var page =1

    override fun onInit(savedInstanceState: Bundle?) {

        findViewById<LinearLayout>(R.id.rl_back).singleClick {

            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.song_download_finish)

        findViewById<TextView>(R.id.tv_right).singleClick {
            startActivity(Intent(mContext, ScreenLableActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_toolbar).setBackgroundColor(
            getColor(
                R.color.white
            )
        )

        // The adapter starts over this empty mutable list, and nothing in this activity adds items
        // to it.
        val audioList = mutableListOf<AudioBaseData>()
        initTabLayout()
        adapter = MyDownloadAdapter( audioList)

        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(mContext,  LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own adapter property.
            adapter = this@DownloadSheetActivity.adapter

        }

        adapter.setOnItemClickListener { _, view, position ->
            val itemData = this.adapter.getItem(position) as AudioBaseData?

        }


        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
            OnRefreshListener {
                 // Resetting to 1 before finishRefresh makes it take the finishRefresh branch
                 // rather than finishLoadMore.
                 page =   1
                 finishRefresh()
            })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            // For example, page goes from 1 to 2, so finishRefresh sees page > 1 and calls
            // finishLoadMore.
            page++
            finishRefresh()
        })

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sheet_list
    }


    override fun onTabSelected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    private fun initTabLayout() {
        // Tabs are added in list order; because of the safe call, a layout without tab_title just
        // adds no tabs.
        data.forEach {
            findViewById<EnhanceTabLayout>(R.id.tab_title)?.addTab(it)

        }
        // Registering this activity routes tab events to the three TabLayout callbacks above.
        findViewById<EnhanceTabLayout>(R.id.tab_title)?.addOnTabSelectedListener(this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark status bar text keeps it readable on the white bar, which matches the white toolbar
        // set in onInit.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(com.lc.liankangapp.R.color.white)
            .fitsSystemWindows(true).init()
    }


    override fun bindPresenter(): BasePresenter {

        return BasePresenter(null, this)
    }
    private fun finishRefresh() {
        // After a load-more, a later refresh resets page to 1, so only the most recent gesture
        // decides the branch.
        if (page > 1) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }

}
