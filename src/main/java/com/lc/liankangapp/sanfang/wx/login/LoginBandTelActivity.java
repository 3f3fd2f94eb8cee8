/*
 * Collects a phone number to bind to a third-party login and forwards it to VfBindActivity. The
 * incoming "type" extra decides which stored profile is passed along: the WeChat name and picture
 * for "1", and the QQ name and picture otherwise. The sanfangId extra is forwarded unchanged.
 * After launching the next screen the activity finishes itself, so back navigation skips it.
 */
package com.lc.liankangapp.sanfang.wx.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.presenter.BasePresenter;

public class LoginBandTelActivity extends BaseRxActivity<BasePresenter> {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind_wx;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.theme_bg)
                .fitsSystemWindows(true)
                .init();
        EditText et_phonenumber = findViewById(R.id.et_phonenumber);
        Button bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check is for a blank entry after trimming. The trimmed text is
                // forwarded as it is, with no format or length validation.
                if (!et_phonenumber.getText().toString().trim().equals("")){
                    // The type extra is required, because equals is called on it directly. "1" and
                    // "2" are forwarded unchanged, and any other value is sent on as "3" while
                    // reusing the QQ profile keys.
                    if (getIntent().getStringExtra("type").equals("1")){
                        startActivity(new Intent(LoginBandTelActivity.this,VfBindActivity.class)
                                .putExtra("tel",et_phonenumber.getText().toString().trim())
                                .putExtra("sanfangId",getIntent().getStringExtra("sanfangId"))
                                .putExtra("userName", KVSpUtils.decodeString("wxName"))
                                .putExtra("wxHeadImg", KVSpUtils.decodeString("wxPic"))
                                .putExtra("type","1"));
                    }else if (getIntent().getStringExtra("type").equals("2")){
                        startActivity(new Intent(LoginBandTelActivity.this,VfBindActivity.class)
                                .putExtra("tel",et_phonenumber.getText().toString().trim())
                                .putExtra("sanfangId",getIntent().getStringExtra("sanfangId"))
                                .putExtra("userName", KVSpUtils.decodeString("qqName"))
                                .putExtra("wxHeadImg", KVSpUtils.decodeString("qqPic"))
                                .putExtra("type","2"));
                    }else {
                        startActivity(new Intent(LoginBandTelActivity.this,VfBindActivity.class)
                                .putExtra("tel",et_phonenumber.getText().toString().trim())
                                .putExtra("sanfangId",getIntent().getStringExtra("sanfangId"))
                                .putExtra("userName", KVSpUtils.decodeString("qqName"))
                                .putExtra("wxHeadImg", KVSpUtils.decodeString("qqPic"))
                                .putExtra("type","3"));
                    }
                    finish();
                }else{
                    // An empty or whitespace-only entry shows a toast and leaves the screen open
                    // for another try.
                    Toast.makeText(mContext,"请填写手机号",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 返回
        LinearLayout llLeft = findViewById(R.id.ll_finish);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
