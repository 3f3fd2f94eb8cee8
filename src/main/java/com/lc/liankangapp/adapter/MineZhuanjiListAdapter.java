/*
 * Lists the user's albums, with a shortened title, play count, file count and a rounded cover.
 * Tapping a row opens the album detail screen with the album id as a String extra.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.list.MineZhuanjiDetailActivity;
import com.lc.liankangapp.mvp.bean.MineZhuanjiDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineZhuanjiListAdapter extends BaseRecyclerAdapter<MineZhuanjiDate.PageBean.RecordsBean>{
    public MineZhuanjiListAdapter(Context context, List<MineZhuanjiDate.PageBean.RecordsBean> data) {
        super(context, data, R.layout.rv_item_mine_zhuanji);
    }

    @Override
    public void convert(BaseViewHolder holder, final MineZhuanjiDate.PageBean.RecordsBean item) {
        // The title must be non-null, because length() is called on it directly. Only titles
        // longer than 7 characters are cut, to their first 6 plus "...": "ABCDEFGH" (8) becomes
        // "ABCDEF...", while a 7-character title shows in full.
        if (item.getTitle().length()>7){
            holder.setText(R.id.tv_zhuanji_title,(""+item.getTitle()).substring(0,6)+"...");
        }else {
            holder.setText(R.id.tv_zhuanji_title,""+item.getTitle());
        }
        holder.setText(R.id.tv_zhuanji_listen,""+item.getTimesPlay());
        holder.setText(R.id.tv_zhuanji_total,""+item.getFileNum());
        ImageView iv = holder.itemView.findViewById(R.id.iv_zhuanji);
        // CenterCrop runs before RoundedCorners(20) so the corners are rounded on the cropped
        // image. The same icon is shown while loading and when the load fails.
        Glide.with(mContext).load(item.getCoverImg()).apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MineZhuanjiDetailActivity.class).putExtra("id",""+item.getId()));
            }
        });
    }
}
