/*
 * Cashier flow. onInit reads the order and price extras and wires the pay-method rows, the pay
 * button, two overlay layers and a six-digit password field. onResume asks the presenter whether a
 * pay password exists, and onSuccess stores the answer. The pay button then either requests WeChat
 * or Alipay order data, or, for balance, opens one of the password layers. Presenter results come
 * back through onPaySuccess, onPayWx, onPayAli and onFail.
 */
package com.lc.liankangapp.activity.mine.scoreshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.MinePayChangePasActivity;
import com.lc.liankangapp.mvp.bean.IfHaveDate;
import com.lc.liankangapp.mvp.bean.PayResultDate;
import com.lc.liankangapp.mvp.presenter.ScoreOrderPayPresent;
import com.lc.liankangapp.mvp.view.ScoreOrderPayView;
import com.lc.liankangapp.sanfang.PayResultActivity;
import com.lc.liankangapp.sanfang.ali.AliPayHelper;
import com.lc.liankangapp.sanfang.ali.AliPayResult;
import com.lc.liankangapp.view.PasswordInputView;
import com.lc.liankangapp.wxapi.WxPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

/*
 * 积分兑换支付: pays the cash part of a score order ("order", "price") with WeChat, Alipay or the
 * balance. The cashier layout is the shop's; ScoreExchangeActivity has already stored payType
 * "score", so the WeChat and Alipay results open ScorePayResultActivity.
 * */
public class ScoreOrderPayActivity extends BaseRxActivity<ScoreOrderPayPresent> implements ScoreOrderPayView, View.OnClickListener {

    /**
     * Points at the most recently created cashier until that one is destroyed.
     */
    public static ScoreOrderPayActivity instance = null;

    private ImageView iv_wx, iv_ali, iv_yue;

    private String orderId, price;
    private RelativeLayout rl_pop_pay, rl_pop_pas;
    /**
     * Starts at 1, so pressing pay without touching a row pays by WeChat.
     */
    private int payType = 1;//1 wx，2 ali，3yue

    /**
     * Stays 0 until the first getIfHave result arrives, so a pay tap before that opens the
     * set-password layer.
     */
    private int ifHave;//0无密码，1有密码

