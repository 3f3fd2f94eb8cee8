/*
 * Lists audio items with cover, shortened title and duration. A tap starts AudioActivity with the
 * item's id and a VoiceListBean that holds only that item. Before starting, an item whose
 * privileges value is 0 is blocked with a toast when the stored IsVIP value is "1".
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;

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

public class MineListAdapter extends BaseRecyclerAdapter<AudioBaseData> {
    public MineListAdapter(Context context, List<AudioBaseData> data) {
        super(context, data, R.layout.item_mine_shoucang_list);
    }

    @Override
    public void convert(BaseViewHolder holder, AudioBaseData item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(), 20);

        // Titles longer than seven characters keep only the first six plus "...". A nine-character
        // title "ABCDEFGHI" shows as "ABCDEF...", while a seven-character title is shown whole.
        if (item.getTitle().length() > 7) {
            holder.setText(R.id.tv_name, item.getTitle().substring(0, 6) + "...");
        } else {
            holder.setText(R.id.tv_name, item.getTitle());
        }
        holder.setText(R.id.tv_info, item.getDuration());

        holder.itemView.setOnClickListener(v -> {
            VoiceListBean voiceListBean = new VoiceListBean();
            // The player receives a one-element list, so this item is the only one it is given.
            List<AudioBaseData> list = new ArrayList<>();
            list.add(item);
            voiceListBean.setRecords(list);

            if (item.privileges == 0) {
                // Calling equals on the literal means a missing stored value simply fails the
                // check instead of throwing.
                if ("1".equals(KVSpUtils.decodeString(ConstantHttp.IsVIP))) {
                    ToastUtils.showShort(mContext.getString(R.string.is_vip));
                    return;
                }
            }

            mContext.startActivity(new Intent(mContext, AudioActivity.class)
                    .putExtra("playId", item.getId())
                    .putExtra("audioList", voiceListBean));
        });

    }
}
