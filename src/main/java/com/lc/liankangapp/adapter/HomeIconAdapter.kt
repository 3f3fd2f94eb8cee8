/*
 * Shows the home shortcut grid. Each item string is a label, and its icon is taken from
 * imageResource at the same position. A tap branches on the row position to start one of five
 * screens. Positions 0 and 1 first check for a stored token and go to LoginActivity when it is
 * empty. Positions 2 to 4 open their screens directly, and any other position does nothing. The
 * icon order here and the branch order in the click handler must match the order of the label
 * list.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.home.NewsListActivity
import com.lc.liankangapp.activity.login.LoginActivity
import com.lc.liankangapp.activity.meditation.MeditationActivity
import com.lc.liankangapp.activity.mine.MineVisitActivity
import com.lc.liankangapp.activity.sheet.MvMoreListActivity
import com.lc.liankangapp.activity.shop.ShopHomeActivity
import com.lc.liankangapp.constant.ConstantHttp

class HomeIconAdapter(minorIconList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_city_image, minorIconList) {

    private var mItemSize = 0
    /**
     * There are five icons, matched by index to the labels and to the click branches 0 to 4.
     */
    private val imageResource = arrayOf(R.mipmap.ic_home_video
        , R.mipmap.ic_fun_share
        , R.mipmap.ic_fun_sleep
        , R.mipmap.ic_fun_shop
        , R.mipmap.ic_fun_news)

    override fun convert(helper: BaseViewHolder?, item: String) {
        helper?.apply {
            setText(R.id.iv_city, item)
            setImageResource(R.id.iv_cover, imageResource[position])
        }
        helper?.itemView?.setOnClickListener {
            when (helper.adapterPosition) {
                0 -> {
                    // An empty or missing TOKEN means the user is not logged in, so LoginActivity
                    // opens instead of the video list.
                    if (StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))) {
                        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                    } else {
                        mContext.startActivity(Intent(mContext, MvMoreListActivity::class.java))
                    }
                }
                1 -> {
                    // The same login check as position 0 comes before opening MineVisitActivity.
                    if (StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))) {
                        mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                    } else {
                        mContext.startActivity(Intent(mContext, MineVisitActivity::class.java))
                    }
                }

                2 -> mContext.startActivity(Intent(mContext, MeditationActivity::class.java))
                3 -> mContext.startActivity(Intent(mContext, ShopHomeActivity::class.java))
                4 -> mContext.startActivity(Intent(mContext, NewsListActivity::class.java))
            }
        }
    }

}
