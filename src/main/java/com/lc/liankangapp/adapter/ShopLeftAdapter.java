/*
 * Draws the category sidebar, styling each row from its type and reporting taps to the click
 * callback with the holder's tag. setClick stores the callback and then rebinds all rows.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.LeftBean;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ShopLeftAdapter extends BaseRecyclerAdapter<LeftBean> {

    public ShopLeftAdapter(Context context, List<LeftBean> datas) {
        super(context, datas, R.layout.rv_item_shop_left);
    }

    @Override
    public void convert(BaseViewHolder holder, LeftBean item) {
        View view = holder.itemView.findViewById(R.id.view);
        TextView tv = holder.itemView.findViewById(R.id.tv);
        tv.setText(item.getName());
        RelativeLayout rl = holder.itemView.findViewById(R.id.rl);

        // Type 1 gets the bg_color background, normal 16-size text in song_title_color, and a
        // hidden marker view. Any other type gets a white background, bold 14-size F0BA47 text,
        // and a visible marker. Both branches set all four properties because a recycled row keeps
        // whatever its last bind left.
        if (item.getType() == 1) {
            rl.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextSize(16);
            tv.setTextColor(mContext.getResources().getColor(R.color.song_title_color));
            view.setVisibility(View.GONE);
        } else {
            rl.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(14);
            tv.setTextColor(mContext.getResources().getColor(R.color.F0BA47));
            view.setVisibility(View.VISIBLE);
        }

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read only when the row is tapped, so it must be set by then.
                click.click(holder.getTag());
            }
        });

    }

    public interface click {
        void click(int tag);
    }

    public click click;

    public void setClick(click click) {
        this.click = click;
        this.notifyDataSetChanged();
    }

}
