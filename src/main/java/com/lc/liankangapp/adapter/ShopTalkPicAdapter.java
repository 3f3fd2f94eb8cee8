/*
 * Shows a row of image thumbnails, each loaded from its banner entity's URL. Tapping a thumbnail
 * reports the holder's tag as an int index to the click callback, which setClick must supply
 * before the first tap.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.banner.HomeBannerEntity;

import java.util.List;

public class ShopTalkPicAdapter extends BaseRecyclerAdapter<HomeBannerEntity> {

    public void setClick(MineQuanziPicAdapter.click click) {
        this.click = click;
    }

    private MineQuanziPicAdapter.click click;
    public ShopTalkPicAdapter(Context context, List<HomeBannerEntity> list) {
        super(context, list, R.layout.rv_item_shop_detail_talk_pic);
    }

    @Override
    public void convert(BaseViewHolder holder, HomeBannerEntity date) {
        holder.setImageByGlide(mContext,R.id.iv,date.getBannerUrl(),10);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tag is reported, not the entity, so the receiver must look up the
                // picture in its own list by that index.
                click.click(holder.getTag());

            }
        });
    }
    public interface click {
        void click(int index);
    }
}
