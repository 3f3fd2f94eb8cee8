/*
 * Shows sleep-meditation audio grouped by type tabs. onInit asks the presenter for the types.
 * onTypeSuccess stores them, builds one tab per type and loads the first type's list, and each
 * later tab selection loads the list for the chosen index. Each list response replaces the
 * adapter's data wholesale, with no paging.
 */
package com.lc.liankangapp.activity.meditation

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.MeditationAdapter
import com.lc.liankangapp.mvp.bean.SleepAudioData
import com.lc.liankangapp.mvp.bean.SleepAudioInfoData
import com.lc.liankangapp.mvp.bean.SleepTypeData
import com.lc.liankangapp.mvp.presenter.SleepAudioPresenter
import com.lc.liankangapp.mvp.view.SleepAudiolView
import com.lc.liankangapp.utils.singleClick
import kotlinx.android.synthetic.main.activity_meditation_list.*

class MeditationActivity : BaseRxActivity<SleepAudioPresenter>(),
    SleepAudiolView,
    TabLayout.OnTabSelectedListener {

    override fun getLayoutResource(): Int {
        return R.layout.activity_meditation_list
    }

    private lateinit var adapter: MeditationAdapter
    private lateinit var listdata: MutableList<SleepAudioData.ListBean>
    // Set only by onTypeSuccess; until then onTabSelected ignores selections.
    private var typeData: SleepTypeData? = null
    var page = 1
    override fun onInit(savedInstanceState: Bundle?) {
        rl_back.singleClick(800) {
            finish()
        }
        tv_title.text = getString(R.string.sleep_meditation)
        ll_toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        mPresenter!!.getTypeRequest()
        listdata = ArrayList()
        adapter = MeditationAdapter(listdata)
        rv_sleep_list.layoutManager = LinearLayoutManager(mContext)
        rv_sleep_list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position)
        }
    }


    private fun initTabLayout(sleepType: List<SleepTypeData.SleepTypeBean>) {
        sleepType.forEach {
            tab_title?.addTab(it.firstStr)
        }
        // The listener is attached only after all tabs exist. For that reason onTypeSuccess
        // requests the first type's list directly rather than through onTabSelected.
        tab_title?.addOnTabSelectedListener(this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar!!.statusBarDarkFont(true).statusBarColor(R.color.white)
            .fitsSystemWindows(true).init()
    }

    override fun bindPresenter(): SleepAudioPresenter {
        return SleepAudioPresenter(this, this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tab positions match sleepType indices because tabs were added in list order. The bound
        // check skips any position beyond the list.
        if (typeData != null && tab.position < typeData!!.sleepType.size) {
            mPresenter!!.getSleepList(typeData!!.sleepType[tab.position].firstNum)
        }
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onSuccess(obj: SleepAudioData) {
        // setNewData swaps in the response list, so each type change discards the previous type's
        // items.
        adapter.setNewData(obj.list)
    }

    override fun onMoreSuccess(obj: SleepAudioInfoData) {
    }

    override fun onTypeSuccess(obj: SleepTypeData) {
        typeData = obj
        initTabLayout(obj.sleepType)
        // An empty type list leaves no tabs and sends no list request.
        if (obj.sleepType.size > 0) {
            mPresenter!!.getSleepList(obj.sleepType[0].firstNum)
        }
    }

}
