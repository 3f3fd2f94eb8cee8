/*
 * Renders one goods card in a hot section's horizontal strip, showing the cover, a "¥"-prefixed
 * price and the name. Tapping the card opens ShopDetailActivity.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.mvp.bean.ShopHomeDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopHotTwpAdapter extends BaseRecyclerAdapter<ShopHomeDate.HotListBean.GoodsListBean> {

    public ShopHotTwpAdapter(Context context, List<ShopHomeDate.HotListBean.GoodsListBean> datas) {
        super(context, datas, R.layout.rv_item_shop_hot_two);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopHomeDate.HotListBean.GoodsListBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(),10);
        holder.setText(R.id.tv_money, "¥" + item.getTruePrice());
        holder.setText(R.id.tv_title, item.getGoodsName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The goods id is sent as the string extra "id", so 7 becomes "7". ShopLikeAdapter
                // starts the same activity with the same extra.
                mContext.startActivity(new Intent(mContext, ShopDetailActivity.class).putExtra("id",""+item.getId()));
            }
        });

    }
}
