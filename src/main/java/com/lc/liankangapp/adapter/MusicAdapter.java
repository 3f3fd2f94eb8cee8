/*
 * Binds each Music item's title into the music row. The row's checkbox is looked up, and the row
 * gets a click listener whose body does nothing, so tapping a row changes no state.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.Music;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MusicAdapter extends BaseRecyclerAdapter<Music> {

    private MediaPlayer mediaPlayer;
    public MusicAdapter(Context context, List<Music> data) {
        super(context, data, R.layout.item_my_music);
    }

    @Override
    public void convert( BaseViewHolder holder, final Music music) {
        holder.setText(R.id.tv_name,music.getTitle());
        CheckBox cb = (CheckBox) holder.getView(R.id.cb_select_music);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
