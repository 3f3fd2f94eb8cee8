/*
 * Draws the sub-entries of one goods category as labels and reports taps upward through the click
 * callback with the holder tag, current type and name. Type 1 draws a grey label with dark text.
 * Every other type draws a yellow label with white text, which is how the entry set to 2 by
 * GoodsTypeAdapter stands out.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.GoodsTypeBean;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class GoodsTypeTwoAdapter extends BaseRecyclerAdapter<GoodsTypeBean.GoodsTwoBean> {
    click click;

    public void setClick(click click) {
        this.click = click;
    }

    public interface click {
        void click(int tag, int type, String name);
    }

    public GoodsTypeTwoAdapter(Context context, List<GoodsTypeBean.GoodsTwoBean> list) {
        super(context, list, R.layout.rv_goods_type_two);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsTypeBean.GoodsTwoBean item) {
        holder.setText(R.id.tv, item.getName());
        TextView tv = holder.itemView.findViewById(R.id.tv);
        if (item.getType() == 1) {
            tv.setTextColor(mContext.getResources().getColor(R.color.song_context_color));
            tv.setBackground(mContext.getDrawable(R.drawable.bg_graylight_10_all));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv.setBackground(mContext.getDrawable(R.drawable.bg_yellow_10_all));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type sent is the value at bind time, before the parent moves any mark.
                click.click(holder.getTag(), item.getType(), item.getName());
            }
        });
    }
}
