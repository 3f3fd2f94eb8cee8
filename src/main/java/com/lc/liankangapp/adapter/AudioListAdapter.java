/*
 * Drives a ListView of audio entries, showing each title and duration and marking one row as the
 * current one. The host passes the data together with the marked position through setMlist, or
 * moves only the mark through setClickposition. Both trigger a full redraw. The marked row gets
 * dark title text, the pause-state icon and a visible playing indicator; the other rows get grey
 * text and a hidden indicator.
 */
package com.lc.liankangapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.AudioBaseData;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends BaseAdapter {
    /**
     * These fields hold the views of whichever row getView built last, and each call overwrites
     * them.
     */
    private TextView tittle;
    private TextView time;
    private TextView learn;
    private ImageView iv_item;
    private LinearLayout ll_audio_playing;
    private String titlestr;

    private List<AudioBaseData> mlist = new ArrayList<>();

    /**
     * Position of the marked row. The starting -1 matches no position, so nothing is marked until
     * the host sets one.
     */
    private int clickposition = -1;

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
        // Returns the position itself, not the AudioBaseData at that position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call, and the view argument is replaced rather than
        // filled in.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_list, viewGroup, false);
        tittle = view.findViewById(R.id.tv_audio_item_tittle);
        time = view.findViewById(R.id.tv_audio_item_time);
        learn = view.findViewById(R.id.tv_audio_item_learnnum);

        iv_item = view.findViewById(R.id.iv_audio_item);
        ll_audio_playing = view.findViewById(R.id.ll_audio_playing);

        if (mlist != null) {
            AudioBaseData baseData = mlist.get(i);
            tittle.setText(baseData.getTitle());
            time.setText(baseData.getDuration());
        }
        if (clickposition == i) {
            tittle.setTextColor(viewGroup.getResources().getColor(R.color.text_333));
            iv_item.setBackgroundResource(R.mipmap.audio_pause_state);
            ll_audio_playing.setVisibility(View.VISIBLE);
        } else {
            tittle.setTextColor(viewGroup.getResources().getColor(R.color.color_afadb3));
            iv_item.setBackgroundResource(R.mipmap.audio_pause_grey);
            ll_audio_playing.setVisibility(View.GONE);
        }


        return view;
    }

    public void setMlist(List<AudioBaseData> mlist, int clickposition) {
        this.clickposition = clickposition;
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void setClickposition(int clickposition) {
        this.clickposition = clickposition;
        notifyDataSetChanged();
    }
}
