/*
 * Binds search keyword records to rows that show a shortened label and open the result screen. A
 * tap passes the full, untruncated content as the "word" extra.
 */
package com.lc.liankangapp.activity.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.SearchHotDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerAdapter<SearchHotDate.RecordsBean> {

    public HistoryAdapter(Context context, List<SearchHotDate.RecordsBean> data) {
        super(context, data, R.layout.item_search_history);
    }

    @Override
    public void convert(BaseViewHolder holder, final SearchHotDate.RecordsBean item) {
        TextView tv = holder.itemView.findViewById(R.id.tv);
        // Labels longer than five characters are cut to five plus "...", so "abcdefg" shows as
        // "abcde..." and a five-character label shows whole.
        if (item.getContent().length() > 5) {
            tv.setText(item.getContent().substring(0, 5) + "...");
        } else {
            tv.setText(item.getContent());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SearchResultActivity.class)
                        .putExtra("word",item.getContent()));
            }
        });
    }
}
