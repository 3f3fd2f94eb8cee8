/*
 * Shows song sheets in a paged two-column grid, filtered by a sort tab and by a style value picked
 * on another screen. Each trigger (first load, tab change, pull-to-refresh, load-more, or a
 * returned filter) either resets or advances page, then asks the presenter with page, nowTab and
 * styleNum. The presenter answers through onSuccess or onFail. Both callbacks read page to decide
 * whether to replace or append the list, and whether to end the refresh or the load-more.
 */
package com.lc.liankangapp.activity.sheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.SongSheetAdapter
import com.lc.liankangapp.mvp.bean.SheetTypeBean
import com.lc.liankangapp.mvp.presenter.SheetTypePresenter
import com.lc.liankangapp.mvp.view.SheetView
import com.lc.liankangapp.utils.DisplayUtils
import com.lc.liankangapp.utils.SingleItemDecoration
import com.lc.liankangapp.utils.singleClick
import com.lc.liankangapp.view.EnhanceTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class SongSheetActivity : BaseRxActivity<SheetTypePresenter>(),  TabLayout.OnTabSelectedListener, SheetView {

    /**
     * Empty until the filter screen returns a value; sent unchanged with every request after that.
     */
    private var styleNum = ""
    /**
     * Page index starting at 1. It is advanced before a load-more request and rolled back in
     * onFail.
     */
    var page = 1
    /**
     * Position of the selected tab, starting at 0, as added from data; sent as the sort choice.
     */
    private var nowTab = 0
    private val data = mutableListOf("综合排序", "播放最多")
    private lateinit var adapter: SongSheetAdapter
    /**
     * The one backing list given to adapter. It is cleared for page 1 and appended to for later
     * pages.
     */
    private lateinit var listdata: MutableList<SheetTypeBean.PageBean.RecordsBean>

    override fun getLayoutResource(): Int {
        return R.layout.activity_song_sheet_list
    }


    override fun onInit(savedInstanceState: Bundle?) {

        findViewById<LinearLayout>(R.id.rl_back).singleClick(time = 800) {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.song_sheet)
        findViewById<TextView>(R.id.tv_right).text = getString(R.string.screen)
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).singleClick(time = 800) {
            startActivityForResult(Intent(mContext, ScreenLableActivity::class.java), 1001)
        }
        findViewById<LinearLayout>(R.id.ll_toolbar).setBackgroundColor(getColor(R.color.white))
        initTabLayout()
        // The callbacks use listdata and adapter, which are assigned just below, so the response
        // must arrive after onInit has finished.
        mPresenter.getSheetTypeRequest(page, nowTab, styleNum)
        listdata = mutableListOf()
        adapter = SongSheetAdapter(listdata)
        val spacingInPixels = DisplayUtils.dp2px(14f)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            SingleItemDecoration(spacingInPixels,
                DisplayUtils.dp2px(0f), DisplayUtils.dp2px(0f))
        )
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(
            ClassicsHeader(
                mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(
            ClassicsFooter(
                mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            mPresenter.getSheetTypeRequest(page, nowTab, styleNum)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // If this page fails, onFail steps page back, so the next load-more asks for the same
            // page again. For example, a failed page 3 leaves page at 2, and the next pull
            // requests 3 again.
            page++
            mPresenter.getSheetTypeRequest(page, nowTab, styleNum)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1002 with a non-null intent applies a new filter. The filter restarts
        // from page 1 and keeps the current tab.
        if (resultCode == 1002) {
            if (data != null) {
                page = 1
                // The !! throws if the returned intent has no styleNum extra.
                styleNum = data.getStringExtra("styleNum")!!
                mPresenter.getSheetTypeRequest(page, nowTab, styleNum)
            }
        }

    }

    private fun initTabLayout() {
        for (index in data.indices) {
            // Tabs are added in list order, so each label's index in data becomes the tab position
            // stored in nowTab.
            findViewById<EnhanceTabLayout>(R.id.tab_title)?.addTab(data[index])
        }
        findViewById<EnhanceTabLayout>(R.id.tab_title)?.addOnTabSelectedListener(this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true)
            .init()
    }

    override fun bindPresenter(): SheetTypePresenter {
        return SheetTypePresenter(this, this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        page = 1
        // A null tab throws here instead of falling back to a default position.
        nowTab = tab?.position ?: throw NullPointerException()
        mPresenter.getSheetTypeRequest(page, nowTab, styleNum)
    }


    override fun onFail(msg: String) {
        // A failed first page shows the no-data view. A failed later page hides it so the items
        // already loaded stay visible.
        if (page == 1) {
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        } else {
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        }
        ToastUtils.showShort(msg)
        // This must run before the rollback below, while page still tells which gesture to end.
        // For example, a failed page 2 ends the load-more, and only then drops page to 1.
        finishRefresh()
        if (page > 1) {
            page--
        }
    }

    override fun onSuccess(obj: SheetTypeBean) {
        val list = obj.page.records

        // Page 1 replaces the whole list. An empty later page leaves the list and the empty view
        // unchanged.
        if (page == 1) {
            listdata.clear()
            if (!list.isNullOrEmpty()) {
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
                listdata.addAll(list)
            } else {
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
            }
            adapter.setNewData(listdata)
        } else {
            if (!list.isNullOrEmpty()) {
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
                listdata.addAll(obj.page.records)
                adapter.setNewData(listdata)
            }
        }
        finishRefresh()
    }

    /**
     * A page above 1 means a load-more started the request; otherwise a refresh, tab change,
     * filter or first load did.
     */
    private fun finishRefresh() {
        if (page > 1) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }

}
