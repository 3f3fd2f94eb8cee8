/*
 * Shows a product review whose data all arrives through Intent extras: the reviewer's name,
 * avatar, time and text, a grid of review photos, and a card for the reviewed product. Photo URLs
 * from the "list" extra are wrapped in HomeBannerEntity objects for a three-column grid. Tapping a
 * photo opens a full-screen preview at that index, and tapping the product card opens
 * ShopDetailActivity with the product id. No presenter is bound and nothing is fetched.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.adapter.MineQuanziPicAdapter;
import com.lc.liankangapp.adapter.ShopTalkPicAdapter;
import com.lc.liankangapp.view.GridItemDecoration;
import com.lc.liankangapp.view.banner.HomeBannerEntity;

import java.util.ArrayList;

public class GoodsTalkDetailActivity extends BaseRxActivity {
    /**
     * Photo entries backing the grid adapter, in the same order as the "list" extra.
     */
    private ArrayList<HomeBannerEntity> list;
    /**
     * Used only as a loop temporary; each iteration assigns a new entity.
     */
    private HomeBannerEntity entity;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_goods_talk_detail;
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("评价详情");
        String user_name = getIntent().getStringExtra("user_name");
        String user_img = getIntent().getStringExtra("user_img");
        String time = getIntent().getStringExtra("time");
        String info = getIntent().getStringExtra("info");
        String good_id = getIntent().getStringExtra("good_id");
        String good_title = getIntent().getStringExtra("good_title");
        String good_price = getIntent().getStringExtra("good_price");
        String good_img = getIntent().getStringExtra("good_img");

        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("list");

        list = new ArrayList<>();

        // Each URL becomes one entity; an empty extra leaves the grid with no items.
        if (stringArrayListExtra.size() > 0) {
            for (int i = 0; i < stringArrayListExtra.size(); i++) {
                entity = new HomeBannerEntity();
                entity.setPicurl(stringArrayListExtra.get(i));
                list.add(entity);
            }
        }
        //图片九宫格布局
        RecyclerView rv_talk_pic = (RecyclerView) findViewById(R.id.rv_talk_pic);
        // Three columns give the nine-square layout named in the comment above.
        GridLayoutManager mgrMine = new GridLayoutManager(mContext, 3);
        ShopTalkPicAdapter shopTalkPicAdapter = new ShopTalkPicAdapter(mContext, list);
        rv_talk_pic.setAdapter(shopTalkPicAdapter);
        rv_talk_pic.setLayoutManager(mgrMine);
        // The spacing decoration is added only when none is present, so the 10dp gaps are not
        // doubled.
        if (rv_talk_pic.getItemDecorationCount() == 0) {
            rv_talk_pic.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
        }
        // With nested scrolling off, any enclosing scroll container handles scrolling instead of
        // the grid.
        rv_talk_pic.setNestedScrollingEnabled(false);
        // The preview list is built in the adapter's item order, so the clicked position is the
        // matching index into url.
        ArrayList<String> url = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            url.add(list.get(i).getBannerUrl());
        }


        shopTalkPicAdapter.setClick(new MineQuanziPicAdapter.click() {
            @Override
            public void click(int position) {
                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                        .saveImgDir(null); // 不传保存目录，不显示右上角的保存按钮

                photoPreviewIntentBuilder.previewPhotos(url).currentPosition(position); // 当前预览图片的索引

                mContext.startActivity(photoPreviewIntentBuilder.build());
            }
        });

        ((TextView) findViewById(R.id.tv_name)).setText(user_name);
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        ((TextView) findViewById(R.id.tv_info)).setText(info);
        ((TextView) findViewById(R.id.tv_good_title)).setText(good_title);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);
        // Sizes the price in three parts: the first character at 42px, the middle at 62px and the
        // last two characters at 42px. For "¥99.00" (length 6) the spans cover [0,1) "¥", [1,4)
        // "99." and [4,6) "00".
        Spannable sp = new SpannableString(good_price);
        sp.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(62), 1,
                sp.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(42), sp.length() - 2, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_price.setText(sp);

        ImageView iv_user = (ImageView) findViewById(R.id.iv_user);
        // The reviewer avatar is circle-cropped.
        Glide.with(this).load(user_img)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.ic_image_normal).placeholder(R.mipmap.ic_image_normal).into(iv_user);

        ImageView iv_goods = (ImageView) findViewById(R.id.iv_goods);
        // The product image is center-cropped, then given 10px rounded corners.
        RequestOptions options11 = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(10));
        Glide.with(this)
                .load(good_img)
                .apply(options11).error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan)
                .into(iv_goods);




        RelativeLayout rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        rl_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns good_id into a String, so a missing id is passed as
                // "null".
                startActivity(new Intent(GoodsTalkDetailActivity.this, ShopDetailActivity.class)
                        .putExtra("id",""+good_id));
            }
        });
    }
}
