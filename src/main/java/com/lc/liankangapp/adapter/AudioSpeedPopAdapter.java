/*
 * Lists the speed labels of a popup and colours the chosen one with the theme colour and the rest
 * with the title colour. setMlist replaces the labels and setClickPosition moves the highlight.
 * Each redraws the whole list.
 */
package com.lc.liankangapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.liankangapp.R;

import java.util.ArrayList;
import java.util.List;

public class AudioSpeedPopAdapter extends BaseAdapter {
    private TextView textView;

    private List<String> mlist = new ArrayList<>();

    /**
     * Index of the highlighted label. The starting -1 matches no row, so every label starts in the
     * plain colour.
     */
    private Integer select_position = -1;

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_speed, viewGroup, false);
        textView = view.findViewById(R.id.item_speed);

        if (mlist != null) {
            // The Integer is unboxed for the comparison; for example, after setClickPosition(2)
            // only the third label gets the theme colour.
            if (i == select_position) {
                textView.setTextColor(viewGroup.getResources().getColor(R.color.theme_color));
            } else {
                textView.setTextColor(viewGroup.getResources().getColor(R.color.song_title_color));
            }
            textView.setText(mlist.get(i));
        }

        return view;
    }

    public void setMlist(List<String> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void setClickPosition(Integer position) {
        this.select_position = position;
        notifyDataSetChanged();
    }
}
