/*
 * Lists audio tracks as numbered, titled rows. On tap it starts AudioActivity with the track id
 * and a one-item VoiceListBean holding only that track. A VIP flag stored in KVSpUtils can block
 * the launch and show a toast instead.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.sheet.AudioActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.mvp.bean.VoiceListBean;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VoiceAdapter extends BaseRecyclerAdapter<AudioBaseData> {
    public VoiceAdapter(Context context, List<AudioBaseData> list) {
        super(context, list, R.layout.rv_item_voice);
    }

    @Override
    public void convert(BaseViewHolder holder, AudioBaseData date) {
        // The holder's tag is shown plus one, so a tag of 0 displays as 1.
        holder.setText(R.id.tv_index, (holder.getTag() + 1) + "");
        holder.setText(R.id.tv_voice_title, date.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceListBean voiceListBean = new VoiceListBean();
                List<AudioBaseData> audioLists = new ArrayList<>();
                audioLists.add(date);
                voiceListBean.setRecords(audioLists);

                // The launch is blocked only when privileges is 0 and the stored flag is not the
                // string "0". Privileges 0 with a flag of "1" or a null flag shows the toast.
                // Privileges 0 with a flag of "0" plays. Any nonzero privileges plays whatever the
                // flag.
                if(date.getPrivileges()==0&&!"0".equals(KVSpUtils.decodeString(ConstantHttp.IsVIP))){
                    ToastUtils.showShort(mContext.getString(R.string.is_vip));
                    return;
                }
                mContext.startActivity(new Intent(mContext, AudioActivity.class).putExtra("playId", date.getId())
                        .putExtra("audioList", voiceListBean)
                );

            }
        });
    }
}
