/*
 * Shows WarnDate rows, each with a name and a select icon chosen by the item's type. Taps are
 * forwarded to the click callback as the holder's int tag.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.WarnDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class WarnDateAdapter extends BaseRecyclerAdapter<WarnDate> {
    /**
     * Must be set through setClick before any row is tapped, because the listener calls it
     * directly.
     */
    private click click;
    public void setClick(WarnDateAdapter.click click) {
        this.click = click;
    }
    public WarnDateAdapter(Context context, List<WarnDate> list) {
        super(context, list, R.layout.rv_warn);
    }

    @Override
    public void convert(BaseViewHolder holder, WarnDate date) {
        holder.setText(R.id.tv_name,date.getName());
        ImageView imageView = holder.itemView.findViewById(R.id.iv);
        // Type 1 gets icon_ads_select_no, and every other type, including 0, gets
        // icon_ads_select_yes. Both branches set a resource, so a reused view never keeps the
        // previous row's icon.
        if(date.getType()==1){
            imageView.setImageResource(R.mipmap.icon_ads_select_no);
        }else{
            imageView.setImageResource(R.mipmap.icon_ads_select_yes);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(holder.getTag());
            }
        });
    }

    public interface click {
        void click(int index);
    }
}
