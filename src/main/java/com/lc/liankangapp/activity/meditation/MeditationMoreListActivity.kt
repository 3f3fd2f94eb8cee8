/*
 * Shows a paged list of sleep audio records for the category id passed in the "secondNum" extra,
 * using the title extra as the toolbar title. The shared page counter drives every request:
 * pull-to-refresh resets it to 1, load-more increments it, and the presenter's onMoreSuccess or
 * onFail callback reads it to decide whether to replace or append items and which refresh
 * indicator to stop.
 */
package com.lc.liankangapp.activity.meditation

import android.os.Bundle
import android.view.View
import android.widget.Checkable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.MeditationMoreAdapter
import com.lc.liankangapp.mvp.bean.SleepAudioData
import com.lc.liankangapp.mvp.bean.SleepAudioInfoData
import com.lc.liankangapp.mvp.bean.SleepTypeData
import com.lc.liankangapp.mvp.presenter.SleepAudioPresenter
import com.lc.liankangapp.mvp.view.SleepAudiolView
import com.lc.liankangapp.utils.lastClickTime
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_refresh_list.*
import com.base.app.common.ui.widget.EmptyLayout

/**
 * 更多-列表
 */
class MeditationMoreListActivity : BaseRxActivity<SleepAudioPresenter>(),
    SleepAudiolView {

    private lateinit var adapter : MeditationMoreAdapter
    var page = 1

    override fun getLayoutResource(): Int {
        return R.layout.activity_refresh_list
    }
    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white)
            .fitsSystemWindows(true).init()
    }

    override fun bindPresenter(): SleepAudioPresenter {
        return SleepAudioPresenter(this,this)
    }

    override fun onInit(bundle: Bundle?) {
        rl_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // Clicks within 800 ms of the last accepted click on this view are ignored, except
                // on Checkable views.
                if (currentTime - v.lastClickTime > 800 || v is Checkable) {
                    v.lastClickTime = currentTime
                    // 进行具体的点击事件逻辑
                    finish()
                }

            }

        })
        ll_toolbar.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
        tv_title.text = intent.getStringExtra("title")
        // Falls back to 0 when the extra is absent.
        var secondNum = intent.getIntExtra("secondNum",0)
        adapter = MeditationMoreAdapter(ArrayList())
        rv_list.layoutManager = LinearLayoutManager(mContext)
        rv_list.adapter = adapter
        // Initial load uses page 1 before the refresh listeners are attached.
        mPresenter.getMoreSleepList(secondNum,page)
        refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resetting to 1 makes onMoreSuccess replace the adapter data instead of
                // appending.
                page = 1
                mPresenter.getMoreSleepList(secondNum,page)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                page++
                mPresenter.getMoreSleepList(secondNum,page)
                // With page now above 1, this stops the load-more footer right after the request
                // is sent; onMoreSuccess or onFail stops it again when the response arrives.
                finishRefresh()
            }
        })
    }

    override fun onTypeSuccess(obj: SleepTypeData) {

    }

    override fun onSuccess(obj: SleepAudioData) {

    }

    /**
     * Page 1 means a refresh was in progress, so the header is stopped; any higher page stops the
     * footer.
     */
    private fun finishRefresh(){
        if (page > 1) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
        }
    }

    override fun onFail(msg: String) {
        // A first-page failure shows the no-data state, while a later-page failure keeps the
        // loaded items visible.
        if (page == 1) {
            empty_layout.setErrorType(EmptyLayout.NO_DATA)
        } else {
            empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        }
        ToastUtils.showShort(msg)
        finishRefresh()
        // Rolls back the failed increment so the next load-more requests the same page again, e.g.
        // a failure on page 3 leaves page at 2.
        if (page > 1) {
            page--
        }
    }

    override fun onMoreSuccess(obj: SleepAudioInfoData) {
        val pageBean : SleepAudioInfoData.PageBean = obj.page
        val list : List<SleepAudioInfoData.SleepDtoListBean>? = pageBean.records
        // Page 1 replaces the list, showing the no-data state when it is null or empty; later
        // pages append, and an empty later page changes nothing.
        if (page == 1) {
            if (list != null && list.size > 0) {
                adapter.setNewData(list)
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            } else {
                adapter.setNewData(ArrayList())
                empty_layout.setErrorType(EmptyLayout.NO_DATA)
            }
        } else {
            if (list != null && list.size > 0) {
                adapter.addData(list)
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            }
        }
        finishRefresh()
    }
}
