/*
 * Binds audio search results to title rows. A tap wraps the single tapped item in a VoiceListBean
 * and opens AudioActivity with that one-item list and the item's id. The tap is refused with a
 * toast when the item's privileges value and the stored IsVIP string meet the condition below.
 */
package com.lc.liankangapp.activity.search;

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

public class MusicSearchAdapter extends BaseRecyclerAdapter<AudioBaseData> {

    public MusicSearchAdapter(Context context, List<AudioBaseData> data) {
        super(context, data, R.layout.item_search_music);
    }

    @Override
    public void convert(BaseViewHolder holder, final AudioBaseData item) {
        holder.setText(R.id.tv, item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceListBean bean = new VoiceListBean();
                // Only the tapped track is passed on, so the player receives a one-entry list
                // rather than the whole result list.
                List<AudioBaseData> list = new ArrayList<>();
                list.add(item);
                bean.setRecords(list);
                // The tap is blocked when privileges is 0 and the stored IsVIP string is anything
                // other than "0"; the bean built above is then discarded.
                if (item.getPrivileges()==0 && !"0".equals(KVSpUtils.decodeString(ConstantHttp.IsVIP))){
                    ToastUtils.showShort(mContext.getString(R.string.is_vip));
                    return;
                }
                mContext.startActivity(new Intent(mContext, AudioActivity.class).
                        putExtra("playId", item.getId()).putExtra("audioList", bean));
            }
        });
    }
}
