/*
 * Builds the home feed from a list of HomeListInfo, where each entry's item type picks a layout
 * registered in init and convert fills that layout from the entry's matching banner, ad or record
 * list. Most sections host a nested RecyclerView whose adapter, decoration and layout manager are
 * set up on the first bind and only given new data on later binds, because the outer views are
 * recycled. Clicks on audio records go through a check of the record's privileges and a stored
 * IsVIP value before AudioActivity opens with the whole list and the clicked id. Banner and ad
 * clicks open CommonWebActivity with a url. The change button is only registered as a child click,
 * so whoever listens to this adapter's child clicks handles it.
 */
package com.lc.liankangapp.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.app.common.utils.KVSpUtils
import com.base.app.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.bean.HomeListInfo
import com.selririx.myapplication.utils.GlideUtils
import com.lc.liankangapp.R
import com.lc.liankangapp.activity.CommonWebActivity
import com.lc.liankangapp.activity.sheet.AudioActivity
import com.lc.liankangapp.activity.sheet.MvMoreListActivity
import com.lc.liankangapp.activity.sheet.SongSheetActivity
import com.lc.liankangapp.activity.sheet.SongSheetDetailActivity
import com.lc.liankangapp.constant.ConstantHttp
import com.lc.liankangapp.mvp.bean.AudioBaseData
import com.lc.liankangapp.mvp.bean.HomeResponseData
import com.lc.liankangapp.mvp.presenter.SelectVideoBean
import com.lc.liankangapp.utils.DisplayUtils
import com.lc.liankangapp.utils.HomeItemDecoration
import com.lc.liankangapp.utils.HomeSortItemDecoration
import com.lc.liankangapp.utils.SingleItemDecoration
import com.stx.xhb.androidx.XBanner
import java.io.Serializable

/**
 * Each entry needs one of the types 1 to 6 and, for types 1, 2, 3 and 5, a non-null record list
 * for its section, because those branches dereference it with !! and throw a NullPointerException
 * otherwise.
 */
