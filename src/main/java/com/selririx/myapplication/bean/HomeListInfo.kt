/*
 * One row of a multi-type home list. currType, returned by getItemType, picks one of the companion
 * constants, and the adapter uses that type to decide which of the nullable payload fields to
 * read.
 */
package com.selririx.myapplication.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lc.liankangapp.mvp.bean.HomeItemData
import com.lc.liankangapp.mvp.bean.HomeResponseData
import com.lc.liankangapp.mvp.bean.VoiceListBean
import com.lc.liankangapp.mvp.presenter.SelectVideoBean

class HomeListInfo : MultiItemEntity{
    var selectedList: VoiceListBean?=null//精选列表
    var recommendList: VoiceListBean?=null//猜你喜欢
    var likeList: VoiceListBean?=null//每日推荐
    var selectedSongList: List<HomeItemData>?=null //歌单
    var hotAudioList: VoiceListBean?=null //正在播放列表
    /**
     * Defaults to AD_TYPE (4), so a row whose type is never set is reported as an advertisement
     * row.
     */
    var currType =  AD_TYPE
    var heardBanner: List<HomeResponseData.AdvertiseListBean>?=null
    var advertise: HomeResponseData.AdvertiseListBean?=null
    var mvList: List<SelectVideoBean.RecordsBean>?=null
    var listIndex: Int =0
    var url="" //播放
    var unReadCount: Int =0  //未读消息数
    var title: String =""
    var type: String =""


    override fun getItemType(): Int {
        return currType
    }


    /**
     * Values 1 to 6 are distinct and are the only values getItemType returns unless currType is
     * set to something else.
     */
    companion object {
        const val LIST_SELECTED = 1   //精选列表
        const val LIST_RECOMMEND = 2   //猜你喜欢
        const val LIST_LIKE = 3   //每日推荐
        const val AD_TYPE = 4   //广告
        const val LIST_SONG = 5   //歌单
        const val LIST_MV = 6   //MV
    }

}
