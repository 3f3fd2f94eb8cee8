/*
 * Shows a paged list of messages under two tabs, where a tab's position is the type sent to the
 * presenter's getMessageList as "0" or "1". The fields page and typeStr are shared state: opening
 * the screen, pull-to-refresh, load-more and tab selection all set them before each request. When
 * the answer arrives, onSuccess and onFail read page to decide between replacing and appending the
 * adapter's rows, which empty-state to show, and which refresh indicator to stop. A failed later
 * page rolls page back by one, so the next load-more asks for the same page again.
 */
package com.lc.liankangapp.activity.message

import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.CommonWebActivity
import com.lc.liankangapp.adapter.AuctionMessageAdapter
import com.lc.liankangapp.mvp.bean.HomeItemData
import com.lc.liankangapp.mvp.bean.MessageListData
import com.lc.liankangapp.mvp.presenter.MessagePresenter
import com.lc.liankangapp.mvp.view.recyclerview.MessageView
import com.lc.liankangapp.utils.DisplayUtils
import com.lc.liankangapp.utils.HomeSortItemDecoration
import com.lc.liankangapp.utils.lastClickTime
import com.lc.liankangapp.view.EnhanceTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * @describe 消息列表
 */
class MessageListActivity : BaseRxActivity<MessagePresenter>(), MessageView,
    TabLayout.OnTabSelectedListener {

    private var listdata: List<HomeItemData>? = null
    /**
     * Tab labels in display order; a label's index is the tab position, which becomes the type
     * value sent with each request.
     */
    private val data: List<String> = mutableListOf("交易通知", "通知")
    /**
     * Current type as the tab position; it is turned into a string only when a request is made.
     */
    private var typeStr = 0
    /**
     * 1-based page number; 1 means the next answer replaces the list, anything higher means it is
     * appended.
     */
    var page = 1

    private lateinit var adapter: AuctionMessageAdapter
    override fun onInit(bundle: Bundle?) {
        val back = findViewById<LinearLayout>(R.id.rl_back)
        back.setOnClickListener {
            // ignore repeated taps within 800 ms
            val curClickTime = System.currentTimeMillis()
            if (curClickTime - back.lastClickTime > 800L || back is Checkable) {
                back.lastClickTime = curClickTime
                finish()
            }
        }

        val title = findViewById<TextView>(R.id.tv_title)
        title.text = getString(R.string.message_center)

        initTabLayout()
        if (intent != null) {
            // The same "type" extra, default 0, also picks the tab selected in initTabLayout, so
            // the first request and the highlighted tab agree.
            typeStr = intent.getIntExtra("type", 0)
            mPresenter.getMessageList(page, typeStr.toString());
        }

        val toolbar = findViewById<LinearLayout>(R.id.ll_toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        // Starts empty; rows arrive only through setNewData or addData in onSuccess.
        adapter = AuctionMessageAdapter(ArrayList());
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            HomeSortItemDecoration(
                DisplayUtils.dp2px(14f),
                DisplayUtils.dp2px(0f),
                DisplayUtils.dp2px(0f)
            )
        );
        findViewById<RecyclerView>(R.id.rv_list).setLayoutManager(LinearLayoutManager(mContext))
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter


        adapter.setOnItemClickListener { adapter, view, i ->
            var obj = this.adapter.getItem(i) as MessageListData.DataBean;
            startActivity(
                Intent(
                    this,
                    CommonWebActivity::class.java
                ).putExtra("title", "消息详情").putExtra("url", "https://www.baidu.com/")
            )
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(mContext));
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(mContext));
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resetting to 1 makes onSuccess replace the whole list and makes finishRefresh
                // stop the header rather than the footer.
                page = 1
                mPresenter.getMessageList(page, typeStr.toString())
            }
        })

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // page is advanced before the request; if the request fails, onFail moves it back.
                page++
                mPresenter.getMessageList(page, typeStr.toString())
                finishRefresh()
            }
        })

    }

    private fun initTabLayout() {
        // Tabs are added in the order of data, so position 0 is the first label and position 1 the
        // second.
        for (title in data) {
            findViewById<EnhanceTabLayout>(R.id.tab_title)?.addTab(title!!)
        }
        // The opened type's tab is selected before this screen listens, so it sends no second request.
        findViewById<EnhanceTabLayout>(R.id.tab_title)?.tabLayout?.getTabAt(intent.getIntExtra("type", 0))?.select()
        findViewById<EnhanceTabLayout>(R.id.tab_title)?.addOnTabSelectedListener(this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sheet_list
    }

    override fun bindPresenter(): MessagePresenter {
        return MessagePresenter(this, this)
    }

    private fun finishRefresh() {
        // Chooses the indicator from page: after a load-more (page 2 or higher) it stops the
        // footer, otherwise it stops the pull-down header.
        if (page > 1)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        else
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }


    override fun onInfoSuccess(obj: MessageListData) {

    }

    override fun onFail(msg: String) {
        // On page 1 a failure leaves nothing to show, so the no-data state appears; on a later
        // page the rows already loaded stay visible and the empty layout is hidden.
        if (page == 1) {
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
        } else {
            findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
        }
        ToastUtils.showShort(msg)
        finishRefresh()
        // Example: a load-more raised page from 2 to 3 and failed, so page returns to 2 and the
        // next load-more requests 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--
        }
    }

    override fun onSuccess(obj: MessageListData) {
        // records may be null as well as empty; both cases are treated the same below.
        var records = obj.page.records
        // A first page replaces all rows; an empty or null result clears the adapter with a fresh
        // list and shows the no-data state.
        if (page == 1) {
            if (records != null && records.size > 0) {
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
                adapter.setNewData(obj.page.records)
            } else {
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.NO_DATA)
                adapter.setNewData(ArrayList())
            }
        } else {
            // On a later page with no records, the list is left as it is and page keeps its
            // advanced value.
            if (records != null && records.size > 0) {
                findViewById<EmptyLayout>(R.id.empty_layout).setErrorType(EmptyLayout.HIDE_LAYOUT)
                adapter.addData(obj.page.records)
            }
        }
        finishRefresh()
    }


    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Switching tabs starts again from page 1, so the answer replaces the rows of the previous
        // tab. Position 0 sends "0" and any other position sends "1"; for example, tapping the
        // second tab (position 1) requests type "1".
        page = 1;
        typeStr = tab.position;
        if (typeStr == 0) {
            mPresenter.getMessageList(page, "0");
        } else {
            mPresenter.getMessageList(page, "1");
        }
    }
}
