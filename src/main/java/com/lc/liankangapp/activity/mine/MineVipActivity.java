/*
 * Membership screen. onInit asks VipPresent for the member status with postVip, and the button
 * asks for a payment order with postVipPay. onSuccess switches the labels and visible rows by the
 * vip flag. onPaySuccess stores pay-origin markers in KVSpUtils and opens OrderPayActivity with
 * the order number and price.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.OrderPayActivity;
import com.lc.liankangapp.mvp.bean.VipDate;
import com.lc.liankangapp.mvp.bean.VipPayDate;
import com.lc.liankangapp.mvp.presenter.VipPresent;
import com.lc.liankangapp.mvp.view.VipView;

/**
 * 会员
 */
public class MineVipActivity extends BaseRxActivity<VipPresent> implements VipView {

    private TextView tvTitle,tv_info_one,tv_title_two,tv_info_two;
    private Button btn;

    @Override
    protected VipPresent bindPresenter() {
        return new VipPresent(this,this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);

        btn = findViewById(R.id.btn);

        tv_info_one = findViewById(R.id.tv_info_one);
        tv_title_two = findViewById(R.id.tv_title_two);
        tv_info_two = findViewById(R.id.tv_info_two);

        // The button is active before the status arrives, and every tap requests a new payment
        // order whatever the current state.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.postVipPay();
            }
        });

        // The status request is sent only after all views are found, because onSuccess writes to
        // them.
        mPresenter.postVip();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_vip;
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(VipDate mVipDate) {
        // A vip value of 1 selects the recharge layout. Any other value selects the renewal
        // layout, which also shows the end time from the same response.
        if (mVipDate.getVip().getVip() == 1){
            btn.setText("充值成为会员");
            tvTitle.setText("充值会员");

            tv_info_one.setVisibility(View.VISIBLE);
        }else {
            btn.setText("立即续费");
            tvTitle.setText("会员详情");

            tv_title_two.setVisibility(View.VISIBLE);
            tv_info_two.setVisibility(View.VISIBLE);

            tv_info_two.setText("会员到期时间："+mVipDate.getVip().getEndTime());
        }
    }

    @Override
    public void onPaySuccess(VipPayDate mVipPayDate) {
        // These two markers are written before the pay screen starts, tagging the payment as a
        // shop-type payment that came from the membership screen.
        KVSpUtils.encode("payType", "shop");
        KVSpUtils.encode("payTypeFrom", "vip");
        // The order number and price both come from the order in the payment response and go to
        // OrderPayActivity as extras.
        startActivity(new Intent(this, OrderPayActivity.class)
                .putExtra("order",mVipPayDate.getOrder().getOrderNo())
                .putExtra("price",mVipPayDate.getOrder().getOrderPrice()));
    }
}
