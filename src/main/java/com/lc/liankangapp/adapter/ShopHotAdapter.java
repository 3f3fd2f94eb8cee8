/*
 * Renders each hot section as a cover image above a horizontal strip of its goods, which a nested
 * ShopHotTwpAdapter displays.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ShopHomeDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopHotAdapter extends BaseRecyclerAdapter<ShopHomeDate.HotListBean> {

    public ShopHotAdapter(Context context, List<ShopHomeDate.HotListBean> datas) {
        super(context, datas, R.layout.rv_item_shop_hot);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopHomeDate.HotListBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg());

        RecyclerView rv = holder.itemView.findViewById(R.id.rv_item_hot);
        // A fresh adapter and horizontal LinearLayoutManager are built on every bind. This way a
        // recycled row always shows the goods of the section it now holds.
        ShopHotTwpAdapter adapter = new ShopHotTwpAdapter(mContext, item.getGoodsList());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }
}
