/*
 * Drives the home screen. onInit finds the views, wires buttons to other screens and asks the
 * presenter for the home data, and the presenter answers through the HomeView callbacks below.
 * onSuccess stores the section list in data, and later callbacks patch it by fixed index: row 1
 * for the hot-audio swap and row 5 for paged selected audio. The page field is shared by three
 * paths: the refresh listener resets it to 1, the load-more listener advances it, and the
 * load-more callbacks step it back. A popup is shown once, from a successful load, while the
 * isFirst flag is set.
 */
package com.lc.liankangapp.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.bean.HomeListInfo
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.login.LoginActivity
import com.lc.liankangapp.activity.mine.MineScanActivity
import com.lc.liankangapp.activity.mine.scoreshop.MineMoneyScoreActivity
import com.lc.liankangapp.activity.search.SearchActivity
import com.lc.liankangapp.adapter.HomeAdapter
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.HomeResponseData
import com.lc.liankangapp.mvp.model.RequestService
import com.lc.liankangapp.mvp.presenter.HomePresenter
import com.lc.liankangapp.mvp.view.HomeView
import com.lc.liankangapp.view.WinningWindow
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import java.util.ArrayList

/**
 * function 首页
 */
class HomeFragment : BaseRxRequestFragment<HomePresenter>(), HomeView {
    private lateinit var layoutParent: LinearLayout
    private lateinit var tv_scan: TextView
    private lateinit var tv_screen: TextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var rv_list: RecyclerView
    private var homeAdapter: HomeAdapter? = null
    /**
     * Section list from the last full load. It stays null until onSuccess runs, which is why
     * onChangeSuccess and onLoadMoreSuccess check it before indexing.
     */
    private var data: MutableList<HomeListInfo>? = null
    /**
     * Last page asked for by load-more; 1 means only the first full load is shown.
     */
    private var page = 1
    private lateinit var ivScrollTop: ImageView

    /**
     * Set together with mToPosition by smoothMoveToPosition when the target lies below the visible
     * rows, recording where the scroll was meant to end.
     */
    private var mShouldScroll = false
    private var mToPosition = 0
    private var ivHavemessage:ImageView?=null

    override fun bindPresenter(): HomePresenter {
        return HomePresenter(this, this.mContext as BaseRxActivity<*>)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_home_list
    }


