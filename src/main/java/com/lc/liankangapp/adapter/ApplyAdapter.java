/*
 * Shows a list of choices, each with a name and a select icon, and reports the holder tag and name
 * of a tapped row through the click callback. The icon follows only getType, so a tap changes
 * nothing on screen until the host updates the entities and rebinds.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ChooseEntity;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ApplyAdapter extends BaseRecyclerAdapter<ChooseEntity> {
    private click click;

    public void setClick(ApplyAdapter.click click) {
        this.click = click;
        notifyDataSetChanged();
    }

    public interface click {
        void click(int tag, String text);
    }

    public ApplyAdapter(Context context, List<ChooseEntity> list) {
        super(context, list, R.layout.rv_item_apply);
    }

    @Override
    public void convert(BaseViewHolder holder, ChooseEntity item) {
        ImageView iv_choose = holder.itemView.findViewById(R.id.iv_choose);
        holder.setText(R.id.tv_name, item.getName());
        // Type 1 shows the unselected icon; every other type value shows the selected one.
        if (item.getType() == 1) {
            iv_choose.setImageResource(R.mipmap.icon_ads_select_no);
        } else {
            iv_choose.setImageResource(R.mipmap.icon_ads_select_yes);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.click(holder.getTag(), item.getName());
            }
        });
    }
}
