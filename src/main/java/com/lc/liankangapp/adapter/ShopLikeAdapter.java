/*
 * Lists recommended goods with cover, name and a "¥" price. Tapping a card opens
 * ShopDetailActivity for that goods id. Tapping the cart icon instead passes the id, as a string,
 * to the clickCar callback, which must be set before that tap.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.mvp.bean.ShopLikeDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopLikeAdapter extends BaseRecyclerAdapter<ShopLikeDate.LikePageBean.RecordsBean> {

    public ShopLikeAdapter(Context context, List<ShopLikeDate.LikePageBean.RecordsBean> datas) {
        super(context, datas, R.layout.rv_item_shop_like);
    }

    private clickCar clickCar;

    /**
     * Stores the cart callback and then rebinds every row.
     */
    public void setClickCar(clickCar clickCar) {
        this.clickCar = clickCar;
        this.notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, ShopLikeDate.LikePageBean.RecordsBean item) {

        holder.setImageByGlide(mContext, R.id.iv_goods, item.getCoverImg());
        holder.setText(R.id.tv_title, item.getGoodsName());
        holder.setText(R.id.tv_money, "¥" + item.getTruePrice());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ShopDetailActivity.class).putExtra("id", "" + item.getId()));
            }
        });

        // The cart icon has its own listener, so a tap there reports to clickCar and does not open
        // the detail page.
        holder.getView(R.id.iv_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCar.clickCar("" + item.getId());
            }
        });

    }

    public interface clickCar {
        void clickCar(String detailId);
    }
}
