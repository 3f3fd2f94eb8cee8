/*
 * Binds fan entries to rows with avatar, name, fan count and a pair of follow-state layouts, using
 * the same two-flag visibility rule as the follow list. Tapping the avatar starts UserInfoActivity
 * directly, passing the user id as a string extra named "id". Taps on the follow layouts go to the
 * click callback, which must be set beforehand. Both the intent and the callback use getUserId,
 * not getId.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.UserInfoActivity;
import com.lc.liankangapp.mvp.bean.FansDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineFansAdapter extends BaseRecyclerAdapter<FansDate.MapBean.ListBean> {

    private click click;

    public void setClick(MineFansAdapter.click click) {
        this.click = click;
    }

    public MineFansAdapter(Context context, List<FansDate.MapBean.ListBean> data) {
        super(context, data, R.layout.item_mine_fans);
    }

    @Override
    public void convert(BaseViewHolder holder, FansDate.MapBean.ListBean item) {
        holder.setImageByGlide(mContext, R.id.iv_user, item.getHeadImg(), -1);
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_fans, "粉丝  " + item.getFans());
        // A new listener is set on each bind, so a recycled avatar view opens the profile of the
        // user currently shown.
        holder.getView(R.id.iv_user).setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra("id", item.getUserId() + ""));
        });

        LinearLayout ll_yellow = (LinearLayout) holder.itemView.findViewById(R.id.ll_yellow);
        LinearLayout ll_gray = (LinearLayout) holder.itemView.findViewById(R.id.ll_gray);

        // Both layouts are set in every branch so that recycled rows don't keep the previous
        // item's state. "0" means only the yellow layout is visible.
        if (item.getIsAtten().equals("0")) {
            ll_yellow.setVisibility(View.VISIBLE);
            ll_gray.setVisibility(View.GONE);

        } else {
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

        // "0" marks a tap on the yellow layout and "1" a tap on the gray one. User id 42 tapped on
        // yellow sends ("42", "0").
        ll_yellow.setOnClickListener(v -> {
            click.click(item.getUserId() + "", "0");
        });

        ll_gray.setOnClickListener(v -> {
            click.click(item.getUserId() + "", "1");
        });

    }

    public interface click {
        void click(String id, String type);
    }
}
