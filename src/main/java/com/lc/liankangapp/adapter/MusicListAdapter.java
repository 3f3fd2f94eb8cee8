/*
 * Lists searched music with a choose marker, cover, title and duration, and reports row taps to
 * the host. The host decides what a tap does, for example flipping the item's choose value and
 * rebinding.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.SearchListDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MusicListAdapter extends BaseRecyclerAdapter<SearchListDate.PageBean.RecordsBean> {

    /**
     * The tap callback, read at click time; it must be set before any row is tapped.
     */
    private click click;

    public void setClick(MusicListAdapter.click click) {
        this.click = click;
    }

    public MusicListAdapter(Context context, List<SearchListDate.PageBean.RecordsBean> data) {
        super(context, data, R.layout.item_search_music_list);
    }

    @Override
    public void convert(final BaseViewHolder holder, final SearchListDate.PageBean.RecordsBean item) {

        ImageView iv = holder.itemView.findViewById(R.id.iv_choose);
        // Only 0 shows the unselected icon; any other value, e.g. 1 or 2, shows the selected one.
        if (item.getChoose()==0){
            iv.setImageResource(R.mipmap.icon_ads_select_no);
        }else {
            iv.setImageResource(R.mipmap.icon_ads_select_yes);
        }
        holder.setImageByGlide(mContext, R.id.iv,item.getCoverImg(),20);
        holder.setText(R.id.tv_title,item.getTitle());
        holder.setText(R.id.tv_time,item.getDuration());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position argument is the holder's tag, and the id is sent as a String.
                click.click(holder.getTag(),""+item.getId());
            }
        });
    }
    public interface click {
        void click(int pos, String id);
    }
}
