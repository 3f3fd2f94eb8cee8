/*
 * Displays each voice-list entry as a cover image and a title taken from the item. No click
 * handling is attached, so any reaction to taps has to be added outside this adapter.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.UserInfoDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineDingYueAdapter extends BaseRecyclerAdapter<UserInfoDate.VoiceBean.VoiceListBean> {
    public MineDingYueAdapter(Context context, List<UserInfoDate.VoiceBean.VoiceListBean> data) {
        super(context, data, R.layout.item_mine_dingyue);
    }

    @Override
    public void convert(BaseViewHolder holder, UserInfoDate.VoiceBean.VoiceListBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(), 20);
        holder.setText(R.id.tv_name,item.getTitle());
    }
}