class HomeAdapter(list: List<HomeListInfo>) :
    BaseMultiItemQuickAdapter<HomeListInfo, BaseViewHolder>(list) {

    /**
     * Types 2, 3, 5 and 6 share one layout, so most branches below set the visibility of the
     * shared title-more, change and ad views themselves; a recycled view may still show the state
     * left by another type.
     */
    init {
        //banner
        addItemType(4, R.layout.item_type_banner)
        //热门推荐单曲
        addItemType(2, R.layout.item_home_tuijian)
        //精选歌单
        addItemType(5, R.layout.item_home_tuijian)
        //视频
        addItemType(6, R.layout.item_home_tuijian)
        //猜你喜欢单曲
        addItemType(3, R.layout.item_home_tuijian)
        //精选
        addItemType(1, R.layout.item_home_selected)

        // The lookup only reads the view type at the position; the grid layout manager passed in
        // is not used.
        setSpanSizeLookup(
            BaseQuickAdapter.SpanSizeLookup { gridLayoutManager, position ->
                when (getDefItemViewType(position)) {
                    // Every registered type takes 6 span units and any other type takes 2, a third
                    // of the space a registered section gets.
                    1, 2, 3, 4, 5, 6 -> 6
                    else -> 2
                }
            })
    }


    override fun convert(helper: BaseViewHolder?, item: HomeListInfo?) {
        // The base adapter's Java signature allows nulls; on a null the view is left as it was
        // last bound.
        if (helper == null || item == null) return
        when (item.itemType) {
            4 -> {
                // The banner data and its listeners are set only when heardBanner is non-null.
                item.heardBanner?.let {
                    var xBanner = helper.getView<XBanner>(R.id.xbanner)
                    xBanner.setBannerData(it)
                    // Each banner model is cast to AdvertiseListBean, so heardBanner must hold
                    // that type or the cast throws when the image loads.
                    xBanner.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
                        var bean = model as HomeResponseData.AdvertiseListBean
                        GlideUtils.loadFilletImage(mContext, bean.coverImg, view as ImageView)
                    })
                    // The url is looked up again by position in item.heardBanner instead of taken
                    // from model; if that entry or its url is null, toString() on the null-safe
                    // chain yields the text "null".
                    xBanner.setOnItemClickListener { banner, model, view, position ->
                        mContext.startActivity(
                            Intent(mContext, CommonWebActivity::class.java).putExtra(
                                "title",
                                "详情"
                            ).putExtra("url", item.heardBanner?.get(position)?.url.toString())
                        )
                    }
                }

                var iv_head_ad = helper.getView<ImageView>(R.id.iv_head_ad)
                // The head ad image and its click listener are set only when advertise is present.
                item.advertise?.let { itemData ->
                    GlideUtils.loadFilletImage(mContext, itemData.coverImg, iv_head_ad)
                    iv_head_ad.setOnClickListener {
                        mContext.startActivity(
                            Intent(mContext, CommonWebActivity::class.java).putExtra(
                                "title",
                                "详情"
                            ).putExtra("url", itemData.url.toString())
                        )
                    }
                }
                var rv_function = helper.getView<RecyclerView>(R.id.rv_function)
                // The array is re-read from resources on every bind, so the icon grid is always
                // reset to the full resource list.
                var home_fun_list = mContext.resources.getStringArray(R.array.HomeFunStrList).toMutableList()
                // A view that already has a HomeIconAdapter only gets new data, so the decoration
                // below is added once and does not stack each time the row is rebound.
                if (rv_function.adapter is HomeIconAdapter) {
                    (rv_function.adapter as HomeIconAdapter).setNewData(home_fun_list)
                } else {
                    var homeIconAdapter = HomeIconAdapter(home_fun_list)
                    var padding = DisplayUtils.dp2px(10f)
                    rv_function.addItemDecoration(HomeSortItemDecoration(padding, 0, 0))
                    // Five columns, so a resource array of ten names fills two rows.
                    rv_function.layoutManager = GridLayoutManager(mContext, 5)
                    homeIconAdapter.bindToRecyclerView(rv_function)
                }

            }
            2 -> {
                // Hot picks shows the change button, hides the more link and hides the ad slot the
                // shared layout also holds.
                helper.getView<TextView>(R.id.tv_title_more).visibility = View.GONE

                var tv_title = helper.getView<TextView>(R.id.tv_title)
                tv_title.text = "热门推荐"
                var tv_change = helper.getView<TextView>(R.id.tv_change)
                tv_change.visibility = View.VISIBLE
                var iv_ad = helper.getView<ImageView>(R.id.iv_ad)
                iv_ad.visibility = View.GONE

                var rv_song_list = helper.getView<RecyclerView>(R.id.rv_song_list)
                if (rv_song_list.adapter is HomeSongSheetAdapter) {
                    (rv_song_list.adapter as HomeSongSheetAdapter).setNewData(item.hotAudioList!!.records)
                } else {
                    // This branch runs only the first time the nested list is bound; later binds
                    // go through setNewData above.
                    var homeSongSheetAdapter = HomeSongSheetAdapter(item.hotAudioList!!.records)
                    var padding = DisplayUtils.dp2px(10f)
                    rv_song_list.addItemDecoration(HomeItemDecoration(padding, 0, 0, 3))
                    rv_song_list.layoutManager = GridLayoutManager(mContext, 3)
                    homeSongSheetAdapter.bindToRecyclerView(rv_song_list)
                    homeSongSheetAdapter.setOnItemClickListener { adapter, view, position ->
                        mContext.startActivity(Intent(mContext, SongSheetDetailActivity::class.java))
                    }
                }
                // The adapter is fetched from the RecyclerView so the listener below is set
                // whether the adapter was just created or reused; setting it replaces the earlier
                // listener, and the lambda captures the current item, so audioList always matches
                // the data on screen.
                var sheetAdapter = rv_song_list.adapter as HomeSongSheetAdapter
                sheetAdapter.setOnItemClickListener { adapter, view, position ->
                    var data = adapter.getItem(position) as AudioBaseData
                    // A record with privileges 0 is blocked unless the stored IsVIP value is "0":
                    // privileges 0 with a stored "1" shows the toast, privileges 0 with "0" plays,
                    // and privileges 1 plays whatever is stored.
                    if (data.privileges == 0 && "0" != KVSpUtils.decodeString(ConstantHttp.IsVIP)) {
                        ToastUtils.showShort(mContext.getString(R.string.is_vip))
                    } else {
                        mContext.startActivity(
                            Intent(
                                mContext,
                                AudioActivity::class.java
                            ).putExtra("audioList", item.hotAudioList as Serializable?).putExtra("playId", data.id)
                        )
                    }
                }
                // Only registers tv_change for the adapter's item child click callback; nothing
                // here reacts to the tap.
                helper.addOnClickListener(R.id.tv_change)
            }
            6 -> {
                helper.getView<TextView>(R.id.tv_title_more).visibility = View.VISIBLE

                var tv_title = helper.getView<TextView>(R.id.tv_title)
                tv_title.text = "视频"
                // The more link opens the full video list; its listener is set again on every bind
                // of this section.
                helper.getView<TextView>(R.id.tv_title_more).setOnClickListener {
                    mContext.startActivity(Intent(mContext, MvMoreListActivity::class.java))
                }

                var tv_change = helper.getView<TextView>(R.id.tv_change)
                tv_change.visibility = View.GONE
                var iv_ad = helper.getView<ImageView>(R.id.iv_ad)

                var rv_song_list = helper.getView<RecyclerView>(R.id.rv_song_list)
                // A null mvList is passed to setNewData as is when reusing, while the first
                // creation below falls back to an empty list.
                if (rv_song_list.adapter is HomeMVAdapter) {
                    (rv_song_list.adapter as HomeMVAdapter).setNewData(item.mvList)
                } else {
                    var SongSheetAdapter =
                        HomeMVAdapter(item.mvList ?: ArrayList<SelectVideoBean.RecordsBean>(), true)
                    var padding = DisplayUtils.dp2px(10f)
                    rv_song_list.addItemDecoration(SingleItemDecoration(padding, 0, 0))
                    // Three columns with SingleItemDecoration, unlike the song grids that use
                    // HomeItemDecoration or HomeSortItemDecoration.
                    rv_song_list.layoutManager = GridLayoutManager(mContext, 3)
                    SongSheetAdapter.bindToRecyclerView(rv_song_list)
                }
            }

            3 -> {
                helper.getView<TextView>(R.id.tv_title_more).visibility = View.GONE
                var tv_title = helper.getView<TextView>(R.id.tv_title)
                tv_title.text = "猜你喜欢"
                var tv_change = helper.getView<TextView>(R.id.tv_change)
                tv_change.visibility = View.GONE
                var ivAd = helper.getView<ImageView>(R.id.iv_ad)

                // The ad slot is made visible and given a click only when advertise exists;
                // otherwise its visibility is whatever the recycled view already had.
                item.advertise?.let {
                    ivAd.visibility = View.VISIBLE
                    GlideUtils.loadFilletImage(mContext, it.coverImg, ivAd)
                    ivAd.setOnClickListener({
                        mContext.startActivity(
                            Intent(mContext, CommonWebActivity::class.java).putExtra(
                                "title",
                                ""
                            ).putExtra("url", item.advertise!!.url.toString())
                        )
                    })
                }

                var rv_song_list = helper.getView<RecyclerView>(R.id.rv_song_list)
                if (rv_song_list.adapter is HomeSongLikeAdapter) {
                    (rv_song_list.adapter as HomeSongLikeAdapter).setNewData(item.likeList!!.records)
                } else {
                    // The like list is created with a horizontal LinearLayoutManager, so records
                    // scroll sideways in one row instead of wrapping into a grid.
                    var homeSongLikeAdapter = HomeSongLikeAdapter(item.likeList!!.records)
                    var padding = DisplayUtils.dp2px(10f)
                    rv_song_list.addItemDecoration(HomeSortItemDecoration(padding, 0, 0))
                    rv_song_list.layoutManager =
                        LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    homeSongLikeAdapter.bindToRecyclerView(rv_song_list)
                }
                var sheetAdapter = rv_song_list.adapter as HomeSongLikeAdapter
                // Same privilege and VIP rule as hot picks, but the whole likeList is passed as
                // audioList.
                sheetAdapter.setOnItemClickListener { adapter, view, position ->
                    var data = adapter.getItem(position) as AudioBaseData
                    if (data.privileges == 0 && "0" != KVSpUtils.decodeString(ConstantHttp.IsVIP)) {
                        ToastUtils.showShort(mContext.getString(R.string.is_vip))
                    } else {
                        mContext.startActivity(
                            Intent(
                                mContext,
                                AudioActivity::class.java
                            ).putExtra("audioList", item.likeList as Serializable?).putExtra("playId", data.id)
                        )
                    }
                }
            }
            // The featured section uses its own layout, item_home_selected, so it never shares
            // view state with the sections that use the recommend layout.
            1 -> {
                var tv_title = helper.getView<TextView>(R.id.tv_title)
                tv_title.text = "精选"
                helper.getView<TextView>(R.id.tv_title_more).visibility = View.GONE
                var rv_song_list = helper.getView<RecyclerView>(R.id.rv_song_list)
                if (rv_song_list.adapter is HomeSongSelectedAdapter) {
                    (rv_song_list.adapter as HomeSongSelectedAdapter).setNewData(item.selectedList!!.records)
                } else {
                    var homeSongSelectedAdapter =
                        HomeSongSelectedAdapter(item.selectedList!!.records)
                    // Unlike the other audio sections, this listener is attached only when the
                    // adapter is first created, so later binds that reuse the adapter keep the
                    // lambda and the item it captured then.
                    homeSongSelectedAdapter.setOnItemClickListener { adapter, view, position ->
                        var data = adapter.getItem(position) as AudioBaseData
                        if (data.privileges == 0 && "0" != KVSpUtils.decodeString(ConstantHttp.IsVIP)) {
                            ToastUtils.showShort(mContext.getString(R.string.is_vip))
                        } else {
                            mContext.startActivity(
                                Intent(
                                    mContext,
                                    AudioActivity::class.java
                                ).putExtra("audioList", item.selectedList as Serializable?).putExtra("playId", data.id)
                            )
                        }
                    }
                    // A vertical list with no item decoration, so featured records stack one under
                    // another.
                    rv_song_list.layoutManager = LinearLayoutManager(
                        mContext,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    homeSongSelectedAdapter.bindToRecyclerView(rv_song_list)
                }
            }
            5 -> {
                // The song sheet section sets its title, ad slot and more link, then shows the
                // more link that type 2 hides.
                var tv_title = helper.getView<TextView>(R.id.tv_title)
                tv_title.text = "精选歌单"
                var ivAd = helper.getView<ImageView>(R.id.iv_ad)
                item.advertise?.let {
                    ivAd.visibility = View.VISIBLE
                    GlideUtils.loadFilletImage(mContext, it.coverImg, ivAd)
                    ivAd.setOnClickListener({
                        mContext.startActivity(
                            Intent(mContext, CommonWebActivity::class.java).putExtra(
                                "title",
                                ""
                            ).putExtra("url", item.advertise!!.url.toString())
                        )
                    })
                }
                // The more link opens the full song sheet list.
                helper.getView<TextView>(R.id.tv_title_more).setOnClickListener(View.OnClickListener {
                    mContext.startActivity(
                        Intent(mContext, SongSheetActivity::class.java)
                    )
                })

                var tv_change = helper.getView<TextView>(R.id.tv_change)
                tv_change.visibility = View.GONE
                helper.getView<TextView>(R.id.tv_title_more).visibility = View.VISIBLE
                var rv_song_list = helper.getView<RecyclerView>(R.id.rv_song_list)

                // The adapter class is HomeSongSheetAdapter, the same one the hot picks branch
                // uses, so the instanceof check alone does not tell which section created it.
                if (rv_song_list.adapter is HomeSongSheetAdapter) {
                    (rv_song_list.adapter as HomeSongSheetAdapter).setNewData(item.recommendList!!.records)
                } else {
                    var SongSheetAdapter = HomeSongSheetAdapter(item.recommendList!!.records)
                    var padding = DisplayUtils.dp2px(10f)
                    rv_song_list.addItemDecoration(HomeSortItemDecoration(padding, 0, 0))
                    rv_song_list.layoutManager = GridLayoutManager(mContext, 3)
                    SongSheetAdapter.bindToRecyclerView(rv_song_list)
                }
                var sheetAdapter = rv_song_list.adapter as HomeSongSheetAdapter
                // Sheet clicks skip the VIP check and open the sheet detail screen, passing the
                // clicked record's id as sheetId.
                sheetAdapter.setOnItemClickListener { adapter, view, position ->
                    var data = adapter.getItem(position) as AudioBaseData
                    mContext.startActivity(
                        Intent(
                            mContext,
                            SongSheetDetailActivity::class.java
                        ).putExtra("sheetId", data.id)
                    )
                }
            }
        }
    }
}
