/*
 * Shows a goods parameter table with one row per parameter, its name in tv_name and its value in
 * tv_info, and no click handling.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class GoodsInfoAdapter extends BaseRecyclerAdapter<ShopDetailDate.ParameterBean> {
    public GoodsInfoAdapter(Context context, List<ShopDetailDate.ParameterBean> list) {
        super(context, list, R.layout.rv_item_goods_info);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopDetailDate.ParameterBean item) {
        holder.setText(R.id.tv_name, item.getParameterName());
        holder.setText(R.id.tv_info, item.getParameterItem());
    }
}
