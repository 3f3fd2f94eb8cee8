/*
 * Binds each cooperation entry to a row that shows its case name and cover image. Tapping the row
 * opens AdDetailActivity. The detail screen gets the case name, the separate full image and the
 * info text as the "name", "img" and "info" extras, so it needs no further lookup of the entry.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.AdDetailActivity;
import com.lc.liankangapp.mvp.bean.MineAdDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class AdAdapter extends BaseRecyclerAdapter<MineAdDate.InfoBean.CooperationBean> {
    public AdAdapter(Context context, List<MineAdDate.InfoBean.CooperationBean> list) {
        super(context, list, R.layout.rv_item_ad);
    }

    @Override
    public void convert(BaseViewHolder holder, MineAdDate.InfoBean.CooperationBean item) {
        holder.setText(R.id.tv, item.getCaseName());
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, AdDetailActivity.class)
                        .putExtra("name", item.getCaseName())
                        .putExtra("img", item.getImg())
                        .putExtra("info", item.getInfo()));
            }
        });
    }
}
