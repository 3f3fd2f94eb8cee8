/*
 * Checkout screen for an order whose number and price arrive as intent extras. The user picks
 * WeChat, Alipay or balance, and the button starts the matching payment. For WeChat and Alipay the
 * presenter is asked for payment parameters, which are handed to the WeChat SDK in onPayWx or to
 * AliPayHelper in onPayAli. Balance payment depends on ifHave, which is refreshed in every
 * onResume: without a pay password a prompt leads to the password-change screen, and otherwise
 * entering a six-digit password sends getPay at once. A static instance reference lets other
 * screens reach the live checkout.
 */
package com.lc.liankangapp.activity.shop;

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
import com.lc.liankangapp.mvp.presenter.OrderPayPresent;
import com.lc.liankangapp.mvp.view.OrderPayView;
import com.lc.liankangapp.sanfang.ali.AliPayHelper;
import com.lc.liankangapp.sanfang.ali.AliPayResult;
import com.lc.liankangapp.view.PasswordInputView;
import com.lc.liankangapp.wxapi.WxPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

/*
 * 支付
 * */
public class OrderPayActivity extends BaseRxActivity<OrderPayPresent> implements OrderPayView, View.OnClickListener {


    /**
     * Points to the live screen from onInit until onDestroy. It is cleared only by the same
     * object, so a newer instance stays registered if an older one is destroyed later.
     */
    public static OrderPayActivity instance = null;

    private ImageView iv_wx, iv_ali, iv_yue;

    private String orderId, price,from;
    private TextView tv_pop_money;
    private RelativeLayout rl_pop_pay,rl_pop_pas;
    /**
     * Defaults to WeChat until a row is tapped; the button branch of onClick switches on this
     * value.
     */
    private int payType = 1;//1 wx，2 ali，3yue

    private int vis = 0;

    /**
     * Stays 0 until onSuccess delivers the flag, so a tap on the button before that answer opens
     * the set-password prompt.
     */
    private int ifHave;//0无密码，1有密码

    @Override
    protected void onInit(Bundle savedInstanceState) {
        instance = this;

        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        ((LinearLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("收银台");

        TextView tv_price = findViewById(R.id.tv_price);
        TextView tv_order= findViewById(R.id.tv_order);
        orderId = getIntent().getStringExtra("order");
        price = getIntent().getStringExtra("price");
        from = getIntent().getStringExtra("from");
        tv_order.setText(orderId);

        // Example: price "12.50" gives "¥ 12.50" (7 chars): the ¥ is 42px, " 12." is 62px and the
        // last two characters "50" are 42px again, so for a two-decimal price the integer part
        // stands out.
        SpannableString spannableString = new SpannableString("¥ " + price);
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


        // Set-password prompt; tapping the layout itself hides it.
        rl_pop_pay=findViewById(R.id.rl_pop_pay);
        rl_pop_pay.setOnClickListener(this);
        tv_pop_money=findViewById(R.id.tv_pop_money);
        tv_pop_money.setText("¥ "+price);

        PasswordInputView password_view = findViewById(R.id.password_view);
        password_view.setOnPasswordChangedListener(new PasswordInputView.onPasswordChangedListener() {

            @Override
            public void setPasswordChanged() {
                // Payment fires as soon as the sixth digit is typed, with no separate confirm
                // button; price and order number come from the intent extras.
                if (password_view.getText().toString().length() == 6) {
                    mPresenter.getPay("" + price, orderId, password_view.getText().toString());
                }
            }
        });
        rl_pop_pas=findViewById(R.id.rl_pop_pas);
        rl_pop_pas.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_set)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_forget_pas)).setOnClickListener(this);
    }

    @Override
    protected OrderPayPresent bindPresenter() {
        return new OrderPayPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Queried again on each resume, so returning from the password-change screen updates
        // ifHave before the next balance payment.
        mPresenter.getIfHave();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wx:
                // Each row sets payType and swaps the three check icons, so only the chosen method
                // shows as selected.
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
                }else if(payType==1){
                    // The WeChat and Alipay routes only request parameters here; the SDK is
                    // started from onPayWx or onPayAli when the presenter answers.
                    mPresenter.postWxPay(orderId);
                }else if(payType==2){
                    mPresenter.postAliPay(orderId);
                }
                break;
            case R.id.tv_forget_pas:
            case R.id.rl_set:
                //跳转到修改支付密码页
                startActivity(new Intent(this, MinePayChangePasActivity.class));
                // Both overlays are hidden, so the checkout is clear when the user comes back
                // after changing the password.
                rl_pop_pay.setVisibility(View.GONE);
                rl_pop_pas.setVisibility(View.GONE);
                break;
            // Tapping an overlay's own layout closes it without paying.
            case R.id.rl_pop_pas:
                rl_pop_pas.setVisibility(View.GONE);
                break;
            case R.id.rl_pop_pay:
                rl_pop_pay.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFail(String response) {
        Toast.makeText(mContext,response,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(IfHaveDate date) {
        // ifHave is updated only in this callback.
        ifHave = date.getHasPwd();

    }

    @Override
    public void onPaySuccess(PayResultDate date, String response) {
        // Only the set-password overlay is hidden here; the password-entry overlay keeps its
        // current visibility.
        rl_pop_pay.setVisibility(View.GONE);
        // A flag of 1 in the result shows the server's message and keeps the checkout open; any
        // other value is treated as success.
        if (date.getHasPwd()==1) {
            Toast.makeText(mContext,response,Toast.LENGTH_SHORT).show();

        } else {//成功，跳入到支付成功页面
            Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
            // The goods detail screen is closed through its static instance if it still exists.
            // The balance result screen then shows the popup's amount text, e.g. "¥ 12.50".
            if (ShopDetailActivity.instance != null) {
                ShopDetailActivity.instance.finish();
            }
            startActivity(new Intent(this, PayResultYueActivity.class).putExtra("money",tv_pop_money.getText().toString()));
            finish();
        }
    }

    @Override
    public void onPayWx(WxPayResult result) {
        // Every field of the WeChat request is copied from the server response; no field is
        // computed here.
        PayReq request = new PayReq();
        request.appId = result.getData().getAppid();
        request.partnerId = result.getData().getPartnerid();
        request.prepayId = result.getData().getPrepayid();
        request.packageValue = result.getData().getPackageX();
        request.nonceStr = result.getData().getNoncestr();
        request.timeStamp = result.getData().getTimestamp();
        request.sign= result.getData().getSign();
        LKApplication.Companion.getWXManager().sendReq(request);
        // The checkout closes right after the request is handed to WeChat, without waiting for the
        // WeChat result.
        finish();
    }

    @Override
    public void onPayAli(AliPayResult result) {
        // Unlike the WeChat path, this screen stays open after Alipay is started.
        AliPayHelper.getInstance().startPayment(this, result.getResponse());
    }
}
