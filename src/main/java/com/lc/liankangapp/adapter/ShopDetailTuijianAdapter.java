/*
 * Lists recommended goods on a detail page as a cover and a "¥"-prefixed price, and reports a
 * tapped item's id, as a string, to the click callback.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopDetailTuijianAdapter extends BaseRecyclerAdapter<ShopDetailDate.HotGoodsBean> {

    /**
     * Receives item taps and must be set through setClick before any item is tapped.
     */
    private click click;

    public void setClick(ShopDetailTuijianAdapter.click click) {
        this.click = click;
    }

    public ShopDetailTuijianAdapter(Context context, List<ShopDetailDate.HotGoodsBean> datas) {
        super(context, datas, R.layout.rv_item_shop_tuijian);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopDetailDate.HotGoodsBean item) {

        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg());
        holder.setText(R.id.tv_money, "¥" + item.getTruePrice());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The numeric id becomes a string by concatenation with an empty string, so 42
                // becomes "42".
                click.click("" + item.getId());
            }
        });

    }

    public interface click {
        void click(String id);
    }

}
