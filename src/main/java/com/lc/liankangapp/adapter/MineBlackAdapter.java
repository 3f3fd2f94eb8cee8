/*
 * Binds each entry to a row with avatar, name and fan count, and forwards taps on the gray layout
 * to the click callback with the entry's id converted to a string. setClick has to be called
 * before a tap, because the handler calls the field without a check.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.BlackDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineBlackAdapter extends BaseRecyclerAdapter<BlackDate.ListBean> {

    private click click;

    public void setClick(MineBlackAdapter.click click) {
        this.click = click;
    }

    public MineBlackAdapter(Context context, List<BlackDate.ListBean> data) {
        super(context, data, R.layout.item_mine_black);
    }

    @Override
    public void convert(BaseViewHolder holder, BlackDate.ListBean item) {
        holder.setImageByGlide(mContext, R.id.iv_user, item.getHeadImg(), -1);
        holder.setText(R.id.tv_name, item.getUserName());
        // The count is appended after the label and two spaces, so a count of 8 shows "粉丝  8".
        holder.setText(R.id.tv_fans,"粉丝  "+item.getFansNum());

        LinearLayout ll_gray = (LinearLayout) holder.itemView.findViewById(R.id.ll_gray);

        // The listener is replaced on every bind, so a recycled row always reports the id of the
        // item it currently shows.
        ll_gray.setOnClickListener(v -> {
            click.click(item.getId() + "");
        });

    }

    public interface click {
        void click(String id);
    }
}
