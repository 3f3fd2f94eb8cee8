/*
 * Lists the cart items of an order being built. Each row shows the item's image, title, type text,
 * quantity as "x n" and price as "¥ p". A divider view is hidden for the holder whose tag is 0 and
 * shown for all others.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.GoodsCarBean;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class BuildOrderGoodsAdapter extends BaseRecyclerAdapter<GoodsCarBean> {
    public BuildOrderGoodsAdapter(Context context, List<GoodsCarBean> list) {
        super(context, list, R.layout.rv_item_build_order);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsCarBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getImg(), 10);
        holder.setText(R.id.tv_name, item.getTitle());
        holder.setText(R.id.tv_info, item.getType());
        holder.setText(R.id.tv_num, "x "+item.getNum());
        TextView tv_money = holder.itemView.findViewById(R.id.tv_money);
        tv_money.setText("¥ " + item.getPrice());
        // With tag 0 the view is GONE and takes no space; any other tag shows it.
        if (holder.getTag() == 0) {
            holder.getView(R.id.view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }
    }
}
