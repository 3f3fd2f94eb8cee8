/*
 * Binds goods reviews. Each row shows the reviewer's avatar and name, the review text, the time
 * with the chosen standard, a three-column grid of review pictures, and a card for the reviewed
 * goods with a sized price. Picture URLs arrive as one comma-separated string that is split on
 * every bind. Tapping a picture opens a photo preview at that index, and tapping the row opens
 * GoodsTalkDetailActivity with the review, its picture list and the goods data. The class fields
 * are rebuilt on each bind and shared by all rows, so the listeners capture locals instead.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.GoodsTalkDetailActivity;
import com.lc.liankangapp.mvp.bean.MineShopTalkDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.GridItemDecoration;
import com.lc.liankangapp.view.banner.HomeBannerEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsTalkAdapter extends BaseRecyclerAdapter<MineShopTalkDate.PageBean.RecordsBean> {

    /**
     * Scratch lists for the item being bound. Each bind with pictures replaces them, so they
     * describe only the most recently bound row.
     */
    private ArrayList<String> listPic;
    private ArrayList<HomeBannerEntity> list;
    private HomeBannerEntity entity;
    private ArrayList<String> arrayList;

    public GoodsTalkAdapter(Context context, List<MineShopTalkDate.PageBean.RecordsBean> list) {
        super(context, list, R.layout.rv_goods_talk);
    }

    @Override
    public void convert(BaseViewHolder holder, MineShopTalkDate.PageBean.RecordsBean item) {
        holder.setImageByGlide(mContext, R.id.iv_user, item.getHeadImg(), -1);
        holder.setText(R.id.tv_user_name, item.getUserName());

        holder.setClickListener(R.id.iv_user, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.setText(R.id.tv_info, item.getContent());
        holder.setText(R.id.tv_time, item.getCreateTime() + "  " + item.getStandard());
        if (item.getImages() != null) {

            // Each comma-separated part becomes one entry in all three lists; for example,
            // "a.jpg,b.jpg" gives two grid pictures and two preview paths.
            String[] split = item.getImages().split(",");
            listPic = new ArrayList<>();
            list = new ArrayList<>();
            arrayList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                entity = new HomeBannerEntity();
                entity.setPicurl(split[i]);
                list.add(entity);
                listPic.add(split[i]);
                arrayList.add(split[i]);
            }
            // keep this item's pictures, the fields are overwritten by later bindings
            ArrayList<String> previewList = arrayList;
            RecyclerView rv = holder.itemView.findViewById(R.id.rv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            // A new picture adapter is made on each bind and fed with the banner entities built
            // above.
            ShopTalkPicAdapter shopTalkPicAdapter = new ShopTalkPicAdapter(mContext, list);
            rv.setAdapter(shopTalkPicAdapter);
            rv.setLayoutManager(gridLayoutManager);
            // A recycled row keeps the decorations of its grid, so the spacing is added only once.
            // Without this check, each rebind would add another gap.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
            }
            rv.setNestedScrollingEnabled(false);

            shopTalkPicAdapter.setClick(new MineQuanziPicAdapter.click() {
                @Override
                public void click(int Position) {
                    // The tapped index from the picture grid becomes the starting page of a
                    // preview over this item's full picture list.
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext).saveImgDir(null);
                    photoPreviewIntentBuilder.previewPhotos(previewList).currentPosition(Position);
                    mContext.startActivity(photoPreviewIntentBuilder.build());
                }
            });

        } else {
            // Clearing the adapter stops a recycled row from showing the pictures of the review it
            // held before. The empty list is what the detail screen then receives.
            listPic = new ArrayList<>();
            RecyclerView rv = holder.itemView.findViewById(R.id.rv);
            rv.setAdapter(null);
        }
        // Captured for the click below, because listPic is replaced by the next bind.
        ArrayList<String> itemPics = listPic;

        holder.setImageByGlide(mContext,R.id.iv_goods,item.getCoverImg(),10);
        holder.setText(R.id.tv_goods_name,item.getGoodsName());
        TextView tv_money = holder.itemView.findViewById(R.id.tv_goods_money);
        // Three pixel sizes split the price text. For example, a price of 99.00 gives "¥ 99.00" of
        // length 7: size 42 on index 0, 62 on indices 1 to 4, and 42 on the last two characters,
        // "00".
        Spannable spannable = new SpannableString("¥ " + item.getTruePrice());
        spannable.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(62), 1, spannable.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(42), spannable.length() - 2, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_money.setText(spannable);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GoodsTalkDetailActivity.class)
                        .putExtra("user_img", item.getHeadImg())
                        .putExtra("user_name", item.getUserName())
                        .putExtra("time", item.getCreateTime() + "  " + item.getStandard())
                        .putExtra("info", item.getContent())
                        .putStringArrayListExtra("list", itemPics)
                        .putExtra("good_title", item.getGoodsName())
                        .putExtra("good_img", item.getCoverImg())
                        .putExtra("good_price", "¥ " + item.getTruePrice())
                        .putExtra("good_id", "" + item.getGoodsId()));
            }
        });

    }
}
