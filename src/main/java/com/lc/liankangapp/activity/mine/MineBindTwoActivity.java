/*
 * Binds a phone number to the account in two server calls. The countdown button asks the presenter
 * to send a verification code, and its reply stores the server's code in vfCode. The next button
 * then sends the phone number and the typed code to postBind. Failures of either call show as
 * toasts, and a successful bind closes the screen.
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
import com.lc.liankangapp.mvp.presenter.BindTelPresent;
import com.lc.liankangapp.mvp.view.BindTelView;
import com.lc.liankangapp.utils.CountdownButton;

public class MineBindTwoActivity extends BaseRxActivity<BindTelPresent> implements View.OnClickListener, BindTelView {
    private CountdownButton mVerificationTv;
    /**
     * Starts empty and is filled only by onSuccess; while it is empty, the bind step is blocked.
     */
    private String vfCode = "";
    private EditText et_phonenumber;
    private EditText et_vf;
    private Button bt_next;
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
        TextView tv_center = (TextView) findViewById(R.id.tv_center);
        tv_center.setText("手机号绑定");

        mVerificationTv = (CountdownButton) findViewById(R.id.vf_btn);
        mVerificationTv.setOnClickListener(this);

        bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);

        et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
        et_vf = (EditText) findViewById(R.id.et_pasword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vf_btn:
                if (et_phonenumber.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request is sent, so it runs even if postVf
                    // later fails.
                    mVerificationTv.start();
                    mPresenter.postVf(et_phonenumber.getText().toString().trim());
                }
                break;
            case R.id.bt_next:
                // The first check only requires that a code reply has arrived. The typed code is
                // not compared with vfCode here; it goes to the server with the phone number, both
                // trimmed.
                if (vfCode.equals("")){
                    Toast.makeText(mContext, "请填写正确的验证码", Toast.LENGTH_SHORT).show();
                } else if (et_vf.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请填写验证码", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.postBind(et_phonenumber.getText().toString().trim() , et_vf.getText().toString().trim());
                }

                break;
        }
    }

    @Override
    protected BindTelPresent bindPresenter() {
        return new BindTelPresent(this, this);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(VfDate vfDate) {
        // Keeps the code from the latest reply, and a later request overwrites it.
        vfCode = vfDate.getApiRegistModel().getVerifiCode();
    }

    @Override
    public void onFailBind(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessBind(NullDate nullDate) {
        Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
        // Closing after success returns to the screen that opened this one.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind_tel;
    }


}
