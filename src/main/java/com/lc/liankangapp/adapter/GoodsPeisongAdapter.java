/*
 * Lists the service entries of a goods detail, one row per entry showing only its title; rows have
 * no click handling and keep no state.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class GoodsPeisongAdapter extends BaseRecyclerAdapter<ShopDetailDate.GoodsBean.ServicesBean> {
    public GoodsPeisongAdapter(Context context, List<ShopDetailDate.GoodsBean.ServicesBean> list) {
        super(context, list, R.layout.rv_goods_peisong);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopDetailDate.GoodsBean.ServicesBean item) {
        holder.setText(R.id.tv_peisong_title, item.getTitle());
    }
}
