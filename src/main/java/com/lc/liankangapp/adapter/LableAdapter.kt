/*
 * Renders each SheetLableData.ListBean as a tag chip whose text is secondStr and whose colors
 * follow the select flag. Taps on the chip go out through the adapter's child-click listener, so
 * the handler of that listener must change select and rebind the row before the look changes.
 */
package com.lc.liankangapp.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.SheetLableData

/**
 * 添加标签适配器
 */
class LableAdapter(minorIconList: List<SheetLableData.ListBean>) :
    BaseQuickAdapter<SheetLableData.ListBean, BaseViewHolder>(
            R.layout
            .item_lable_item, minorIconList
    ) {
    override fun convert(helper: BaseViewHolder?, item: SheetLableData.ListBean?) {
        val view = helper?.getView<TextView>(R.id.tv_type)
        // A null item counts as unselected, because only select == true picks the white selected
        // style.
        view?.apply {
            if (item?.select == true) {
                setTextColor(mContext.getColor(R.color.white))
                background = mContext.getDrawable(R.drawable.bg_interest_select)
            } else {
                setTextColor(mContext.getColor(R.color.text_333))
                background = mContext.getDrawable(R.drawable.bg_interest_normal)
            }
        }
        helper?.setText(R.id.tv_type, item?.secondStr)

        helper?.addOnClickListener(R.id.tv_type)
    }

    private var postion = -1

    private var mItemSize: Int = 0
}
