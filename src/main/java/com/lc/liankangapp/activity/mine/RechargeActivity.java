/*
 * Lets the user enter a top-up amount, choose between two payment channels and start payment
 * through RechargePresent. The amount field is limited to two decimal places as the user types. On
 * submit the chosen channel decides which presenter request is made. The WeChat result is turned
 * into a PayReq and sent through the application's WeChat manager, while the Alipay result is
 * passed to AliPayHelper. A link opens MineWebActivity with type "6" to show the top-up notes.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.RechargeAliDate;
import com.lc.liankangapp.mvp.bean.RechargeDate;
import com.lc.liankangapp.mvp.presenter.RechargePresent;
import com.lc.liankangapp.mvp.view.RechargeView;
import com.lc.liankangapp.sanfang.ali.AliPayHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class RechargeActivity extends BaseRxActivity<RechargePresent> implements RechargeView, View.OnClickListener {
    ImageView iv_one;
    ImageView iv_two;
    RelativeLayout rl_one;
    RelativeLayout rl_two;
    private EditText tv_money;
    /**
     * Selected channel: 1 sends the WeChat request and 0 sends the Alipay request. The same value
     * also goes to the server as a string.
     */
    private int payType=1;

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
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("账户充值");
        rl_one = findViewById(R.id.rl_one);
        rl_two = findViewById(R.id.rl_two);
        iv_one = findViewById(R.id.iv_one);
        iv_two = findViewById(R.id.iv_two);
        TextView tv_biaozhi = findViewById(R.id.tv_biaozhi);
        tv_biaozhi.setOnClickListener(this);
        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);
        // Written on every open, before any payment is started, so the stored "payType" value is
        // "shop" while this screen is in use.
        KVSpUtils.encode("payType","shop");
        tv_money =  findViewById(R.id.tv_money);
        tv_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only text containing a dot is checked. For "12.345" the dot is at 2, and 6 - 2 -
                // 1 = 3 > 2, so delete(5, 6) drops the third decimal and leaves "12.34". Editing
                // the Editable here triggers this method again, so a longer tail is trimmed one
                // character per pass until two decimals remain.
                String temp = editable.toString().trim();
                int posDot = temp.indexOf(".");
                if (posDot < 0) {
                    return;
                }
                if (temp.length() - posDot - 1 > 2)// 小数点后最多保留两位
                {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    @Override
    protected RechargePresent bindPresenter() {
        return new RechargePresent(this, this);
    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.tv_biaozhi:
               // Type "6" makes MineWebActivity show the top-up notes page.
               startActivity(new Intent(this, MineWebActivity.class).putExtra("type","6"));
               break;
           case R.id.btn:
               // Only empty text is rejected. Anything else is sent exactly as typed, and the dot
               // filter above limits it to two decimals.
               if (tv_money.getText().toString().equals("")){
                   Toast.makeText(mContext, "请输入充值金额", Toast.LENGTH_SHORT).show();
                   return;
               }
               if (payType==1){
                   mPresenter.getPayWx(tv_money.getText().toString(), payType + "");
               }else {
                   mPresenter.getPayAli(tv_money.getText().toString(), payType + "");
               }
               break;
           case R.id.rl_one:
               // The two check icons are toggled together so exactly one channel appears selected,
               // matching payType.
               payType=1;
               iv_one.setVisibility(View.VISIBLE);
               iv_two.setVisibility(View.GONE);
               break;
           case R.id.rl_two:
               payType=0;
               iv_one.setVisibility(View.GONE);
               iv_two.setVisibility(View.VISIBLE);
               break;

       }
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(RechargeDate date) {
        // Copies the server-prepared order fields one to one into WeChat's PayReq; the signature
        // comes from the server and is not computed here.
        PayReq request = new PayReq();
        request.appId = date.getData().getAppid();
        request.partnerId = date.getData().getPartnerid();
        request.prepayId = date.getData().getPrepayid();
        request.packageValue = date.getData().getPackageX();
        request.nonceStr = date.getData().getNoncestr();
        request.timeStamp = date.getData().getTimestamp();
        request.sign = date.getData().getSign();
        LKApplication.Companion.getWXManager().sendReq(request);
        // The activity closes right after the request is handed to WeChat, so no payment outcome
        // is awaited on this screen.
        finish();

    }

    @Override
    public void onSuccessAli(RechargeAliDate date) {
        // The server's signed order response is passed unchanged to AliPayHelper, with this
        // activity as host; unlike the WeChat branch, the screen stays open.
        AliPayHelper.getInstance().startPayment(this, date.getResponse());

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recharge;
    }
}
