/*
 * Shows suggestion strings as rows, reusing the music-result row layout, and opens
 * SearchResultActivity with the tapped string as the "word" extra.
 */
package com.lc.liankangapp.activity.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class SearchListAdapter extends BaseRecyclerAdapter<String> {

    public SearchListAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_search_music);
    }

    @Override
    public void convert(BaseViewHolder holder, final String item) {
        holder.setText(R.id.tv, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SearchResultActivity.class)
                        .putExtra("word",item));
            }
        });
    }
}
