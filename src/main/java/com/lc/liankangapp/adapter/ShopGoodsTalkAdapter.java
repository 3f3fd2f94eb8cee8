/*
 * Binds each goods comment: a read-only star score, the avatar, user name and text, and the
 * creation time joined to the bought standard. When the comment carries images, their
 * comma-separated URLs fill a nested three-column grid driven by ShopTalkPicAdapter. Tapping a
 * picture opens BGAPhotoPreviewActivity at that position over the full URL list.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.GridItemDecoration;
import com.lc.liankangapp.view.StarBarView;
import com.lc.liankangapp.view.banner.HomeBannerEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsTalkAdapter extends BaseRecyclerAdapter<ShopDetailDate.CommentBean> {

    /**
     * Holds the picture entries of the row being bound. Each convert call replaces it, so the
     * click handler relies on a local URL list instead.
     */
    private List<HomeBannerEntity> list;

    public ShopGoodsTalkAdapter(Context context, List<ShopDetailDate.CommentBean> datas) {
        super(context, datas, R.layout.rv_item_shop_detail_talk);
    }

    private HomeBannerEntity entity;

    @Override
    public void convert(BaseViewHolder holder, ShopDetailDate.CommentBean bean) {

        StarBarView star = holder.itemView.findViewById(R.id.star);
        // Dragging is disabled so the stars only display the stored score.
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
            // Each comma-separated piece becomes one entity, so "a.jpg,b.jpg" gives two grid
            // cells.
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

            // Rows are recycled together with their nested RecyclerView, which keeps its
            // decorations. This check stops the spacing from stacking up on every rebind.
            if (recyclerView.getItemDecorationCount() == 0) {
                // 添加分隔线
                recyclerView.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
            }
            recyclerView.setNestedScrollingEnabled(false);


            // The preview URLs are built once per bind from the entities. This local list is what
            // the click callback captures.
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(list.get(i).getBannerUrl());
            }
            adapter.setClick(new MineQuanziPicAdapter.click() {
                @Override
                public void click(int position) {
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                            .saveImgDir(null);
                    photoPreviewIntentBuilder.previewPhotos(arrayList).currentPosition(position);
                    mContext.startActivity(photoPreviewIntentBuilder.build());
                }
            });
        } else {
            // When there are no images, the nested adapter is cleared so a recycled row stops
            // showing pictures from the comment it held before.
            RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.rv_talk_pic);
            recyclerView.setAdapter(null);
        }
    }
}
