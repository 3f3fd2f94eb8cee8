/*
 * Receives WeChat payment results through the app-wide WeChat manager and turns them into a result
 * screen. For type 5 responses, onResp reports success or a generic failure through
 * extra_pay_result. A result page then opens 500 ms later, chosen by the stored payType.
 * Communication errors and user cancels only show a toast. The activity itself finishes at once
 * and without animation.
 */
package com.lc.liankangapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.activity.mine.scoreshop.ScorePayResultActivity;
import com.lc.liankangapp.sanfang.PayResultActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared manager from LKApplication dispatches the launch intent to onResp;
        // onNewIntent does the same for later deliveries.
        LKApplication.Companion.getWXManager().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LKApplication.Companion.getWXManager().handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信第三方 支付回调
        mBundle = new Bundle();
        // 延迟打开对应的支付结果页面
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // payType is read when the runnable fires, not when the response arrives. A value
                // other than "shop" or "score" opens no screen.
                if (KVSpUtils.decodeString("payType").equals("shop")) {
                    Intent result = new Intent(WXPayEntryActivity.this, PayResultActivity.class);
                    result.putExtras(mBundle);
                    startActivity(result);
                } else if (KVSpUtils.decodeString("payType").equals("score")) {
                    Intent result = new Intent(WXPayEntryActivity.this, ScorePayResultActivity.class);
                    result.putExtras(mBundle);
                    startActivity(result);
                }
            }
        };

        // Only type 5 responses are inspected; any other type just finishes.
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                // 支付成功
                case BaseResp.ErrCode.ERR_OK -> {
                    mBundle.putBoolean("extra_pay_result", true);
                    mBundle.putBoolean("extra_pay_result", true);
                    new Handler().postDelayed(runnable, 500);
                }
                // 支付异常
                case BaseResp.ErrCode.ERR_COMM -> Toast.makeText(this, "支付异常", Toast.LENGTH_SHORT).show();
                // 支付取消
                case BaseResp.ErrCode.ERR_USER_CANCEL -> Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
                // 支付失败
                default -> {
                    mBundle.putBoolean("extra_pay_result", false);
                    mBundle.putBoolean("extra_pay_result", false);
                    new Handler().postDelayed(runnable, 500);
                }
            }
        }
        // finish runs right away in every case; the runnable already posted to the main looper
        // still runs afterwards.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations let this entry screen close without a visible transition.
        overridePendingTransition(0, 0);
    }
}
