/*
 * Binds a list of plain strings to the followed-item row layout; convert writes nothing into the
 * row, so each item shows the layout as inflated.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineShoucangAdapter extends BaseRecyclerAdapter<String> {
    public MineShoucangAdapter(Context context, List<String> data) {
        super(context, data, R.layout.rv_item_mine_fellow);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {

    }
}
