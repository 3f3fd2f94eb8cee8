/*
 * Binds each record of the paged comment list with the same rules as the goods comment rows:
 * read-only stars, avatar, name, text, and time joined to the standard. Images arrive as
 * comma-separated URLs and fill a three-column ShopTalkPicAdapter grid. Tapping an image opens
 * BGAPhotoPreviewActivity starting at the tapped position.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ShopTalkDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.GridItemDecoration;
import com.lc.liankangapp.view.StarBarView;
import com.lc.liankangapp.view.banner.HomeBannerEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsTalkDetailAdapter extends BaseRecyclerAdapter<ShopTalkDate.PageBean.RecordsBean> {

    /**
     * Holds the entities for the row currently being bound; each convert call replaces it.
     */
    private List<HomeBannerEntity> list;

    public ShopGoodsTalkDetailAdapter(Context context, List<ShopTalkDate.PageBean.RecordsBean> datas) {
        super(context, datas, R.layout.rv_item_shop_detail_talk_two);
    }

    /**
     * Scratch reference reused for every entity created in convert.
     */
    private HomeBannerEntity entity;

    @Override
    public void convert(BaseViewHolder holder, ShopTalkDate.PageBean.RecordsBean bean) {

        StarBarView star = holder.itemView.findViewById(R.id.star);
        // The stars are display only and cannot be dragged to change the score.
        star.setAllowDrag(false);
        star.setStarMark(bean.getGoodsScore());
        holder.setImageByGlide(mContext, R.id.iv_user, bean.getHeadImg(), -1);
        holder.setText(R.id.tv_user_name, bean.getUserName());
        holder.setClickListener(R.id.iv_user, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.setText(R.id.tv_info, bean.getContent());

        holder.setText(R.id.tv_time, bean.getCreateTime() + "  " + bean.getStandard());

        if (bean.getImages() != null) {
            // Each comma-separated URL becomes one grid cell, so three URLs fill exactly one row
            // of the three-column grid.
            String[] pic = bean.getImages().split(",");
            list = new ArrayList<>();
            for (int i = 0; i < pic.length; i++) {
                entity = new HomeBannerEntity();
                entity.setPicurl(pic[i]);
                list.add(entity);
            }
            RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.rv_talk_pic);
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            ShopTalkPicAdapter adapter = new ShopTalkPicAdapter(mContext, list);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);

            // A recycled nested list keeps any decoration already added. The decoration is
            // therefore added only on its first bind, which keeps the spacing from piling up.
            if (recyclerView.getItemDecorationCount() == 0) {
                // 添加分隔线
                recyclerView.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
            }
            recyclerView.setNestedScrollingEnabled(false);


            // The URL list for the preview is local, so each row's click handler keeps its own
            // pictures even after a later bind replaces the list field.
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(list.get(i).getBannerUrl());
            }
            adapter.setClick(new MineQuanziPicAdapter.click() {
                @Override
                public void click(int position) {
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                            .saveImgDir(null);
                    // The position is the index tapped in the grid, and it matches the order of
                    // arrayList, so the preview opens on that same picture.
                    photoPreviewIntentBuilder.previewPhotos(arrayList).currentPosition(position);
                    mContext.startActivity(photoPreviewIntentBuilder.build());
                }
            });
        } else {
            ((RecyclerView) holder.itemView.findViewById(R.id.rv_talk_pic)).setAdapter(null);
        }
    }
}
