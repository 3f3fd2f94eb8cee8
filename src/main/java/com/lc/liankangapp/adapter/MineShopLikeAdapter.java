/*
 * Shows recommended shop goods as a grid of cover image, name and price, using the row layout
 * shared with the shop's like list. Tapping a row opens the goods detail screen with the goods id
 * as a String extra. Tapping the cart icon passes the same id to the host's callback.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.mvp.bean.TuijianMoreDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineShopLikeAdapter extends BaseRecyclerAdapter<TuijianMoreDate.PageBean.RecordsBean>{

    /**
     * The host's cart callback. It is read when the cart icon is tapped, so it must be set before
     * then. Its type is ShopLikeAdapter's clickCar, not the interface nested here.
     */
    private ShopLikeAdapter.clickCar clickCar;

    public void setClickCar(ShopLikeAdapter.clickCar clickCar) {
        this.clickCar = clickCar;
        // Rebinds every visible row after the callback changes.
        notifyDataSetChanged();
    }

    public MineShopLikeAdapter(Context context, List<TuijianMoreDate.PageBean.RecordsBean> data) {
        super(context, data, R.layout.rv_item_shop_like);
    }

    @Override
    public void convert(final BaseViewHolder holder, final TuijianMoreDate.PageBean.RecordsBean item) {
        holder.setImageByGlide(mContext, R.id.iv_goods,item.getCoverImg());
        holder.setText(R.id.tv_title,item.getGoodsName());
        // The price is concatenated as it stands, e.g. 19.9 gives "¥19.9".
        holder.setText(R.id.tv_money,"¥"+item.getTruePrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into a String first, e.g. 42 becomes "42", so the detail screen
                // receives a String extra.
                mContext.startActivity(new Intent(mContext, ShopDetailActivity.class).putExtra("id",""+item.getId()));
            }
        });
        holder.getView(R.id.iv_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCar.clickCar(""+item.getId());
            }
        });
    }
    public interface clickCar{
        void clickCar(String goodid);
    }
}
