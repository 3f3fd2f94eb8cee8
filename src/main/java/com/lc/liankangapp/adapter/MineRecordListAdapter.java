/*
 * Lists trading records, each showing its description, time and amount, with the amount colored by
 * its first character.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.RecoedDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineRecordListAdapter extends BaseRecyclerAdapter<RecoedDate.PageBean.RecordsBean> {

    public MineRecordListAdapter(Context mContext, List<RecoedDate.PageBean.RecordsBean> mData) {
        super(mContext, mData, R.layout.item_mine_record);
    }

    @Override
    public void convert(BaseViewHolder holder, RecoedDate.PageBean.RecordsBean item) {
        holder.setText(R.id.tv_name, item.getTradingRecord());
        // The time is turned into text with + "" before being set.
        holder.setText(R.id.tv_time, item.getTradingTime()+"");

        TextView tvMoney = holder.itemView.findViewById(R.id.tv_money);
        // The first character picks the color: "+10" shows in the EFBA46 color, while "-10" or
        // anything else shows in song_title_color. An empty content string would throw here, so
        // the content must have at least one character.
        if (item.getTradingContent().substring(0,1).equals("+")){
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.EFBA46));
        }else {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.song_title_color));
        }
        tvMoney.setText(item.getTradingContent());
    }
}
