/*
 * Shows one score-shop item and starts its exchange. onInit asks the presenter for the item by the
 * "id" extra. onSuccess fills the image banner and renders the HTML description in a WebView with
 * JavaScript off. It also stores the score, image, title and cash part that onClick later
 * forwards. onClick compares the caller's "scoreMine" extra with the stored score, then either
 * opens ScoreExchangeActivity or shows NoScoreDialog. score stays null until a load succeeds, so
 * the exchange button does nothing before then.
 */
package com.lc.liankangapp.activity.mine.scoreshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ScoreDetailDate;
import com.lc.liankangapp.mvp.presenter.ScoreDetailPresent;
import com.lc.liankangapp.mvp.view.ScoreDetailView;
import com.lc.liankangapp.view.NoScoreDialog;
import com.lc.liankangapp.view.banner.CustomBanner;
import com.lc.liankangapp.view.banner.HomeBannerEntity;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailActivity extends BaseRxActivity<ScoreDetailPresent> implements ScoreDetailView, View.OnClickListener {

    private TextView tv_money, tv_score, tv_score_down, tv_money_down, tv_title_goods, tv_num_left, tv_num_right;
    private WebView wv;
    private CustomBanner cb;
    /**
     * Working data for the banner, rebuilt on each onSuccess from the comma-separated image
     * string.
     */
    private String[] split;
    private List<HomeBannerEntity> list;
    private HomeBannerEntity entity;
    /**
     * Cached by onSuccess and passed as extras to ScoreExchangeActivity. money is "" when the item
     * has no cash part, and the exchange screen relies on that marker.
     */
    private String score, img, title, money;

    @Override
    protected void onInit(Bundle bundle) {

        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("详情");

        findViewById(R.id.tv_duihuan).setOnClickListener(this);

        cb = findViewById(R.id.cb);
        tv_num_left = findViewById(R.id.tv_num_left);
        tv_num_right = findViewById(R.id.tv_num_right);
        wv = findViewById(R.id.wv);

        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        tv_money = findViewById(R.id.tv_money);
        tv_score = findViewById(R.id.tv_score);
        tv_title_goods = findViewById(R.id.tv_title_goods);
        tv_score_down = findViewById(R.id.tv_score_down);
        tv_money_down = findViewById(R.id.tv_money_down);
        // The item id comes straight from the launching intent and is passed on unchanged.
        mPresenter.getInfo(getIntent().getStringExtra("id"));
    }

    @Override
    protected ScoreDetailPresent bindPresenter() {
        return new ScoreDetailPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_score_shop_detail;
    }

    /**
     * Failures are ignored, so score stays null and the exchange button stays inert.
     */
    @Override
    public void onFail(String err) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_duihuan) {
            // Exchange opens when the user's score covers the item's; a lower score shows
            // NoScoreDialog. Both strings must parse as int.
            if (score == null) {
                return;
            }
            // For example, scoreMine "500" and score "300" opens the exchange screen, while
            // scoreMine "200" shows the dialog.
            if (Integer.parseInt(getIntent().getStringExtra("scoreMine")) >= Integer.parseInt(score)) {
                startActivity(new Intent(this, ScoreExchangeActivity.class).
                        putExtra("id", getIntent().getStringExtra("id"))
                        .putExtra("score", score)
                        .putExtra("img", img)
                        .putExtra("title", title).putExtra("money", money));
            } else {
                new NoScoreDialog(this).show();
            }
        }
    }

    @Override
    public void onSuccess(ScoreDetailDate scoreDetailDate) {
        if (scoreDetailDate.getGoods().getImgs() != null) {
            // "a.jpg,b.jpg" yields two banner entries. An empty string still yields one entry with
            // an empty URL, because String.split returns a single element.
            split = scoreDetailDate.getGoods().getImgs().split(",");

            list = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                entity = new HomeBannerEntity();
                entity.setPicurl(split[i]);
                list.add(entity);
            }
            banner(cb, list);
        }
        // With a null base URL, the description is loaded as a standalone HTML string.
        wv.loadDataWithBaseURL(null, scoreDetailDate.getGoods().getInfo(), "text/html", "utf-8", null);
        // A null balance means the item costs points only. The labels then show just the score,
        // and money becomes "". Otherwise the labels read score plus "积分+¥ balance".
        if (scoreDetailDate.getGoods().getBalance() == null) {
            tv_score.setText(scoreDetailDate.getGoods().getIntegral() + "");
            tv_money.setText("积分");
            tv_score_down.setText(scoreDetailDate.getGoods().getIntegral() + "");
            tv_money_down.setText("积分");
            money = "";
        } else {
            tv_score.setText(scoreDetailDate.getGoods().getIntegral() + "");
            tv_money.setText("积分+¥ " + scoreDetailDate.getGoods().getBalance());
            tv_score_down.setText(scoreDetailDate.getGoods().getIntegral() + "");
            tv_money_down.setText("积分+¥ " + scoreDetailDate.getGoods().getBalance());
            money = scoreDetailDate.getGoods().getBalance();
        }
        tv_title_goods.setText(scoreDetailDate.getGoods().getGoodsName());
        title = scoreDetailDate.getGoods().getGoodsName();
        img = scoreDetailDate.getGoods().getCoverImg();
        // score is the integral turned into text, and onClick parses it back with
        // Integer.parseInt.
        score = scoreDetailDate.getGoods().getIntegral() + "";
    }

    /**
     * Binds the image list to the banner, keeps the "n / total" counter in step while paging, and
     * starts auto-turning only when there is more than one image.
     */
    private void banner(CustomBanner customBanner, List<HomeBannerEntity> list) {
        customBanner.setPages(new CustomBanner.ViewCreator<HomeBannerEntity>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, HomeBannerEntity data) {
                // Glide shows the same local drawable while loading and when a load fails.
                Glide.with(context).load(data.getBannerUrl()).placeholder(R.mipmap.icon_zhengzhan).error(R.mipmap.icon_zhengzhan).into(((ImageView) view));

            }
        }, list);
        customBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position is zero-based, so on page 0 of 3 the counter reads "1" and "/3".
                tv_num_left.setText((position + 1) + "");
                tv_num_right.setText("/" + list.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        customBanner.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object data) {

            }

        });
        // With two or more images the banner turns every 2000 ms. With one image, dragging is
        // switched off instead.
        if (list.size() > 1) {
            customBanner.startTurning(2000);
        } else {
            customBanner.setDropAble(false);
        }
    }
}
