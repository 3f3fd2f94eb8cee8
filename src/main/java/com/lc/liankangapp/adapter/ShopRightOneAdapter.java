/*
 * Fills one cell of a sub-category grid with an icon and a name. Tapping the cell opens
 * ShopSearchActivity for that sub-category.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopSearchActivity;
import com.lc.liankangapp.mvp.bean.ShopFenLeiDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopRightOneAdapter extends BaseRecyclerAdapter<ShopFenLeiDate.PageBean.TypeListBeanX.TypeListBean> {

    public ShopRightOneAdapter(Context context, List<ShopFenLeiDate.PageBean.TypeListBeanX.TypeListBean> datas) {
        super(context, datas, R.layout.rv_item_shop_right_one);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopFenLeiDate.PageBean.TypeListBeanX.TypeListBean item) {

        holder.setImageByGlide(mContext, R.id.iv, item.getTypeIco(),10);
        holder.setText(R.id.tv_title, item.getTypeName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sub-category id is sent as the string extra "id", so 15 becomes "15".
                // ShopRightTwoAdapter lays these cells out three per row.
                mContext.startActivity(new Intent(mContext, ShopSearchActivity.class).putExtra("id",""+item.getId()));
            }
        });

    }
}
