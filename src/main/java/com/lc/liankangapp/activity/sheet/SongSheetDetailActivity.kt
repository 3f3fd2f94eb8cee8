/*
 * Shows one song sheet's detail screen. On init it builds three fragments (programmes, detail,
 * comments), links the tab bar and the ViewPager so each one drives the other, and asks the
 * presenter for the sheet whose id comes from the "sheetId" intent extra. The presenter replies
 * through onSuccess, which fills the header, stores cFlag and playlistId, gives each fragment a
 * Bundle of arguments, and only then attaches the adapter to the pager. The subscribe button sends
 * cFlag to the presenter, and onCollectionsSuccess stores the returned flag and count. EventBus
 * MessageData events rewrite the comment tab's count.
 */
package com.lc.liankangapp.activity.sheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.base.app.common.base.BaseRxActivity
import com.google.android.material.tabs.TabLayout
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.HomePageFragmentAdapter
import com.lc.liankangapp.fragment.sheet.VoiceContentListFragment
import com.lc.liankangapp.fragment.sheet.VoiceDetailFragment
import com.lc.liankangapp.fragment.sheet.VoiceListFragment
import com.lc.liankangapp.mvp.bean.MessageData
import com.lc.liankangapp.mvp.bean.SheetDetailData
import com.lc.liankangapp.mvp.model.BaseResponse
import com.lc.liankangapp.mvp.presenter.SheetDetailPresenter
import com.lc.liankangapp.mvp.view.SheetDetailView
import com.lc.liankangapp.utils.singleClick
import com.lc.liankangapp.view.EnhanceTabLayout
import com.lc.liankangapp.view.RoundImageView
import com.lc.liankangapp.view.SharePopupWindow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * description 歌单详情
 */
class SongSheetDetailActivity : BaseRxActivity<SheetDetailPresenter>(), TabLayout.OnTabSelectedListener, SheetDetailView {


    // 免费
    private var cFlag: Int = 0

    /**
     * Holds the fragments in the order programmes, detail, comments; onSuccess reaches them
     * through the adapter as items 0, 1 and 2, so this order must match the titles in data.
     */
    private var fragments: MutableList<Fragment>? = null
    private lateinit var fragmentAdapter: HomePageFragmentAdapter
    /**
     * Tab titles, in the same order as the fragments; setRightText indices 0 and 2 refer to the
     * first and third of these tabs.
     */
    private val data = mutableListOf("节目", "详情", "评论")

    /**
     * Set in onInit from the intent; it becomes 0 when the extra is missing.
     */
    private var sheetId: Int? = null
    /**
     * Filled from result.playlist.id in onSuccess; the share popup and the comment fragment's
     * "fileId" both read it.
     */
    var playlistId: Int = 0

    private var exitTime: Long = 0

    private var menuItem: MenuItem? = null

    /**
     * Lazy, so findViewById runs on the first tap, after the layout has been inflated.
     */
    private val mShareWindow by lazy {
        SharePopupWindow(this,findViewById<ConstraintLayout>(R.id.cl_layout))
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so MessageData events reach onEvent only
        // while the screen exists.
        EventBus.getDefault().register(this)
        // Must run before any onSuccess call, because onSuccess uses the lateinit fragmentAdapter
        // that is created here.
        initFragment()
        initTabLayout()
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.song_sheet)