    @Override
    protected void onInit(Bundle savedInstanceState) {
        instance = this;

        // mImmersionBar was created by initImmersionBar just before onInit, so it can be
        // configured and applied here.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        ((LinearLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("收银台");

        TextView tv_price = findViewById(R.id.tv_price);
        TextView tv_order = findViewById(R.id.tv_order);
        // A missing price extra is null and shows as "¥ null" in both price texts.
        orderId = getIntent().getStringExtra("order");
        price = getIntent().getStringExtra("price");
        tv_order.setText(orderId);

        SpannableString spannableString = new SpannableString("¥ " + price);
        // Sizes are in px. With price "12.50" the text is "¥ 12.50" (7 chars): index 0 gets 42,
        // indexes 1 to 4 (" 12.") get 62, and the last two ("50") get 42 again.
        spannableString.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(62), 1, spannableString.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(42), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_price.setText(spannableString);

        RelativeLayout rl_wx = findViewById(R.id.rl_wx);
        RelativeLayout rl_ali = findViewById(R.id.rl_ali);
        RelativeLayout rl_yue = findViewById(R.id.rl_yue);

        iv_wx = findViewById(R.id.iv_wx);
        iv_ali = findViewById(R.id.iv_ali);
        iv_yue = findViewById(R.id.iv_yue);

        rl_wx.setOnClickListener(this);
        rl_ali.setOnClickListener(this);
        rl_yue.setOnClickListener(this);

        ((Button) findViewById(R.id.bt)).setOnClickListener(this);

        rl_pop_pay = findViewById(R.id.rl_pop_pay);
        rl_pop_pay.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_pop_money)).setText("¥ " + price);

        PasswordInputView password_view = findViewById(R.id.password_view);
        password_view.setOnPasswordChangedListener(new PasswordInputView.onPasswordChangedListener() {

            @Override
            public void setPasswordChanged() {
                // Runs on each change; only when exactly 6 characters are present is the order
                // paid with them, and reaching 6 again sends another request.
                if (password_view.getText().toString().length() == 6) {
                    mPresenter.getPay(orderId, password_view.getText().toString());
                }
            }
        });
        rl_pop_pas = findViewById(R.id.rl_pop_pas);
        rl_pop_pas.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_set)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_forget_pas)).setOnClickListener(this);
    }

    @Override
    protected ScoreOrderPayPresent bindPresenter() {
        // This activity is passed as both constructor arguments; BaseRxActivity stores the result
        // in mPresenter before onInit, so the password listener and onResume can use it.
        return new ScoreOrderPayPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a password set on MinePayChangePasActivity counts on return.
        mPresenter.getIfHave();
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points here, so destroying an older cashier
        // after a newer one opened keeps the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wx:
                payType = 1;
                iv_wx.setImageResource(R.mipmap.icon_ads_select_yes);
                iv_ali.setImageResource(R.mipmap.icon_ads_select_no);
                iv_yue.setImageResource(R.mipmap.icon_ads_select_no);
                break;
            case R.id.rl_ali:
                payType = 2;
                iv_wx.setImageResource(R.mipmap.icon_ads_select_no);
                iv_ali.setImageResource(R.mipmap.icon_ads_select_yes);
                iv_yue.setImageResource(R.mipmap.icon_ads_select_no);
                break;
            case R.id.rl_yue:
                payType = 3;
                iv_wx.setImageResource(R.mipmap.icon_ads_select_no);
                iv_ali.setImageResource(R.mipmap.icon_ads_select_no);
                iv_yue.setImageResource(R.mipmap.icon_ads_select_yes);
                break;
            // Balance depends on the latest ifHave; for WeChat and Alipay this only requests pay
            // data, and the third-party app is launched later from onPayWx or onPayAli.
            case R.id.bt:
                //余额支付走支付密码，微信、支付宝走第三方
                if (payType == 3) {
                    if (ifHave == 0) {
                        //弹出设置支付密码
                        rl_pop_pay.setVisibility(View.VISIBLE);
                    } else {
                        //弹出输入支付密码
                        rl_pop_pas.setVisibility(View.VISIBLE);
                    }
                } else if (payType == 1) {
                    mPresenter.postWxPay(orderId);
                } else if (payType == 2) {
                    mPresenter.postAliPay(orderId);
                }
                break;
            case R.id.tv_forget_pas:
            // Both entries open the password page and close both layers, so after returning the
            // user taps pay again.
            case R.id.rl_set:
                //跳转到修改支付密码页
                startActivity(new Intent(this, MinePayChangePasActivity.class));
                rl_pop_pay.setVisibility(View.GONE);
                rl_pop_pas.setVisibility(View.GONE);
                break;
            // A tap on either layer hides just that layer; payType and any typed password are left
            // as they are.
            case R.id.rl_pop_pas:
                rl_pop_pas.setVisibility(View.GONE);
                break;
            case R.id.rl_pop_pay:
                rl_pop_pay.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFail(String msg) {
        // Presenter failures show msg as a short toast; no layer is closed.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(IfHaveDate result) {
        // Only updates ifHave; a layer already open is not switched, and the next pay tap picks
        // the layer.
        ifHave = result.getHasPwd();
    }

    @Override
    public void onPaySuccess(PayResultDate result, String transaction_id) {
        rl_pop_pay.setVisibility(View.GONE);
        // hasPwd 1 means the password was wrong: the server message is shown and the cashier stays.
        if (result.getHasPwd() == 1) {
            Toast.makeText(mContext, transaction_id, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            // A balance payment goes straight to ScorePayResultActivity with the success extra,
            // and the cashier closes.
            startActivity(new Intent(this, ScorePayResultActivity.class)
                    .putExtra(PayResultActivity.EXTRA_PAY_RESULT, true));
            finish();
        }
    }

    @Override
    public void onPayWx(WxPayResult wxPayResult) {
        // Each field is copied unchanged from the server's WeChat order data into the SDK request.
        PayReq request = new PayReq();
        request.appId = wxPayResult.getData().getAppid();
        request.partnerId = wxPayResult.getData().getPartnerid();
        request.prepayId = wxPayResult.getData().getPrepayid();
        request.packageValue = wxPayResult.getData().getPackageX();
        request.nonceStr = wxPayResult.getData().getNoncestr();
        request.timeStamp = wxPayResult.getData().getTimestamp();
        request.sign = wxPayResult.getData().getSign();
        LKApplication.Companion.getWXManager().sendReq(request);
        // The cashier closes right after sendReq, so it is gone before WeChat reports the result.
        finish();
    }

    @Override
    public void onPayAli(AliPayResult aliPayResult) {
        // Alipay gets this activity and the server's order string; unlike WeChat, the cashier
        // stays open.
        AliPayHelper.getInstance().startPayment(this, aliPayResult.getResponse());
    }
}
