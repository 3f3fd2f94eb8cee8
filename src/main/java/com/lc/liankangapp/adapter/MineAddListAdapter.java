/*
 * Binds each follow-list entry to a row with avatar, name and one of two follow layouts, and
 * reports taps on those layouts to the click callback with the entry id as a string. Two string
 * flags on the item drive the row: getIsAtten picks which layout is visible, and getAttentions
 * picks the gray layout's label. setClick must be called before a layout is tapped, because both
 * handlers call the field directly.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.MineAddDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineAddListAdapter extends BaseRecyclerAdapter<MineAddDate.ListBean> {

    private click click;

    public void setClick(MineAddListAdapter.click click) {
        this.click = click;
    }

    public MineAddListAdapter(Context context, List<MineAddDate.ListBean> data) {
        super(context, data, R.layout.item_mine_add_list);
    }

    @Override
    public void convert(BaseViewHolder holder, MineAddDate.ListBean item) {
        holder.setImageByGlide(mContext, R.id.iv_user, item.getHeadImg(), -1);
        holder.setText(R.id.tv_name, item.getUserName());

        LinearLayout ll_yellow = (LinearLayout) holder.itemView.findViewById(R.id.ll_yellow);
        LinearLayout ll_gray = (LinearLayout) holder.itemView.findViewById(R.id.ll_gray);

        // Both layouts get an explicit visibility in every branch because row views are recycled,
        // and a row first bound as gray would otherwise keep its gray state. "0" shows only the
        // yellow layout.
        if (item.getIsAtten().equals("0")) {
            ll_yellow.setVisibility(View.VISIBLE);
            ll_gray.setVisibility(View.GONE);

        } else {
            // Within the gray state, an attentions value of "0" sets the label "已关注" and any other
            // value sets "互相关注".
            if (item.getAttentions().equals("0")) {
                ll_yellow.setVisibility(View.GONE);
                ll_gray.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_guanzhu, "已关注");
            } else {
                ll_yellow.setVisibility(View.GONE);
                ll_gray.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_guanzhu, "互相关注");
            }
        }

        // The second argument tells the listener which layout was tapped: "0" for yellow and "1"
        // for gray. An item with id 15 tapped on gray sends ("15", "1").
        ll_yellow.setOnClickListener(v ->{
            click.click(item.getId()+"",  "0");
        });

        ll_gray.setOnClickListener(v->{
            click.click(item.getId()+"",  "1");
        });

    }

    public interface click {
        void click(String id, String type);
    }
}
