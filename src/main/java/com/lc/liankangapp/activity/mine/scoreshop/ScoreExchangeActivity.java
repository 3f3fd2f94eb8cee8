/*
 * Confirms a score-shop exchange. It shows the item details passed as extras and loads the user's
 * default address through the presenter. The user can pick another address in MineAddressActivity
 * (request code 3). The button then submits the item id and addressId as an order. On success the
 * order number is stored in KVSpUtils. Points-only orders go straight to the result screen, while
 * orders with a cash part go to the payment screen, and this screen finishes either way.
 */
package com.lc.liankangapp.activity.mine.scoreshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.MineAddressActivity;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.ScoreBuildDate;
import com.lc.liankangapp.mvp.presenter.ScoreBuildOrderPresent;
import com.lc.liankangapp.mvp.view.ScoreBuildView;

public class ScoreExchangeActivity extends BaseRxActivity<ScoreBuildOrderPresent> implements ScoreBuildView, View.OnClickListener {

    private TextView tv_address, tv_name, tv_address_zhanwei;
    /**
     * addressId is null until the address response arrives, "" when there is no default address,
     * and otherwise the chosen address id.
     */
    private String addressId;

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
        tv_title.setText("商品兑换");
        Button bt = findViewById(R.id.bt);
        bt.setOnClickListener(this);
        ImageView iv_goods = findViewById(R.id.iv_goods);
        TextView tv_title_goods = findViewById(R.id.tv_title_goods);
        TextView tv_score = findViewById(R.id.tv_score);
        TextView tv_money = findViewById(R.id.tv_money);
        TextView tv_score_down = findViewById(R.id.tv_score_down);
        TextView tv_money_down = findViewById(R.id.tv_money_down);
        tv_title_goods.setText(getIntent().getStringExtra("title"));
        tv_score.setText(getIntent().getStringExtra("score"));
        tv_score_down.setText(getIntent().getStringExtra("score"));
        // An empty money extra marks a points-only item. The extra must be present, since equals
        // on null throws; ScoreDetailActivity always sets it.
        if (getIntent().getStringExtra("money").equals("")) {
            tv_money.setText("积分");
            tv_money_down.setText("¥0");
        } else {
            tv_money.setText("积分+¥ " + getIntent().getStringExtra("money"));
            tv_money_down.setText("¥ " + getIntent().getStringExtra("money"));
        }
        // The image is center-cropped first, then given 20px rounded corners.
        Glide.with(ScoreExchangeActivity.this).load(getIntent().getStringExtra("img")).apply(new RequestOptions()

                .transform(new CenterCrop(), new RoundedCorners(20)))//圆角
                .error(R.mipmap.icon_zhengzhan)
                .placeholder(R.mipmap.icon_zhengzhan).into(iv_goods);
        tv_address = findViewById(R.id.tv_address);
        tv_name = findViewById(R.id.tv_name);
        tv_address_zhanwei = findViewById(R.id.tv_address_zhanwei);
        mPresenter.getAddress();
        findViewById(R.id.rl_address).setOnClickListener(this);
    }

    @Override
    protected ScoreBuildOrderPresent bindPresenter() {
        return new ScoreBuildOrderPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_score_exchange;
    }

    @Override
    public void onFail(String err) {
        Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                Intent intent3 = new Intent(ScoreExchangeActivity.this, MineAddressActivity.class);
                // Request code 3 is the one onActivityResult checks before reading the picked
                // address.
                startActivityForResult(intent3, 3);
                break;
            case R.id.bt:
                // This covers both the response not having arrived yet (null) and there being no
                // default address ("").
                if (addressId == null || addressId.equals("")) {
                    Toast.makeText(mContext, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.getBuild(getIntent().getStringExtra("id"), addressId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the previous address and addressId as they were. A successful
        // one replaces them with the returned id, name and address extras.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            addressId = data.getStringExtra("id");
            tv_address.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_address_zhanwei.setVisibility(View.GONE);
            tv_name.setText(data.getStringExtra("name"));
            tv_address.setText(data.getStringExtra("address"));
        }
    }

    @Override
    public void onSuccess(MineAddressDate mineAddressDate) {
        // A null mobile is taken to mean there is no default address, so the placeholder is shown
        // and the order button stays blocked.
        if (mineAddressDate.getDefaultX().getMobile() == null) {
            addressId = "";
            tv_address.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_address_zhanwei.setVisibility(View.VISIBLE);
        } else {
            addressId = mineAddressDate.getDefaultX().getId() + "";
            tv_address.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_address_zhanwei.setVisibility(View.GONE);
            // The name and mobile are joined by three spaces.
            tv_name.setText(mineAddressDate.getDefaultX().getName() + "   " + mineAddressDate.getDefaultX().getMobile());
            // Province, city, area and street are joined with no separators.
            tv_address.setText(mineAddressDate.getDefaultX().getProvince() +
                    mineAddressDate.getDefaultX().getCity() +
                    mineAddressDate.getDefaultX().getArea() +
                    mineAddressDate.getDefaultX().getAddress());
        }
    }

    @Override
    public void onBuildSuccess(ScoreBuildDate scoreBuildDate) {
        // The order number is saved under "orderNo" so later payment and result screens can read
        // it without extras.
        KVSpUtils.encode("orderNo", scoreBuildDate.getInfo().getOrderNo());
        if (getIntent().getStringExtra("money").equals("")) {
            // A points-only order needs no payment, so the result screen opens directly, marked as
            // successful.
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_pay_result", true);
            startActivity(new Intent(ScoreExchangeActivity.this, ScorePayResultActivity.class).putExtras(bundle));
        } else {
            // payType "score" is stored before payment so the payment flow can tell that this is a
            // score-shop order. The cash amount is passed as price.
            KVSpUtils.encode("payType", "score");
            startActivity(new Intent(ScoreExchangeActivity.this, ScoreOrderPayActivity.class).
                    putExtra("order", scoreBuildDate.getInfo().getOrderNo())
                    .putExtra("price", getIntent().getStringExtra("money")));
        }
        // Finishing prevents Back from returning to an order that has already been placed.
        finish();
    }
}
