/*
 * Screen for resetting the payment password with a phone verification code. onInit connects the
 * back row, the countdown code button and the submit button; the last two go to onClick. The code
 * button asks ChangePasPresent to send a code to the entered number. The submit button checks the
 * fields in a fixed order, then asks the presenter to change the password. The presenter answers
 * through the ChangePasView callbacks: onSuccessVf after a code is sent, onSuccess after the
 * change (which closes the screen), and onFail with a message shown as a toast.
 */
package com.lc.liankangapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.VfDate;
import com.lc.liankangapp.mvp.presenter.ChangePasPresent;
import com.lc.liankangapp.mvp.view.ChangePasView;
import com.lc.liankangapp.utils.CountdownButton;

public class MinePayChangePasActivity extends BaseRxActivity<ChangePasPresent> implements View.OnClickListener, ChangePasView {

    /**
     * The CountdownButton that requests a code; onClick starts its countdown and then sends the
     * request.
     */
    private CountdownButton mVerificationTv;
    private EditText et_tel,et_vf,et_pas_new,et_pas_new_two;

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
        tv_title.setText("修改支付密码");

        mVerificationTv = findViewById(R.id.vf_btn);
        mVerificationTv.setOnClickListener(this);

        Button bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);

        et_tel = findViewById(R.id.et_tel);
        et_vf = findViewById(R.id.et_vf);
        et_pas_new = findViewById(R.id.et_pas_new);
        et_pas_new_two = findViewById(R.id.et_pas_new_two);

    }

    @Override
    protected ChangePasPresent bindPresenter() {
        return new ChangePasPresent(this,this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_change_pay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vf_btn:
                // An empty or blank phone field stops here, so only a trimmed, non-empty number
                // reaches postVf.
                if (et_tel.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is answered, so it runs even if the
                // presenter later reports onFail.
                mVerificationTv.start();
                mPresenter.postVf(et_tel.getText().toString().trim());
                break;
            case R.id.bt_next:

                // Checks run in this order: phone, new password, repeat, match, length, code. The
                // first failure shows its toast and returns. For example, mismatched passwords
                // with an empty code field show only the mismatch message.
                if (et_tel.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_pas_new.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
               if (et_pas_new_two.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }
               if (!et_pas_new.getText().toString().trim().equals(et_pas_new_two.getText().toString().trim())){
                    Toast.makeText(mContext, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
               // Only a minimum length of six characters is checked here; nothing in this method
               // checks for digits or a maximum.
               if (et_pas_new_two.length()<6){
                   Toast.makeText(mContext, "请输入6位数字密码", Toast.LENGTH_SHORT).show();
                   return;
               }
               if (et_vf.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the trimmed phone, the second password entry (equal to the first after the
                // match check) and the code.
                mPresenter.getChangePasPay(et_tel.getText().toString().trim(),et_pas_new_two.getText().toString().trim(),
                        et_vf.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(NullDate mNullDate) {
        // A successful change closes this screen after the toast.
        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSuccessVf(VfDate mVfDate) {
        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
    }
}
