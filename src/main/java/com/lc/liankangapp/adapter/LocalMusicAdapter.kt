/*
 * Lists local Music entries in item_my_music rows and shows only each track's title; a null item
 * leaves the name text empty.
 */
package com.lc.liankangapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.liankangapp.R
import com.lc.liankangapp.mvp.bean.Music

/**
 * 本地音乐adapter
 */
class LocalMusicAdapter(minorIconList: List<Music>) :
    BaseQuickAdapter<Music, BaseViewHolder>(R.layout
        .item_my_music, minorIconList) {
    override fun convert(helper: BaseViewHolder?, item: Music?) {
        helper?.setText(R.id.tv_name,item?.title)

    }
}
