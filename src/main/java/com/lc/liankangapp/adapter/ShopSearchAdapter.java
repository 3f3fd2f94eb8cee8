/*
 * Binds search-result goods records to shop item rows, each showing a cover image, name and
 * yen-prefixed price. Tapping a row opens ShopDetailActivity with the goods id as a String extra.
 * Tapping the cart icon passes the same id to the callback from setClickCar, which must be
 * registered before any cart icon is tapped.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.mvp.bean.ShopSearchDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopSearchAdapter extends BaseRecyclerAdapter<ShopSearchDate.PageBean.RecordsBean> {

    /**
     * Stores the cart callback and rebinds the rows. The listeners read the field only when
     * clicked, so a later call changes the target for every row.
     */
    public void setClickCar(ShopLikeAdapter.clickCar clickCar) {
        this.clickCar = clickCar;
        notifyDataSetChanged();
    }

    private ShopLikeAdapter.clickCar clickCar;
    public ShopSearchAdapter(Context context, List<ShopSearchDate.PageBean.RecordsBean> list) {
        super(context, list, R.layout.rv_item_shop_like);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopSearchDate.PageBean.RecordsBean id) {
        holder.setImageByGlide(mContext,R.id.iv_goods,id.getCoverImg());
        holder.setText(R.id.tv_goods_title,id.getGoodsName());
        // The price is appended after the yen sign unchanged, so a price of 12.5 displays as
        // ¥12.5.
        holder.setText(R.id.tv_money,"¥"+id.getTruePrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ShopDetailActivity.class).putExtra("id",""+id.getId()));
            }
        });
        holder.getView(R.id.iv_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCar.clickCar(""+id.getId());
            }
        });
    }

    public interface clickCar {
        void clickCar(String goodsId);
    }
}