    /**
     * Built on first use only. It needs layoutParent, so it must not be touched before onInit has
     * assigned that view.
     */
    private val mAdBidDialog by lazy {
        WinningWindow(activity, layoutParent)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        layoutParent = rootView.findViewById(R.id.layout_parent)
        tv_scan = rootView.findViewById(R.id.tv_scan)
        tv_scan.setOnClickListener {
            startActivity(Intent(mContext, MineScanActivity::class.java))
        }
        tv_screen = rootView.findViewById(R.id.tv_screen)
        tv_screen.setOnClickListener {
            // Without a stored token the user is sent to log in; with one, straight to the score
            // screen.
            if (StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))) {
                startActivity(Intent(mContext, LoginActivity::class.java))
            } else {
                startActivity(Intent(mContext, MineMoneyScoreActivity::class.java))
            }
        }
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        emptyLayout = rootView.findViewById(R.id.empty_layout)
        refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        mPresenter.getHomeDataRequest()

        mPresenter.getIsDownLoad()

        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        // Pull-to-refresh restarts paging at 1 and reloads every section through onSuccess.
        refreshLayout.setOnRefreshListener { refreshlayout ->
            page = 1
            mPresenter.getHomeDataRequest()
        }
        // Prefix increment: the first load-more after a refresh asks for page 2. Page already
        // holds that number while the request runs, so the fail and empty cases can step it back.
        refreshLayout.setOnLoadMoreListener { refreshLayout ->
            mPresenter.getOtherSelectAudio(++page)
        }
        rv_list = rootView.findViewById(R.id.rv_list)
        ivScrollTop = rootView.findViewById(R.id.iv_scroll_top)
        // The back-to-top button changes only when scrolling stops: it is hidden when row 0 is the
        // first visible row and shown otherwise. The cast to LinearLayoutManager holds because
        // GridLayoutManager extends it.
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //拿到第一个可见的位置
                val manager =
                    recyclerView.layoutManager as LinearLayoutManager?
                val firstVisibleItemPosition: Int =
                    manager!!.findFirstVisibleItemPosition()
                //列表停止滑动时切换回到顶部按钮的显示
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition == 0) {
                        ivScrollTop.visibility = View.GONE
                    } else {
                        ivScrollTop.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Handles every touch event it receives, not just a tap, and consumes it. Each event
        // restarts the smooth scroll to row 0 and hides the button at once rather than waiting for
        // the scroll listener.
        ivScrollTop.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                rv_list.smoothScrollToPosition(0)
                ivScrollTop.visibility = View.GONE
                return true
            }
        })
        rootView.findViewById<TextView>(R.id.search_tv).setOnClickListener {
            startActivity(
                Intent(
                    mContext,
                    SearchActivity::class.java
                )
            )
        }
        // Six spans per grid. The adapter starts empty and is filled by setNewData in onSuccess.
        rv_list.setLayoutManager(GridLayoutManager(mContext, 6))
        homeAdapter = HomeAdapter(ArrayList())
        homeAdapter?.bindToRecyclerView(rv_list)
        // The change button inside a row asks for a new hot-audio batch, answered by
        // onChangeSuccess or onChangeFail.
        homeAdapter?.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.tv_change -> {
                    mPresenter.getOtherHotAudio()
                }
            }
        }
    }

    private fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        finishRefresh()
        // A failed full load switches the empty layout to its no-data state.
        emptyLayout.setErrorType(EmptyLayout.NO_DATA)
    }

    override fun onSuccess(obj: Any) {
        val data1 = obj as HomeResponseData
        // requestInfo turns the response into the adapter's section rows, and setNewData then
        // replaces whatever was shown.
        data = RequestService.requestInfo(data1).toMutableList()
        finishRefresh()
        homeAdapter!!.setNewData(data)

        // The popup appears only while isFirst is true and the response carries an ejectto with a
        // non-empty cover image. Writing false afterwards keeps it from showing on later loads.
        var one = KVSpUtils.decodeBoolean("isFirst")
        if (one && data1.ejectto != null && !StringUtils.isEmpty(data1.ejectto.coverImg)) {
            mAdBidDialog.showAtLocation(
                layoutParent, Gravity.CENTER, 0,
                0
            )
            mAdBidDialog.setData(data1.ejectto)
            KVSpUtils.encode("isFirst", false)
        }


    }

    override fun onChangeFail(msg: String) {
        ToastUtils.showShort(msg)
    }




    override fun onChangeSuccess(obj: HomeResponseData) {
        if (data != null) {
            // Only the records of row 1 are swapped and only that row is rebound, so the other
            // sections keep their state.
            data!![1].hotAudioList!!.records = obj.hotVoiceList.records
            homeAdapter!!.notifyItemChanged(1)
        }
    }
    override fun onLoadMoreFail(msg: String) {
        // Undoes the increment made by the load-more listener, so the next pull asks for the same
        // page again; page never drops below 1 here.
        if (page > 1) {
            page--
        }
        refreshLayout.finishLoadMore()
    }

    override fun onLoadMoreSuccess(obj: HomeResponseData) {
        refreshLayout.finishLoadMore()
        if (data != null) {
            // An empty page also steps page back. With page 3 requested and nothing returned, page
            // becomes 2 and the next pull asks for 3 again.
            if (obj.selectVoiceList.records == null || obj.selectVoiceList.records.size == 0) {
                page--
            } else {
                // New records are appended to row 5's existing list, then only that row is
                // rebound.
                data!![5].selectedList?.records?.addAll(obj.selectVoiceList.records)
                homeAdapter?.notifyItemChanged(5)
            }
        }
    }

    /**
     * Scrolls so that position ends up at the top when it is already on screen. Example: first
     * visible 3, last 8, position 5 gives movePosition 2, and scrolling by that child's top brings
     * row 5 to the top edge. A position above or below the visible rows is handed to
     * smoothScrollToPosition instead.
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem: Int = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem: Int =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // Keeps getChildAt within the currently attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top: Int = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

}
