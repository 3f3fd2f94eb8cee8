/*
 * Binds each score-ledger record to a row showing its title, time and signed amount, with the icon
 * and amount colour picked by the amount's sign. BaseRecyclerAdapter supplies the rows and calls
 * convert once for each record it binds.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ScoreListDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ScoreMingxiAdapter extends BaseRecyclerAdapter<ScoreListDate.PageBean.RecordsBean> {

    public ScoreMingxiAdapter(Context context, List<ScoreListDate.PageBean.RecordsBean> datas) {
        super(context, datas, R.layout.rv_item_score_mingxi);
    }

    @Override
    public void convert(BaseViewHolder holder, ScoreListDate.PageBean.RecordsBean item) {

        holder.setText(R.id.tv_title, item.getTradingRecord());
        holder.setText(R.id.tv_time, item.getTradingTime());
        TextView tvScore = holder.itemView.findViewById(R.id.tv_score);
        ImageView iv = holder.itemView.findViewById(R.id.iv);
        // A leading "-" marks a deduction and gets the "no" icon with song_title_color; any other
        // first character, such as in "+5" or "5", gets the "yes" icon with theme_color.
        // tradingContent must be non-empty here, since substring(0, 1) reads its first character.
        if (item.getTradingContent().substring(0, 1).equals("-")) {
            iv.setImageResource(R.mipmap.icon_score_list_no);
            tvScore.setTextColor(mContext.getResources().getColor(R.color.song_title_color));
        } else {
            iv.setImageResource(R.mipmap.icon_score_list_yes);
            tvScore.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        }
        tvScore.setText(item.getTradingContent());
    }
}
