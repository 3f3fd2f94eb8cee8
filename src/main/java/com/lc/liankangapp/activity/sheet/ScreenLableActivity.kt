/*
 * Lists filter labels loaded by SheetLablePresenter and, on confirm, hands the label id stored
 * under ConstantHttp.LABLE_ID in KVSpUtils back to the caller as the styleNum extra with result
 * code 1002. The label request goes out in onInit. onSuccess puts the returned list into the
 * adapter, and onFail only shows a toast.
 */
package com.lc.liankangapp.activity.sheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.ToastUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.ScreenListAdapter
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.SheetLableData
import com.lc.liankangapp.mvp.presenter.SheetLablePresenter
import com.lc.liankangapp.mvp.view.BaseView
import com.lc.liankangapp.utils.DisplayUtils
import com.lc.liankangapp.utils.HomeSortItemDecoration
import com.lc.liankangapp.utils.singleClick

/**
 * 筛选标签列表，确定后回传 styleNum
 *
 */
class ScreenLableActivity : BaseRxActivity<SheetLablePresenter>(), BaseView {
    private lateinit var adapter: ScreenListAdapter
    /**
     * Empty list given to the adapter when it is created, so the screen starts blank until labels
     * arrive.
     */
    private var listdata = arrayListOf<SheetLableData.ListBean>()
    var page = 1
    private var mlableId = ""
    override fun onInit(savedInstanceState: Bundle?) {
        val rl_back = findViewById<LinearLayout>(R.id.rl_back)
        rl_back.singleClick(800) {
            finish()
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.screen)
        val llToolbar = findViewById<LinearLayout>(R.id.ll_toolbar)
        llToolbar.setBackgroundColor(getColor(R.color.white))
        mPresenter.getSheetLableRequest()
        findViewById<TextView>(R.id.tv_sure_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The id is read from KVSpUtils at click time, not from this screen's fields, so
                // whatever is stored under LABLE_ID at that moment becomes the caller's filter.
                // 1002 is the code MvMoreListActivity checks before reloading.
                setResult(1002, Intent().putExtra("styleNum", KVSpUtils.decodeString(ConstantHttp.LABLE_ID)))
                finish()
            }

        })
        adapter = ScreenListAdapter(listdata)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            HomeSortItemDecoration(DisplayUtils.dp2px(14f), DisplayUtils.dp2px(0f), DisplayUtils.dp2px(0f))
        )
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.white)
            .fitsSystemWindows(true).init()
    }

    override fun bindPresenter(): SheetLablePresenter {
        return SheetLablePresenter(this, this)
    }

    /**
     * A failure leaves the adapter's current labels in place.
     */
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onSuccess(obj: Any) {
        // The cast expects the presenter to deliver SheetLableData; any other type throws
        // ClassCastException here.
        val data = obj as SheetLableData
        adapter.setNewData(data.list)

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_screen_lable_list
    }
}
