/*
 * Builds a two-level label picker. Each outer row is a group titled by firstStr, and it holds a
 * four-column grid of that group's styleList labels driven by a LableAdapter. Only one label can
 * be selected across all groups. lastFirstPosition and lastSecontPosition record where the current
 * selection sits. A tap stores the label's secondNum under ConstantHttp.LABLE_ID, clears the old
 * select flag and refreshes whichever row or cell showed the old choice.
 */
package com.lc.liankangapp.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.app.common.utils.KVSpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.SheetLableData
import com.lc.liankangapp.utils.DisplayUtils
import com.lc.liankangapp.utils.HomeSortItemDecoration

class ScreenListAdapter(mLableList: List<SheetLableData.ListBean>) : BaseQuickAdapter<SheetLableData.ListBean, BaseViewHolder>(R.layout.item_lable, mLableList) {

    /**
     * Outer index of the group that holds the selected label. The value -1 means nothing has been
     * picked yet.
     */
    private var lastFirstPosition: Int = -1
    /**
     * Index of the selected label inside that group's styleList. It is only meaningful once
     * lastFirstPosition is not -1.
     */
    private var lastSecontPosition: Int = 0
    private var mLableList: List<SheetLableData.ListBean> = mLableList


    override fun convert(helper: BaseViewHolder?, item: SheetLableData.ListBean?) {
        val rvLable: RecyclerView? = helper?.getView<RecyclerView>(R.id.rv_sixin_lable)

        // Prepend an "all" option to the group's labels once
        val bean: SheetLableData.ListBean = SheetLableData.ListBean()
        // This check keeps a rebind from adding "all" twice, since styleList is changed in place.
        // An empty styleList gets only the "all" option.
        if (mContext.getString(R.string.all) != item!!.styleList.firstOrNull()?.secondStr) {
            bean.secondStr = mContext.getString(R.string.all)
            // Picking "all" stores the group's own firstNum as the label id.
            bean.secondNum = item.firstNum
            item.styleList.add(0, bean)
        }
        // A new inner adapter is created on every bind, but it wraps the same styleList, so select
        // flags persist across rebinds.
        val lableAdapter = LableAdapter(item.styleList)

        // Row views are recycled, so the spacing decoration is added only the first time, which
        // keeps gaps from stacking up.
        if (rvLable != null && rvLable.itemDecorationCount == 0) {
            rvLable.addItemDecoration(HomeSortItemDecoration(DisplayUtils.dp2px(14f), DisplayUtils.dp2px(0f), DisplayUtils.dp2px(0f)))
        }
        rvLable?.layoutManager = GridLayoutManager(mContext, 4)
        rvLable?.adapter = lableAdapter

        // The group's position is captured at bind time and compared against lastFirstPosition
        // when a label is tapped.
        val firstPosition = helper?.adapterPosition
        lableAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                val checkBox = view as TextView
                checkBox.setTextColor(mContext.getColor(R.color.white))
                checkBox.background = mContext.getDrawable(R.drawable.bg_interest_select)

                val info: SheetLableData.ListBean = item!!.styleList[position]
                KVSpUtils.encode(ConstantHttp.LABLE_ID,info.secondNum.toString())

                // Clear the previously selected label
                if (lastFirstPosition != -1) {
                    // Clears the old flag through the outer data list, since the old label may
                    // belong to a different group.
                    data[lastFirstPosition].styleList[lastSecontPosition].select = false
                }
                info.select = true
                // Example: the user picks group 0, label 2, then group 1, label 1. Because 0 ≠ 1,
                // outer row 0 is redrawn, lastFirstPosition becomes 1 and lastSecontPosition
                // becomes 1. If the second tap stays in the same group, only the old cell in this
                // inner adapter is refreshed.
                if (lastFirstPosition != firstPosition) {
                    if (lastFirstPosition != -1) {
                        notifyItemChanged(lastFirstPosition)
                    }
                    lastFirstPosition = firstPosition!!
                } else {
                    adapter.notifyItemChanged(lastSecontPosition)
                }
                lastSecontPosition = position
            }
        })

        helper?.setText(R.id.tv_interest_title, item.firstStr)
    }
}