        findViewById<LinearLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }

        findViewById<EnhanceTabLayout>(R.id.tab_sheet).setupWithViewPager(findViewById<ViewPager>(R.id.vp_sheet))
        // onPageSelected selects the matching tab, and onTabSelected sets currentItem, so a swipe
        // and a tab tap end on the same page.
        findViewById<ViewPager>(R.id.vp_sheet).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                findViewById<EnhanceTabLayout>(R.id.tab_sheet).tabLayout.getTabAt(position)?.select()
            }
        })

        sheetId = intent.getIntExtra("sheetId", 0)
        // The request is asynchronous; the result comes back through onSuccess or onFail.
        mPresenter.getSheetDetailRequest(sheetId!!.toString(), 1)

        findViewById<TextView>(R.id.tv_dingyue_bt).setOnClickListener {
            // Sends the current flag; the reply's res becomes the new cFlag in
            // onCollectionsSuccess.
            mPresenter.addCollectionsRequest(sheetId!!, cFlag)
        }

        findViewById<ImageView>(R.id.iv_detail_more).apply {
            //创建防抖动点击
            singleClick(800) {
                // The title is read from the view at tap time, so before onSuccess it is whatever
                // text the layout holds.
                mShareWindow.showAtLocation(this@SongSheetDetailActivity.findViewById<ConstraintLayout>(R.id.cl_layout), Gravity.BOTTOM,
                        0, 0)
                // playlistId stays 0 until onSuccess has set it.
                mShareWindow.setPlayId(
                        this@SongSheetDetailActivity.playlistId,
                        this@SongSheetDetailActivity.findViewById<TextView>(R.id.tv_detail_title).text.toString(), 1
                )
            }
        }


    }

    override fun bindPresenter() = SheetDetailPresenter(this, this)

    private fun initTabLayout() {
        for (i in data) {
            findViewById<EnhanceTabLayout>(R.id.tab_sheet)?.addTab(i)
        }

        findViewById<EnhanceTabLayout>(R.id.tab_sheet)?.addOnTabSelectedListener(this)
    }

    private fun initFragment() {
        // Clears an existing list instead of replacing it, so calling this again does not add the
        // fragments twice.
        fragments?.run {
            clear()
        } ?: run {
            fragments = ArrayList()
        }

        fragments!!.add(VoiceListFragment())
        fragments!!.add(VoiceDetailFragment())
        fragments!!.add(VoiceContentListFragment())
        // The adapter is not attached to the pager here; onSuccess attaches it after every
        // fragment has its arguments.
        fragmentAdapter = HomePageFragmentAdapter(supportFragmentManager, fragments)
    }

    override fun getLayoutResource() = R.layout.activity_song_sheet_detail

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true, 0.2f).init()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    @SuppressLint("SetTextI18n")
    override fun onSuccess(result: SheetDetailData) {
        // Runs first because the comment block below reads playlistId, which is set here.
        result.playlist?.let {
            findViewById<TextView>(R.id.tv_detail_title).text = it.title
            findViewById<TextView>(R.id.tv_detail_context).text = it.description
            GlideUtils.loadImage(this, it.coverImg, findViewById<RoundImageView>(R.id.iv_sheet_detail))
            findViewById<TextView>(R.id.tv_play_num).text = it.timesPlay.toString()
            cFlag = it.cFlag
            playlistId = result.playlist.id
            changeCollectionsState(cFlag, it.collections)


        }

        result.voice?.let {
            // 音频列表
            it.albumImg = result.playlist.coverImg
            // Copies the playlist's cover, description, play count and id onto the voice object
            // before it is passed to the first fragment.
            it.albumIntroduce = result.playlist.description
            it.albumName = result.playlist.timesPlay
            it.albumId = result.playlist.id
            var bundle = Bundle()
            bundle.putSerializable("audioList", it)

            bundle.putString("sheetId", sheetId.toString())
            fragmentAdapter.getItem(0).arguments = bundle
            // A total of 12, for example, shows "12集" beside the first tab.
            findViewById<EnhanceTabLayout>(R.id.tab_sheet)?.setRightText("${it.total}集", 0)
        }

        result.playlist.info?.let {
            var bundle = Bundle()
            bundle.putString("html", it)
            bundle.putInt("isUrl", 1)
            // The detail fragment gets the playlist's info string under "html", with "isUrl" set
            // to 1.
            fragmentAdapter.getItem(1).arguments = bundle
        }


        // 评论
        result.comment?.let {
            var bundle = Bundle()
            bundle.putSerializable("commentList", it)

            // playlistId is set from result.playlist earlier in onSuccess, so the playlist block must
            // run before this one. If there is no playlist, playlistId keeps its previous value, 0 at
            // first.
            bundle.putString("fileId", playlistId.toString())
            bundle.putInt("type", 4)
            fragmentAdapter.getItem(2).arguments = bundle
            findViewById<EnhanceTabLayout>(R.id.tab_sheet)?.setRightText(it.total.toString(), 2)
        }

        // Attached last, after all three Bundles are in place.
        findViewById<ViewPager>(R.id.vp_sheet).adapter = fragmentAdapter

    }

    private fun changeCollectionsState(cFlag: Int, collections: Int) {
        run {
            // A flag of 0 shows the free-subscribe label and background. Any other value formats
            // the collection count into collection_num, so 35 fills the placeholder with 35.
            if (cFlag == 0) {
                //免费订阅
                findViewById<TextView>(R.id.tv_dingyue_bt).text = getString(R.string.free_collection)
                findViewById<TextView>(R.id.tv_dingyue_bt).background =
                    this@SongSheetDetailActivity.getDrawable(R.drawable.bg_collections_layout)
            } else {
                //多少人订阅
                findViewById<TextView>(R.id.tv_dingyue_bt).text =
                    java.lang.String.format(resources.getString(R.string.collection_num), collections)
                findViewById<TextView>(R.id.tv_dingyue_bt).background = this@SongSheetDetailActivity.getDrawable(R.drawable.bg_search_layout)
            }
        }

    }

    override fun onTabReselected(p0: TabLayout.Tab?) {
    }

    override fun onTabUnselected(p0: TabLayout.Tab?) {
    }

    override fun onTabSelected(p0: TabLayout.Tab?) {
        // Throws if the listener is called with a null tab.
        findViewById<ViewPager>(R.id.vp_sheet).currentItem = p0!!.position
    }

    override fun onFail(msg: String) {
    }

    @Subscribe
    fun onEvent(event: MessageData) {
        // The event's msg replaces the comment tab's count text.
        findViewById<EnhanceTabLayout>(R.id.tab_sheet)?.setRightText(event.msg, 2)
    }

    override fun onCollectionsSuccess(result: Any) {

        // Throws ClassCastException if the presenter passes anything other than a BaseResponse.
        result as BaseResponse
        cFlag = result.res
        changeCollectionsState(cFlag,result.collections)
    }


}
