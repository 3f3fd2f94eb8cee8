/*
 * Fills item_news rows with a news title, creation time and cover image. Tapping a row opens
 * CommonWebActivity with the article's url and title.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.CommonWebActivity
import com.lc.liankangapp.mvp.bean.NewsData

class NewsAdapter(voiceList: List<NewsData.NewsListBean>) : BaseQuickAdapter<NewsData.NewsListBean, BaseViewHolder>(R.layout.item_news, voiceList) {

    override fun convert(helper: BaseViewHolder?, item: NewsData.NewsListBean) {

        helper?.setText(R.id.tv_news_name, item?.title)
        helper?.setText(R.id.tv_news_time, item?.createTime)
        GlideUtils.loadNormalImage(mContext,item.coverImg,helper!!.getView<ImageView>(R.id.iv_new_cover),R.mipmap.ic_image_normal_fang)
        // The listener is set again on each bind, so a recycled row always opens the url of the
        // item it currently displays.
        helper.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mContext.startActivity(Intent(mContext,
                    CommonWebActivity::class.java)
                    .putExtra("url", item.url)
                    .putExtra("title", item.title))


            }

        })


    }


}
