/*
 * Works like the other code screen, but it requests the code through VfLoginPresenter while
 * reusing the activity_vf layout and the VfView callbacks. It sends a code request for the tel
 * extra on open and stores the returned code. When the completed CodeEditText entry equals that
 * code, it opens RegistTwoActivity for type "1"; otherwise it opens ForgetTwoActivity with
 * PayOrLogin. Both targets receive vfCode and tel. A failed request shows the error and closes the
 * screen.
 */
package com.lc.liankangapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.VfDate;
import com.lc.liankangapp.mvp.presenter.VfLoginPresenter;
import com.lc.liankangapp.mvp.view.VfView;
import com.lc.liankangapp.view.CodeEditText;

public class VfZhuceActivity extends BaseRxActivity<VfLoginPresenter> implements VfView {
    /**
     * This stays empty until onSuccess stores the code returned by VfLoginPresenter, and the Next
     * button compares against it.
     */
    private String vfCode = "";
    private String vfet;
    private String tel;

    @Override
    protected VfLoginPresenter bindPresenter() {
        return new VfLoginPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_vf;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();

        final CodeEditText et_vf = findViewById(R.id.et_vf);
        et_vf.setOnTextListener(new CodeEditText.OnTextListener() {
            @Override
            public void onTextFinish(CharSequence charSequence, int i) {
                // Each completion overwrites the value, so only the latest full entry is compared.
                vfet = String.valueOf(charSequence);
            }
        });

        Button bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input does nothing and shows no toast.
                if (!et_vf.getText().toString().equals("")) {
                    // vfet stays null until the code input reports completion
                    if (vfet != null && vfet.equals(vfCode)) {
                        // RegistActivity always sends type "1", so that path leads to
                        // RegistTwoActivity. Any other launcher must supply a type extra.
                        if (getIntent().getStringExtra("type").equals("1")) {
                            startActivity(new Intent(VfZhuceActivity.this, RegistTwoActivity.class).putExtra("vfCode", vfCode).putExtra("tel", tel));
                        } else {
                            startActivity(new Intent(VfZhuceActivity.this, ForgetTwoActivity.class).putExtra("vfCode", vfCode).putExtra("tel", tel).putExtra("PayOrLogin",getIntent().getStringExtra("PayOrLogin")));
                        }

                        // Finishing here means that going back from the next step skips this
                        // screen.
                        finish();
                    } else {
                        Toast.makeText(mContext, "请填写正确的验证码", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        LinearLayout ll_fanhuishouye = findViewById(R.id.ll_fanhuishouye);
        ll_fanhuishouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // tel is read before the request and later forwarded unchanged.
        tel = getIntent().getStringExtra("tel");
        // The request is sent once per onInit, and its reply arrives in onSuccess or onFail.
        mPresenter.postVf(tel);
    }

    @Override
    public void onFail(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        // Closing on failure returns the user to the phone number screen.
        finish();
    }

    @Override
    public void onSuccess(VfDate response) {
        // Only the code is kept from the response.
        vfCode = response.getApiRegistModel().getVerifiCode();
    }
}
