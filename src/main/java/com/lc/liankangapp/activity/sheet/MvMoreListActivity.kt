/*
 * Shows a two-column grid of video records fetched page by page through SelectMvPresenter:
 * pull-to-refresh reloads page 1 and pull-up asks for the next page. The `page` and `styleNum`
 * fields drive every request. The presenter answers through onSuccess or onFail, which replace or
 * append adapter data, switch the empty layout and close the refresh indicator that matches the
 * current page. The toolbar's right button opens ScreenLableActivity, and its result restarts the
 * list at page 1 with a new style filter.
 */
package com.lc.liankangapp.activity.sheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.HomeMVAdapter
import com.lc.liankangapp.mvp.presenter.SelectMvPresenter
import com.lc.liankangapp.mvp.presenter.SelectVideoBean
import com.lc.liankangapp.mvp.view.SelectMVView
import com.lc.liankangapp.utils.DisplayUtils
import com.lc.liankangapp.utils.SingleItemDecoration
import com.lc.liankangapp.utils.singleClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * MV更多列表全部列表
 *
 */
class MvMoreListActivity : BaseRxActivity<SelectMvPresenter>(), SelectMVView {
    private lateinit var adapter: HomeMVAdapter
    /**
     * Current page, starting at 1. Page 1 means the list is replaced and higher pages append;
     * finishRefresh also reads it to choose which indicator to stop.
     */
    var page = 1
    /**
     * Style filter sent with every request. It stays empty until the filter screen returns one,
     * and is then kept for later refreshes and load-more calls.
     */
    var styleNum = ""
    override fun onInit(savedInstanceState: Bundle?) {
        val rl_back = findViewById<LinearLayout>(R.id.rl_back)
        rl_back.singleClick(800) {
            finish()
        }
        val llToolbar = findViewById<LinearLayout>(R.id.ll_toolbar)
        llToolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "视频"
        adapter = HomeMVAdapter(ArrayList<SelectVideoBean.RecordsBean>(), false)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            SingleItemDecoration(DisplayUtils.dp2px(14f), DisplayUtils.dp2px(0f), DisplayUtils.dp2px(0f))
        )
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        findViewById<TextView>(R.id.tv_right).setText(R.string.screen)
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).singleClick(800) {
            startActivityForResult(Intent(mContext, ScreenLableActivity::class.java), 1001)
        }
        // First request when the screen opens, for page 1 with no filter.
        mPresenter.getSelectMvRequest(styleNum, page)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Going back to 1 makes onSuccess replace the list instead of appending to it.
                page = 1
                mPresenter.getSelectMvRequest(styleNum, page)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            //上拉加载
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Page is increased before the request, and onFail lowers it again.
                page += 1
                mPresenter.getSelectMvRequest(styleNum, page)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 is the result code ScreenLableActivity sets on confirm, so leaving that screen with
        // back keeps the current filter and page.
        if (resultCode == 1002) {
            if (data != null) {
                // Page is reset before the request so that the filtered results replace the
                // current list.
                page = 1
                styleNum = data.getStringExtra("styleNum")!!
                mPresenter.getSelectMvRequest(styleNum, page)
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white)
            .fitsSystemWindows(true).init()
    }

    override fun bindPresenter(): SelectMvPresenter {
        return SelectMvPresenter(this, this)
    }

    /**
     * A page above 1 means a load-more was running; otherwise it was a refresh or the first load.
     * onFail calls this before lowering page, or a failed page-2 load would close the header
     * instead of the footer.
     */
    private fun finishRefresh() {
        if (page > 1) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }

    }

    /**
     * A failure on page 1 shows the no-data view, while on later pages the view is hidden so
     * loaded items stay visible. Example: page 3 fails, the footer closes and page drops to 2, so
     * the next pull-up asks for page 3 again.
     */
    override fun onFail(msg: String) {
        if (page == 1) {
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        } else {
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        }
        ToastUtils.showShort(msg)
        finishRefresh()
        if (page > 1) {
            page -= 1
        }
    }

    /**
     * Page 1 replaces the adapter content, and null or empty records give an empty list plus the
     * no-data view. Later pages append only non-empty records, so an empty later page leaves the
     * list untouched while page stays at the advanced number.
     */
    override fun onSuccess(obj: SelectVideoBean) {
        val data = obj.video.records
        if (page == 1) {
            if (data != null && data.size > 0) {
                adapter.setNewData(data)
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
            } else {
                adapter.setNewData(ArrayList<SelectVideoBean.RecordsBean>())
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
            }
        } else {
            if (data != null && data.size > 0) {
                adapter.addData(data)
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
            }
        }
        finishRefresh()
    }

    override fun onCollectionsSuccess(obj: Any) {
        TODO("Not yet implemented")
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_refresh_list
    }
}
