/*
 * Lets the user pick one of two service types for a refund. The goods summary (image, title, info,
 * count) is shown from the intent extras. Each row opens OrderApplyActivity with type "1" for
 * rl_money or "2" for rl_goods. It also forwards the same extras it received (goodid, id, img,
 * title, info, num, price), then closes itself. No presenter is bound.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;

/**
 * 申请退款选择服务
 */
public class OrderBackChooseActivity extends BaseRxActivity implements View.OnClickListener {


    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.lly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.tv_title)).setText("选择服务类型");

        RelativeLayout rl_money = findViewById(R.id.rl_money);
        RelativeLayout rl_goods = findViewById(R.id.rl_goods);
        rl_money.setOnClickListener(this);
        rl_goods.setOnClickListener(this);

        ImageView iv_goods = findViewById(R.id.iv_goods);
        // The image is cropped to the centre with rounded corners, and the placeholder icon is
        // used while loading and on error.
        Glide.with(this)
                .load(getIntent().getStringExtra("img"))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10)))
                .error(R.mipmap.icon_zhengzhan)
                .placeholder(R.mipmap.icon_zhengzhan)
                .into(iv_goods);
        ((TextView)findViewById(R.id.tv_title_goods)).setText(getIntent().getStringExtra("title"));
        ((TextView)findViewById(R.id.tv_type)).setText(getIntent().getStringExtra("info"));
        ((TextView)findViewById(R.id.tv_num)).setText(getIntent().getStringExtra("num"));

        getIntent().getStringExtra("id");


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_back_choose;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_money:
                // Price and goodid are not shown here but are passed on because OrderApplyActivity
                // displays the price and sends goodid with the refund request.
                startActivity(new Intent(OrderBackChooseActivity.this, OrderApplyActivity.class)
                        .putExtra("type", "1")
                        .putExtra("goodid", getIntent().getStringExtra("goodid"))
                        .putExtra("id", getIntent().getStringExtra("id"))
                        .putExtra("img", getIntent().getStringExtra("img"))
                        .putExtra("title", getIntent().getStringExtra("title"))
                        .putExtra("info", getIntent().getStringExtra("info"))
                        .putExtra("num", getIntent().getStringExtra("num"))
                        .putExtra("price", getIntent().getStringExtra("price"))
                );
                // Closes this screen so going back from the form skips the type choice.
                finish();
                break;
            case R.id.rl_goods:
                // Same extras as the other row; only type differs, "2" here.
                startActivity(new Intent(OrderBackChooseActivity.this, OrderApplyActivity.class)
                        .putExtra("type", "2")
                        .putExtra("goodid", getIntent().getStringExtra("goodid"))
                        .putExtra("id", getIntent().getStringExtra("id"))
                        .putExtra("img", getIntent().getStringExtra("img"))
                        .putExtra("title", getIntent().getStringExtra("title"))
                        .putExtra("info", getIntent().getStringExtra("info"))
                        .putExtra("num", getIntent().getStringExtra("num"))
                        .putExtra("price", getIntent().getStringExtra("price"))
                );
                // Closes for the same reason as the other row.
                finish();
                break;
        }
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // No requests are made here, so there is no presenter.
        return null;
    }
}
