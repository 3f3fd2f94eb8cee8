/*
 * Shows the outcome of a payment as an icon, a message and a button, chosen by a boolean extra
 * from the launching intent. getDeliveryInfo fills mResultType before any view is set up, so the
 * branch in onInit depends on that call order. On success it also clears a pending VIP purchase
 * marker in key-value storage, and its button closes both this screen and the live
 * OrderPayActivity instance. On failure the button closes only this screen.
 */
package com.lc.liankangapp.sanfang;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.OrderPayActivity;
import com.lc.liankangapp.constant.ConstantHttp;

public class PayResultActivity extends BaseRxActivity {

    /**
     * Extra key for the boolean outcome. AliPayHelper writes it into the bundle it hands to this
     * activity.
     */
    public final static String EXTRA_PAY_RESULT = "extra_pay_result";
    public final static int PAY_FROM_DETAIL_PRODUCT = 0;
    public final static int PAY_FROM_DETAIL_ORDER = 1;
    public final static int PAY_FROM_LIST_ORDER = 2;
    public final static int PAY_FROM_CART = 3;

    /**
     * True for a successful payment. A missing extra reads as false from the Bundle, so the
     * failure layout is the default.
     */
    private boolean mResultType;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout finish = findViewById(R.id.ll_finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getDeliveryInfo(getIntent().getExtras(), null);
        TextView topicTitle = findViewById(R.id.tv_center);
        topicTitle.setText("支付");
        ImageView ivPay = findViewById(R.id.iv_pay);
        TextView tvPay = findViewById(R.id.tv_pay);
        Button btn = findViewById(R.id.btn);
        if (mResultType) {
            ivPay.setImageResource(R.mipmap.icon_pay_success);
            tvPay.setText("支付成功");
            tvPay.setTextColor(getResources().getColor(R.color.theme_color));
            btn.setText("确认");
            // Only when the stored payTypeFrom marker is "vip" does a success write "0" under the
            // IsVIP key and reset the marker. A later success from another flow therefore leaves
            // the IsVIP value untouched.
            if ("vip".equals( KVSpUtils.decodeString("payTypeFrom"))){
                KVSpUtils.encode(ConstantHttp.IsVIP,"0");
                KVSpUtils.encode("payTypeFrom","");
            }
        } else {
            ivPay.setImageResource(R.mipmap.icon_pay_fail);
            tvPay.setText("支付失败");
            tvPay.setTextColor(getResources().getColor(R.color.title_text_right_color));
            btn.setText("重新支付");
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultType) {
                    if (OrderPayActivity.instance != null) {
                        OrderPayActivity.instance.finish();
                    }
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wx_chenggong;
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected void getDeliveryInfo(Bundle savedInstanceState, String backWay) {
        super.getDeliveryInfo(savedInstanceState, backWay);
        mResultType = savedInstanceState.getBoolean(EXTRA_PAY_RESULT);
    }
}
