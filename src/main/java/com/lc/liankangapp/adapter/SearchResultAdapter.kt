/*
 * Lists HomeItemData rows with the item_search_result layout. convert binds nothing, so each row
 * shows only what the layout itself holds.
 */
package com.lc.liankangapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.HomeItemData

class SearchResultAdapter(minorIconList: List<HomeItemData>) : BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_search_result, minorIconList) {

    private var mItemSize: Int = 0

    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {


    }

}
