/*
 * Renders recommended goods as image and price cells, and opens ShopDetailActivity for the tapped
 * item. It has no callback, so a row click is handled entirely here.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.mvp.bean.GoodTuijianEntity;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopTuijianAdapter extends BaseRecyclerAdapter<GoodTuijianEntity> {

    public ShopTuijianAdapter(Context context, List<GoodTuijianEntity> list) {
        super(context, list, R.layout.rv_item_shop_tuijian);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodTuijianEntity date) {
        holder.setImageByGlide(mContext,R.id.iv,date.getImg());
        holder.setText(R.id.tv_money,"¥"+date.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is concatenated onto an empty string, so the detail screen receives it
                // under "id" as a String, the same way ShopSearchAdapter sends it.
                mContext.startActivity(new Intent(mContext, ShopDetailActivity.class).putExtra("id",""+date.getId()));

            }
        });
    }
}
