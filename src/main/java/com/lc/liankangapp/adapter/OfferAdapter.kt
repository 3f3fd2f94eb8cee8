/*
 * Binds each item_baojia row by loading one fixed remote image URL into iv_paimai_car through
 * GlideUtils.loadFilletImage. The row's HomeItemData is never read, so every row shows the same
 * picture.
 */
package com.lc.liankangapp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.HomeItemData

class OfferAdapter(minorIconList: List<HomeItemData>) : BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_baojia, minorIconList) {

    private var mItemSize: Int = 0

    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {

        val view = helper!!.getView<ImageView>(R.id.iv_paimai_car)
        GlideUtils.loadFilletImage(mContext, "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3260385394,2531465022&fm=26&gp=0.jpg", view)

    }

}
