/*
 * Binds video cards, each with a title, cover image and a badge icon. The cover height depends on
 * whether the adapter is used on the home screen. Tapping a card opens MVSheetDetailActivity with
 * the record's id.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.sheet.MVSheetDetailActivity
import com.lc.liankangapp.mvp.presenter.SelectVideoBean
import com.lc.liankangapp.utils.DisplayUtils
import android.widget.ImageView

class HomeMVAdapter(voiceList: List<SelectVideoBean.RecordsBean>, isFlag: Boolean) :
    BaseQuickAdapter<SelectVideoBean.RecordsBean, BaseViewHolder>(R.layout.item_tuijian_mv, voiceList) {

    /**
     * When true, covers are 72 dp tall; when false, they are 110 dp. It is set once from the
     * constructor flag.
     */
    var isHome: Boolean

    init {
        this.isHome = isFlag
    }

    override fun convert(helper: BaseViewHolder?, item: SelectVideoBean.RecordsBean) {
        helper?.setText(R.id.tv_mv_title, item.title)
        val iv_cover_image = helper!!.getView<ImageView>(R.id.iv_mv_cover)
        val lp = iv_cover_image.layoutParams
        if (isHome) {
            lp.height = DisplayUtils.dp2px(72f)
        } else {
            lp.height = DisplayUtils.dp2px(110f)
        }
        GlideUtils.loadNormalImage(mContext, item.coverImg, iv_cover_image, R.mipmap.ic_image_normal_fang)
        // The height is changed on the existing LayoutParams and then reassigned, so the view
        // picks up the new size on relayout.
        iv_cover_image.layoutParams = lp

        helper.itemView.setOnClickListener {
            mContext.startActivity(Intent(mContext, MVSheetDetailActivity::class.java)
                .putExtra("id", item.id))
        }

        // privileges 0 shows the VIP icon, and any other value shows the free icon.
        if (item.privileges == 0) {
            helper.setImageResource(R.id.iv_song_state, R.mipmap.ic_vip)
        } else {
            helper.setImageResource(R.id.iv_song_state, R.mipmap.ic_free)
        }
    }
}
