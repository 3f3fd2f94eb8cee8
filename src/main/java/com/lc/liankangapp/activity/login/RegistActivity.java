/*
 * Collects a phone number and forwards it, trimmed, to VfZhuceActivity, which requests and checks
 * a verification code. The extras sent are tel, type "1" (which VfZhuceActivity uses to continue
 * to RegistTwoActivity) and PayOrLogin "login". Tapping tv_login or ll_fanhuishouye only closes
 * this screen.
 */
package com.lc.liankangapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.presenter.BasePresenter;

public class RegistActivity extends BaseRxActivity<BasePresenter> {

    @Override
    protected BasePresenter bindPresenter() {
        // No presenter is bound. This screen makes no requests of its own and only hands its input
        // to the next screen.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_regist;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();

        final EditText et_phonenumber = findViewById(R.id.et_phonenumber);

        TextView tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout ll_fanhuishouye = findViewById(R.id.ll_fanhuishouye);
        ll_fanhuishouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button bt_sendVf = findViewById(R.id.bt_sendVf);
        bt_sendVf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or all-space input shows a toast and stays here. Any other text is passed
                // trimmed, e.g. " 138 " becomes "138", with no format check.
                if (!et_phonenumber.getText().toString().trim().equals("")) {
                    startActivity(new Intent(RegistActivity.this, VfZhuceActivity.class).
                            putExtra("tel", et_phonenumber.getText().toString().trim()).putExtra("type", "1").putExtra("PayOrLogin", "login"));
                    // Finishing after the launch means that going back from the code screen skips
                    // this one.
                    finish();
                }else {
                    Toast.makeText(mContext,"请输入手机号",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
