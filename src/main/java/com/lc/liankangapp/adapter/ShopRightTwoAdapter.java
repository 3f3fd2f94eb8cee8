/*
 * Shows each category group as a name heading above a three-column grid of its sub-categories.
 * ShopRightOneAdapter fills that grid and makes each cell clickable.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ShopFenLeiDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.GridItemDecoration;

import java.util.List;

public class ShopRightTwoAdapter extends BaseRecyclerAdapter<ShopFenLeiDate.PageBean.TypeListBeanX> {

    public ShopRightTwoAdapter(Context context, List<ShopFenLeiDate.PageBean.TypeListBeanX> datas) {
        super(context, datas, R.layout.rv_item_shop_right_two);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopFenLeiDate.PageBean.TypeListBeanX item) {

        holder.setText(R.id.tv_name,item.getTypeName());

        RecyclerView rv = holder.itemView.findViewById(R.id.rv);
        // A new adapter and grid manager are set on every bind, so a recycled row shows its own
        // group's sub-categories.
        ShopRightOneAdapter adapter = new ShopRightOneAdapter(mContext, item.getTypeList());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(adapter);

        // Decorations persist on a recycled nested list, so the spacing is added only when none
        // exists yet. Without this check, each rebind would add another decoration.
        if (rv.getItemDecorationCount() == 0) {
            // 添加分隔线
            rv.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
        }


    }
}
