/*
 * Fills talk-list rows with a goods image, title and info text for each entity. The rows are
 * display only: this adapter attaches no click listener, so it reacts to no taps.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.TalkGoodsEntity;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class TalkGoodsListAdapter  extends BaseRecyclerAdapter<TalkGoodsEntity> {

    public TalkGoodsListAdapter(Context context, List<TalkGoodsEntity> list) {
        super(context, list, R.layout.item_talk_list);
    }

    @Override
    public void convert(BaseViewHolder holder, TalkGoodsEntity date) {
        holder.setImageByGlide(mContext,R.id.iv_goods,date.getImg(),10);
        holder.setText(R.id.tv_goods_title,date.getTitle());
        holder.setText(R.id.tv_info,date.getInfo());
    }
}
