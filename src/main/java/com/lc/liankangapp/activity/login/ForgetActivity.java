/*
 * Collects a phone number as the first step of resetting a password and forwards it to VfActivity,
 * relaying the incoming "type" extra as "PayOrLogin" so later steps know whether the login or the
 * payment password is being reset. The title switches to the payment-password wording only when
 * "type" is "pay"; any other value keeps the layout's default title. No presenter is bound, so
 * this screen sends no requests itself.
 */
package com.lc.liankangapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.presenter.BasePresenter;

public class ForgetActivity extends BaseRxActivity<BasePresenter> {
  @Override protected BasePresenter bindPresenter() {
    return null;
  }

  @Override protected void onInit(Bundle savedInstanceState) {
          mImmersionBar.statusBarDarkFont(true)
        .statusBarColor(R.color.theme_bg)
        .fitsSystemWindows(true)
        .init();

    EditText et_phonenumber = findViewById(R.id.et_phonenumber);
    Button button = findViewById(R.id.bt_next);
    TextView tv_title = findViewById(R.id.tv_title_forget);

    // Callers such as LoginActivity supply "type"; only the value "pay" changes anything here.
    if (getIntent().getStringExtra("type").equals("pay")){
      tv_title.setText("设置支付密码");
    }

    button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (!et_phonenumber.getText().toString().trim().equals("")){
          // The number is trimmed before sending, and "type" is fixed at "2" for this flow;
          // finishing afterwards means going back from the next step skips this screen.
          startActivity(new Intent(ForgetActivity.this,VfActivity.class).putExtra("tel",et_phonenumber.getText().toString().trim())
          .putExtra("type","2").putExtra("PayOrLogin",getIntent().getStringExtra("type")));
          finish();
        }else {
          Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
        }
      }
    });

    findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

  @Override protected int getLayoutResource() {
    return R.layout.activity_forget;
  }
}
