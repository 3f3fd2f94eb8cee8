/*
 * Final step of a password reset: takes the phone number and verification code passed in as
 * extras, has the user type a new password twice, and sends it through ForgetPresenter. The
 * "PayOrLogin" extra picks one of two field pairs: "login" shows the login-password fields and
 * calls getForget, and any other value shows the payment-password fields and calls getPayForget.
 * The reply comes back through the ForgetView callbacks, each of which toasts the outcome and
 * closes the screen.
 */
package com.lc.liankangapp.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.ForgetPresenter;
import com.lc.liankangapp.mvp.view.ForgetView;

import java.util.regex.Pattern;

public class ForgetTwoActivity extends BaseRxActivity<ForgetPresenter> implements ForgetView {
  @Override protected ForgetPresenter bindPresenter() {
    return new ForgetPresenter(this,this);
  }

  @Override protected void onInit(Bundle savedInstanceState) {
          mImmersionBar.statusBarDarkFont(true)
        .statusBarColor(R.color.theme_bg)
        .fitsSystemWindows(true)
        .init();

    findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    // Read once here and captured by the click listener below; both are sent unchanged with the
    // new password.
    String vfCode = getIntent().getStringExtra("vfCode");
    String tel = getIntent().getStringExtra("tel");

    EditText et_pas = findViewById(R.id.et_pas);
    EditText et_pasword = findViewById(R.id.et_pasword);

    EditText et_pas_pay = findViewById(R.id.et_pas_pay);
    EditText et_pasword_pay = findViewById(R.id.et_pasword_pay);
    Button button = findViewById(R.id.bt_next);

    // Only one pair of fields is visible at a time, and it matches the branch the click handler
    // takes for the same extra.
    if (getIntent().getStringExtra("PayOrLogin").equals("login")){
      et_pas.setVisibility(View.VISIBLE);
      et_pasword.setVisibility(View.VISIBLE);
      et_pas_pay.setVisibility(View.GONE);
      et_pasword_pay.setVisibility(View.GONE);
    }else {
      et_pas.setVisibility(View.GONE);
      et_pasword.setVisibility(View.GONE);
      et_pas_pay.setVisibility(View.VISIBLE);
      et_pasword_pay.setVisibility(View.VISIBLE);
    }

    button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Checks run in order: non-empty, both entries equal after trimming, then (login only)
        // isPassword; the first failing check shows its prompt and nothing is sent.
        if (getIntent().getStringExtra("PayOrLogin").equals("login")){
          if (!et_pasword.getText().toString().trim().equals("")){
            if (et_pas.getText().toString().trim().equals(et_pasword.getText().toString().trim())){
              // isPassword sees the untrimmed text, so surrounding spaces make it fail, while the
              // request sends the trimmed text.
              if (isPassword(et_pasword.getText().toString())){
                mPresenter.getForget(tel,et_pasword.getText().toString().trim(),vfCode);
              }else {
                Toast.makeText(mContext, "请输入6-16位数字和字母组合密码", Toast.LENGTH_SHORT).show();
              }
            }else {
              Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
            }
          }else {
            Toast.makeText(mContext, "请填写密码", Toast.LENGTH_SHORT).show();
          }
        }else {
          // The payment branch has no format check, so any non-empty pair of matching entries is
          // sent.
          if (!et_pasword_pay.getText().toString().trim().equals("")){
            if (et_pas_pay.getText().toString().trim().equals(et_pasword_pay.getText().toString().trim())){
              mPresenter.getPayForget(tel,et_pasword_pay.getText().toString().trim(),vfCode);
            }else {
              Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
            }
          }else {
            Toast.makeText(mContext, "请填写密码", Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
  }
  /**
   * Requires 6 to 16 ASCII letters or digits, and the two lookaheads reject strings made only of
   * digits or only of letters: "abc123" matches, "123456" and "abcdef" do not, and "abc12" is too
   * short.
   */
  public static boolean isPassword(String password) {
    Pattern pwdPattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    return pwdPattern.matcher(password).matches();
  }

  @Override protected int getLayoutResource() {
    return R.layout.activity_forget_two;
  }

  /**
   * A failure also finishes the screen, so the user has to start the reset again rather than retry
   * here.
   */
  @Override public void onFail(String i) {
    Toast.makeText(mContext, i, Toast.LENGTH_SHORT).show();
    finish();
  }

  @Override public void onSuccess(NullDate nullDate) {
    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
    finish();
  }

  @Override public void onPaySuccess(NullDate nullDate) {
    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
    finish();
  }
}
