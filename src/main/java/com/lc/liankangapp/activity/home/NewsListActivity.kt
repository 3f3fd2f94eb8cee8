/*
 * Shows a paged news list with pull-to-refresh and load-more. onInit requests page 1 through the
 * presenter, and both refresh gestures call the same getNewsList(page) after adjusting the shared
 * page counter. The presenter answers through onSuccess or onFail. Those callbacks use page to
 * decide whether to replace or append the list, which spinner to stop, and what the empty layout
 * shows. page is the only state linking a request to its response, so it must hold the number of
 * the page in flight when a callback arrives.
 */
package com.lc.liankangapp.activity.home

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.NewsAdapter
import com.lc.liankangapp.mvp.bean.NewsData
import com.lc.liankangapp.mvp.presenter.NewsPresenter
import com.lc.liankangapp.mvp.view.BaseView
import com.lc.liankangapp.utils.singleClick
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_refresh_list.*
import com.base.app.common.ui.widget.EmptyLayout

class NewsListActivity : BaseRxActivity<NewsPresenter>(), BaseView {

    override fun getLayoutResource(): Int {
        return R.layout.activity_refresh_list
    }

    private lateinit var adapter: NewsAdapter
    private lateinit var listdata: MutableList<NewsData.NewsListBean>
    private var nowTab: Int = 0
    private var styleNum: String = ""
    /**
     * 1-based number of the page most recently requested. Refresh resets it to 1, and load-more
     * increments it before the request goes out.
     */
    var page = 1
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick(800) {
            finish()
        }
        tv_title.text = getString(R.string.fun_news)
        tv_right.visibility = View.GONE
        ll_toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        mPresenter.getNewsList(page)
        listdata = ArrayList()
        adapter = NewsAdapter(listdata)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
        refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resetting to 1 makes onSuccess clear and replace the list instead of appending
                // to it.
                page = 1
                mPresenter.getNewsList(page)
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                page += 1
                mPresenter.getNewsList(page)
            }
        })

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar!!.statusBarDarkFont(true).statusBarColor(R.color.white)
            .fitsSystemWindows(true).init()
    }

    override fun bindPresenter(): NewsPresenter {
        return NewsPresenter(this, this)
    }

    /**
     * A page above 1 means the pending request came from load-more, so the footer spinner is
     * stopped; otherwise the header spinner is stopped.
     */
    private fun finishRefresh() {
        if (page > 1) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
        }
    }

    override fun onFail(msg: String) {
        if (page == 1) {
            empty_layout.setErrorType(EmptyLayout.NO_DATA)
        } else {
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        }
        ToastUtils.showShort(msg)
        finishRefresh()
        // Undoes the increment from onLoadMore so the next load-more retries the same page. For
        // example, a failed request for page 3 leaves page at 2, and the next gesture asks for 3
        // again.
        if (page > 1) {
            page -= 1
        }
    }

    override fun onSuccess(obj: Any) {
        val data: NewsData = obj as NewsData
        // This local shadows the field, so the page counter is read as this.page below.
        val page = data.page
        if (this.page == 1) {
            if (page.records != null && page.records.isNotEmpty()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                listdata.clear()
                listdata.addAll(data.page.records)
                adapter.setNewData(listdata)
            } else {
                // An empty or null first page shows the no-data view, and the list keeps whatever
                // items it already had.
                empty_layout.setErrorType(EmptyLayout.NO_DATA)
            }
        } else {
            // Later pages append their records. An empty or null result changes neither the list
            // nor the page counter.
            if (page.records != null && page.records.isNotEmpty()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                listdata.addAll(data.page.records)
                adapter.setNewData(listdata)
            }
        }
        finishRefresh()
    }

}
