/*
 * Screen that shows two paged lists of listen sheets, switched by tabs: tab 0 lists the sheets the
 * user created and shows a create button, and tab 1 lists collected sheets. Every reload goes
 * through requestSheet, which picks the presenter call from flg. The presenter answers through
 * onSheetSuccess or onFail, which fill the adapter, set the empty layout and close the refresh
 * header or footer. The shared page counter decides whether a result replaces the list or is
 * appended to it, and a failed load-more rolls it back. Confirming a title in the bottom window
 * creates a sheet, and onAddSheetSuccess then reloads page 1.
 */
package com.lc.liankangapp.activity.mylisten

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.MyListenSheetAdapter
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.HomeItemData
import com.lc.liankangapp.mvp.bean.HotVoiceData
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.ListenSheetPresenter
import com.lc.liankangapp.mvp.view.ListenSheetView
import com.lc.liankangapp.utils.singleClick
import com.lc.liankangapp.view.AddSheetWindow
import com.lc.liankangapp.view.EnhanceTabLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_sheet_list.*
import com.base.app.common.ui.widget.EmptyLayout

/**
 *听单
 */
class ListenSheetActivity : BaseRxActivity<ListenSheetPresenter>(), ListenSheetView,
    TabLayout.OnTabSelectedListener{
    private val data: MutableList<String> =  mutableListOf("我创建的听单", "我喜欢的听单")
    private lateinit var adapter: MyListenSheetAdapter
    /**
     * Selected tab position: 0 requests created sheets and anything else requests collected ones.
     * It is also passed to MyLikeSongActivity when an item is opened.
     */
    private var flg = 0
    var  page = 1
    private var listdata: List<HomeItemData>? = null
    /**
     * Starts at 1 so the first onResume, which follows the request made in onInit, does not load
     * again. After that it stays 2, so every later return to the screen reloads page 1.
     */
    var ifFirst = 1
    override fun onInit(bundle: Bundle?) {
        rl_back.singleClick(800) {
            finish()
        }

        tv_title.text = getString(R.string.song_sheet)
        tv_right.text = getString(R.string.new_create)
        tv_right.visibility = View.VISIBLE
        tv_right.singleClick(800) {
            addSheetWindow.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0)
            // The listener is set again on every tap, and the confirmed title is handed to the
            // presenter.
            addSheetWindow.setOfferListener(object : AddSheetWindow.OnClickListener {
                override fun confirmBack(title: String) {
                    mPresenter.createSheet(title)
                }
            })
        }

        ll_toolbar.setBackgroundColor(resources.getColor(R.color.white))
        // tab切换
        initTabLayout()
        // 网络请求
        mPresenter.getMyPlayList(page)
        adapter= MyListenSheetAdapter(ArrayList())
        // 初始化列表
        rv_list.layoutManager= LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        rv_list.adapter = adapter
        // 点击事件
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            // The cast throws ClassCastException if the adapter holds any other item type.
            item as AudioBaseData
            startActivity(Intent(this,MyLikeSongActivity::class.java).putExtra("id",item.id.toString()).putExtra("flg",flg))
        }

        /**
         * 下拉刷新
         */
        refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        refreshLayout.setOnRefreshListener {
            page = 1
            requestSheet(page)
        }
        refreshLayout.setOnLoadMoreListener {
            // page is raised before the request, and onFail lowers it again so the next load-more
            // asks for the same page.
            page++
            requestSheet(page)
            // page is above 1 here, so this closes the footer right away. onSheetSuccess or onFail
            // call it again when the response arrives.
            finishRefresh()
        }

    }

    override fun onResume() {
        super.onResume()
        if (ifFirst == 2){
            page = 1
            requestSheet(1)
        }
        ifFirst = 2
    }

    private fun requestSheet(page: Int){
        if (flg == 0){
            tv_right.visibility = View.VISIBLE
            mPresenter.getMyPlayList(page)
        }else{
            tv_right.visibility = View.GONE
            mPresenter.getMyCollectPlay(page)
        }
    }

    private fun initTabLayout(){
        tab_title.visibility=View.VISIBLE
        data.forEachIndexed { index, s ->
            tab_title?.addTab(s)
        }
        tab_title?.addOnTabSelectedListener(this)
    }

    /**
     * Built on the first tap, after the layout and ll_parent exist.
     */
    private val  addSheetWindow: AddSheetWindow by lazy {
        AddSheetWindow(
            this,
            ll_parent
        )
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    // presenter绑定
    override fun bindPresenter(): ListenSheetPresenter {
        return ListenSheetPresenter(this, this)
    }
    /**
     * 完成刷新的操作,同时关闭刷新头或者加载
     */
    private fun finishRefresh(){
        /**
         * 完成刷新的操作,同时关闭刷新头或者加载
         */
        if (page > 1) {
            // For example, with page 3 the load-more footer is closed, and with page 1 the refresh
            // header is closed.
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishRefresh()
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        //tab选中
        flg = tab.position
        // Resetting page makes the new tab's first response replace the old tab's list instead of
        // being appended to it.
        page = 1
        requestSheet(page)
        finishRefresh()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        //tab未被选择
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        //tab重复选择
    }

    /**
     * 加载失败
     */
    override fun onFail(msg: String) {
        // 如果是加载的时候失败了，就取消加载
        if (page > 1) {
            // A failed load-more keeps the items already shown and shows the no-data view only
            // when the list is empty.
            if (adapter.data.size > 0) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            } else {
                empty_layout.setErrorType(EmptyLayout.NO_DATA)
                adapter.setNewData(null)
            }
        } else {
            adapter.setNewData(ArrayList())
            empty_layout.setErrorType(EmptyLayout.NO_DATA)
        }
        //代表刷新加载完毕
        finishRefresh()
        // For example, if a load-more for page 3 fails, page goes back to 2 and the next load-more
        // requests page 3 again.
        if (page > 1) {
            page--
        }
    }

    /**
     * 获取听单成功
     */
    override fun onSheetSuccess(obj: HotVoiceData) {
        // When a later page comes back with no records, the list and the empty layout stay as they
        // were.
        if (page > 1) {
            if (obj.page.records.size > 0) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                adapter.addData(obj.page.records)
            }
        } else {
            if (obj.page.records.size > 0) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT)
                adapter.setNewData(obj.page.records)
            } else {
                empty_layout.setErrorType(EmptyLayout.NO_DATA)
                adapter.setNewData(null)
            }
        }
        finishRefresh()
    }

    override fun onAddSheetSuccess(baseResponse: BaseResponse) {
        ToastUtils.showShort("创建成功")
        // Reloads page 1 of whichever tab flg points to.
        page = 1
        requestSheet(page)
    }



    /**
     * 布局文件
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_sheet_list
    }

}
