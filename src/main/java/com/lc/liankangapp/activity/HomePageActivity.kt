/*
 * Main screen with four fragment pages in a ViewPager, kept in step with a bottom radio-group bar,
 * plus a play button for the last audio. onInit registers for EventBus events, requests
 * permissions and restores the stored audio id and cover. It then wires the play button, builds
 * the fragments and links tab checks to pages and page changes back to tab checks. The listen tab
 * needs a stored token: without one, the login screen opens and the tab selection is put back.
 * AudioBaseData events update audioId and the cover, and onDestroy drops the registration.
 */
package com.lc.liankangapp.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.login.LoginActivity
import com.lc.liankangapp.activity.sheet.AudioActivity
import com.lc.liankangapp.adapter.HomePageFragmentAdapter
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.fragment.FindFragment
import com.lc.liankangapp.fragment.HomeFragment
import com.lc.liankangapp.fragment.MineFragment
import com.lc.liankangapp.fragment.quanzi.AuctionFragment
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.presenter.BasePresenter
import com.lc.liankangapp.utils.PermissionUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_home_page.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/***
 * 首页
 */
class HomePageActivity : BaseRxActivity<BasePresenter>() {

    private var menuItem: MenuItem? = null //菜单
    private var fragments: MutableList<Fragment>? = null
    private lateinit var fragmentAdapter: HomePageFragmentAdapter
    /**
     * -1 means nothing is playing; this is set from storage in onInit and from AudioBaseData
     * events.
     */
    private var audioId = -1
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is 0 until the
     * first press.
     */
    private var exitTime: Long = 0

    override fun getLayoutResource(): Int {
        return R.layout.activity_home_page
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // This pairs with unregister in onDestroy; without it, onEvent never receives
        // AudioBaseData.
        EventBus.getDefault().register(this)
        val rxPermission = RxPermissions(this)
        rxPermission.setLogging(true)
        PermissionUtil.requestInitial(
            rxPermission
        ) { granted ->
            if (granted.granted) {

            } else {

            }
        }

        audioId = KVSpUtils.decodeInt(ConstantHttp.AUDIO_ID)
        // Only a stored id above -1 restores the cover into the play button.
        if (audioId > -1) {
            val icon = KVSpUtils.decodeString(ConstantHttp.AUDIO_IMG)
            GlideUtils.loadCircularCImage(this, icon, iv_now_play)
        }
        //底部播放按钮
        fl_tab_play.setOnClickListener {

            // The check reads the stored id, while the extra sent below is the audioId field,
            // which events may have changed since.
            if (KVSpUtils.decodeInt(ConstantHttp.AUDIO_ID) == -1) {
                ToastUtils.showShort("您还没有播放的音乐")
            } else {
                // AudioActivity gets the id to play and the stored "audioList" string as extras.
                startActivity(
                    Intent(this, AudioActivity::class.java).putExtra(
                        "playId",
                        audioId
                    ).putExtra(
                        "audioListStr",
                        KVSpUtils.decodeString("audioList")
                    )
                )
                overridePendingTransition(R.anim.audio_in, R.anim.audio_other_out)
            }
        }

        initFragment()
        vp_page.currentItem = 0
        // The checked tab drives the page: find 0, listen 1, circle 2, mine 3.
        navigation.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_find -> vp_page.currentItem = 0
                R.id.rb_listen -> {
                    // An empty stored token counts as logged out.
                    if (StringUtils.isEmpty(KVSpUtils?.decodeString(ConstantHttp.TOKEN))) {
                        startActivity(
                            Intent(
                                this,
                                LoginActivity::class.java
                            )
                        )
                        // Re-checks the tab for the page already shown so the listen tab does not
                        // stay checked; for example, from page 2 the circle tab is checked again
                        // and the pager stays on 2.
                        if (vp_page.currentItem == 0) {
                            vp_page.currentItem = 0
                            navigation[0].isSelected = true
                            navigation.check(R.id.rb_find)
                        } else if (vp_page.currentItem == 2) {
                            vp_page.currentItem = 2
                            navigation[2].isSelected = true
                            navigation.check(R.id.rb_circle)
                        } else if (vp_page.currentItem == 3) {
                            vp_page.currentItem = 3
                            navigation[3].isSelected = true
                            navigation.check(R.id.rb_mine)
                        }
                    } else {
                        vp_page.currentItem = 1
                    }
                }
                R.id.rb_circle -> vp_page.currentItem = 2
                R.id.rb_mine -> vp_page.currentItem = 3
            }
        }
        navigation[0].isSelected = true
        // fragmentAdapter is a lateinit set by initFragment above; reading it earlier would throw.
        vp_page.adapter = fragmentAdapter
        vp_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Maps pages back to tab ids so the bar follows swipes. Checking rb_listen here runs
            // the tab listener, so a swipe to page 1 without a token also opens login.
            override fun onPageSelected(position: Int) {
                val page = when (position) {
                    0 -> R.id.rb_find
                    1 -> R.id.rb_listen
                    2 -> R.id.rb_circle
                    3 -> R.id.rb_mine
                    else -> 0
                }
                navigation.check(page)
            }
        })
    }

    override fun bindPresenter(): BasePresenter = BasePresenter(null, this)


    /**
     * Clears and refills any existing list, so the page order stays home, find, auction, mine.
     * This order must match the tab-to-page mapping in onInit.
     */
    private fun initFragment() {
        if (fragments != null) {
            fragments!!.clear()
        } else {
            fragments = ArrayList()
        }
        fragments!!.add(HomeFragment())
        fragments!!.add(FindFragment())
        fragments!!.add(AuctionFragment())
        fragments!!.add(MineFragment())
        fragmentAdapter = HomePageFragmentAdapter(supportFragmentManager, fragments!!)
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .init()
    }


    override fun onBackPressed() {
        // The first press always shows the hint because exitTime starts at 0. A second press
        // within 2000 ms sends the task to the background instead of finishing: presses at 0 and
        // 1500 ms leave, while presses at 0 and 2500 ms show the hint twice.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(
                applicationContext, "再按一次退出回桌面", Toast.LENGTH_SHORT
            ).show()
            exitTime = System.currentTimeMillis()
        } else {
            moveTaskToBack(true)
        }
    }

    /**
     * The default thread mode runs this on whichever thread posts the event. It updates the id
     * later sent to AudioActivity and the play-button cover.
     */
    @Subscribe()
    fun onEvent(result: AudioBaseData) {
        audioId = result.id
        val img = result.coverImg
        GlideUtils.loadCircularCImage(this, img, iv_now_play)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
