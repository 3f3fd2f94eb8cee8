/*
 * Lists the videos of a record set as title and cover rows, and opens MVSheetDetailActivity when a
 * row is tapped.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.sheet.MVSheetDetailActivity;
import com.lc.liankangapp.mvp.bean.ZhuanjiDetailViedeoDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<ZhuanjiDetailViedeoDate.VideoBean.RecordsBean> {
    public VideoAdapter(Context context, List<ZhuanjiDetailViedeoDate.VideoBean.RecordsBean> list) {
        super(context, list, R.layout.rv_item_video);
    }

    @Override
    public void convert(BaseViewHolder holder, ZhuanjiDetailViedeoDate.VideoBean.RecordsBean date) {
        holder.setText(R.id.tv,date.getTitle());
        holder.setImageByGlide(mContext,R.id.iv,date.getCoverImg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as getId returns it, without the String conversion the shop
                // adapters apply. The detail screen must read the extra with the getter that
                // matches that type.
                mContext.startActivity(new Intent(mContext, MVSheetDetailActivity.class).putExtra("id",date.getId()));
            }
        });
    }
}
