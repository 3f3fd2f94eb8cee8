/*
 * Binds user posts to rows showing avatar, name, time and content, plus an optional voice panel.
 * When a post carries a voice, the row shows its cover, title and duration. Tapping such a row
 * copies the voice into a one-item AudioBaseData list wrapped in VoiceListBean, then starts
 * VideoTalkDetailActivity with the post and voice details as extras. Posts without a voice hide
 * the panel and ignore taps.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.VideoTalkDetailActivity;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.mvp.bean.MineTalkDate;
import com.lc.liankangapp.mvp.bean.VoiceListBean;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoTalkAdapter extends BaseRecyclerAdapter<MineTalkDate.PageBean.RecordsBean> {
    public VideoTalkAdapter(Context context, List<MineTalkDate.PageBean.RecordsBean> list) {
        super(context, list, R.layout.rv_video_talk);
    }

    @Override
    public void convert(BaseViewHolder holder, MineTalkDate.PageBean.RecordsBean date) {
        holder.setImageByGlide(mContext, R.id.iv_user, date.getHeadImg(), -1);
        holder.setText(R.id.tv_name, date.getUserName());
        holder.setText(R.id.tv_time, date.getCreateTime());
        holder.setText(R.id.tv_info, date.getContent());
        // The panel is looked up on every bind because its visibility depends on the post
        // currently bound.
        RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.rl_goods);
        if (date.getVoice() != null) {
            // Visibility is set in both branches because row views are reused. Otherwise a view
            // last bound to a voice-less post would keep the panel hidden, and a view last bound
            // to a voice post would keep showing stale voice data.
            relativeLayout.setVisibility(View.VISIBLE);
            holder.setImageByGlide(mContext, R.id.iv_goods, date.getVoice().getCoverImg(), 20);
            holder.setText(R.id.tv_goods_title, date.getVoice().getTitle());
            holder.setText(R.id.tv_time_voice, date.getVoice().getDuration());

        } else {
            relativeLayout.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a voice have nothing to open
                if (date.getVoice() == null) {
                    return;
                }
                VoiceListBean voiceListBean = new VoiceListBean();
                List<AudioBaseData> audioLists = new ArrayList<>();
                // Each field of the post's voice is copied into a fresh AudioBaseData. This gives
                // the list the same element type that VoiceAdapter passes to AudioActivity.
                AudioBaseData audioBaseData = new AudioBaseData();
                audioBaseData.setId(date.getVoice().getId());
                audioBaseData.setTitle(date.getVoice().getTitle());
                audioBaseData.setPath(date.getVoice().getPath());
                audioBaseData.setDuration(date.getVoice().getDuration());
                audioBaseData.setCoverImg(date.getVoice().getCoverImg());
                audioBaseData.setInfo(date.getVoice().getInfo());
                audioBaseData.setTimesPlay(date.getVoice().getTimesPlay());
                audioBaseData.setPrivileges(date.getVoice().getPrivileges());
                audioBaseData.setVoiceName(date.getVoice().getVoiceName());
                audioBaseData.setDescription(date.getVoice().getDescription());

                audioLists.add(audioBaseData);

                // The list holds only this voice, so the detail screen gets exactly one track.
                // VoiceListBean must be Serializable or Parcelable for putExtra to accept it.
                voiceListBean.setRecords(audioLists);
                mContext.startActivity(new Intent(mContext, VideoTalkDetailActivity.class)
                        .putExtra("userImg", date.getHeadImg())
                        .putExtra("userName", date.getUserName())
                        .putExtra("time", date.getCreateTime())
                        .putExtra("info", date.getContent())
                        .putExtra("img", date.getVoice().getCoverImg())
                        .putExtra("voiceTitle", date.getVoice().getTitle())
                        .putExtra("voiceTime", date.getVoice().getDuration())
                        .putExtra("id", date.getVoice().getId())
                        .putExtra("audioList", voiceListBean)
                        .putExtra("isVip", date.getVoice().getPrivileges())
                );
            }
        });
    }
}
