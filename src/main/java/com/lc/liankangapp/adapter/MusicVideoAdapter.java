/*
 * Lists searched music videos by title; tapping a row opens the MV sheet detail screen for that
 * item.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.sheet.MVSheetDetailActivity;
import com.lc.liankangapp.mvp.bean.SearchVideoDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MusicVideoAdapter extends BaseRecyclerAdapter<SearchVideoDate.PageBean.RecordsBean> {
    public MusicVideoAdapter(Context context, List<SearchVideoDate.PageBean.RecordsBean> data) {
        super(context, data, R.layout.item_search_music);
    }

    @Override
    public void convert(BaseViewHolder holder, final SearchVideoDate.PageBean.RecordsBean item) {
        holder.setText(R.id.tv,item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is put as returned by getId(), with no String conversion, so the
                // receiving screen must read the extra with that same type.
                mContext.startActivity(new Intent(mContext, MVSheetDetailActivity.class).putExtra("id",item.getId()));
            }
        });
    }
}
