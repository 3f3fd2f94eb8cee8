/*
 * Shows a tab strip of five fixed labels above a vertical list of three placeholder rows drawn by
 * OfferAdapter. onInit finds both views, fills and wires the tabs, then builds the list and binds
 * its adapter. The fragment is also the view for its presenter and the tab listener, with empty
 * callbacks for each.
 */
package com.lc.liankangapp.fragment

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.google.android.material.tabs.TabLayout
import com.lc.liankangapp.R
import com.lc.liankangapp.adapter.OfferAdapter
import com.lc.liankangapp.mvp.bean.HomeItemData
import com.lc.liankangapp.mvp.presenter.BasePresenter
import com.lc.liankangapp.mvp.view.MainView
import com.lc.liankangapp.view.EnhanceTabLayout

class OfferFragment : BaseRxRequestFragment<BasePresenter>(), MainView, TabLayout.OnTabSelectedListener {


    override fun bindPresenter(): BasePresenter {
        // The presenter gets this fragment as its view and the host context as its activity.
        return BasePresenter(this, mContext as BaseRxActivity<*>)
    }

    override fun onInit(savedInstanceState: Bundle?) {

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        // Must be set before initTabLayout runs, since the safe calls there skip everything while
        // this is null.
        tab_title = rootView.findViewById(R.id.tab_title)
        initTabLayout()
        // Three blank items give the list three rows.
        var list = ArrayList<HomeItemData>()
        list.add(HomeItemData())
        list.add(HomeItemData())
        list.add(HomeItemData())
        val homeAdapter = OfferAdapter(list)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        homeAdapter.bindToRecyclerView(recyclerView)

    }

    override fun onSuccess(obj: Any) {

    }

    override fun onFail(msg: String) {

    }

    override fun getLayoutResource(): Int = R.layout.fragment_list

    private var tab_title: EnhanceTabLayout? = null

    /**
     * One tab per label, added in list order.
     */
    private val data = mutableListOf<String>("吉林区", "上海区", "苏州区", "合肥区", "济南区")
    private fun initTabLayout() {
        data.forEach {

            tab_title?.addTab(it)

        }

        // The listener is added only after every tab exists.
        tab_title?.addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }
}
