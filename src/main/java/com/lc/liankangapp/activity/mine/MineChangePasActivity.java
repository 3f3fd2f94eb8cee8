/*
 * Changes the account password. The next button validates the old password, the new password and
 * its repeat, then sends the old and new values to the presenter; on success it shows a toast and
 * closes the screen. The countdown button here requests no code and instead opens ForgetActivity
 * with type "login". Server errors arrive through onFail as toasts, and onSuccessVf does nothing.
 */
package com.lc.liankangapp.activity.mine;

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
import com.lc.liankangapp.activity.login.ForgetActivity;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.VfDate;
import com.lc.liankangapp.mvp.presenter.ChangePasPresent;
import com.lc.liankangapp.mvp.view.ChangePasView;
import com.lc.liankangapp.utils.CountdownButton;

import java.util.regex.Pattern;

public class MineChangePasActivity extends BaseRxActivity<ChangePasPresent> implements View.OnClickListener, ChangePasView {
    private EditText et_pas_old;
    private EditText et_pas_new;
    private EditText et_pas_new_two;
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
        tv_center.setText("修改密码");

        CountdownButton vf_btn = (CountdownButton) findViewById(R.id.vf_btn);
        vf_btn.setOnClickListener(this);

        Button bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);

        et_pas_old = (EditText) findViewById(R.id.et_pas_old);
        et_pas_new = (EditText) findViewById(R.id.et_pas_new);
        et_pas_new_two = (EditText) findViewById(R.id.et_pas_new_two);
    }

    @Override
    protected ChangePasPresent bindPresenter() {
        return new ChangePasPresent(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vf_btn:
                startActivity(new Intent(MineChangePasActivity.this , ForgetActivity.class).putExtra("type" , "login"));
                break;
            case R.id.bt_next:
                // Checks run in order and stop at the first failure: each field non-empty after
                // trimming, the two new entries equal after trimming, then the format rule. The
                // format check reads the untrimmed repeat, so " abc123" passes the equality test
                // but fails the pattern because of the space.
                if (et_pas_old.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请输入旧密码", Toast.LENGTH_SHORT).show();
                } else if (et_pas_new.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (et_pas_new_two.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!et_pas_new.getText().toString().trim().equals(et_pas_new_two.getText().toString().trim())){
                    Toast.makeText(mContext, "两次输入新密码不一致", Toast.LENGTH_SHORT).show();
                } else if (!isPassword(et_pas_new_two.getText().toString())) {
                    Toast.makeText(mContext, "请输入6-16位数字和字母组合密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the trimmed old password and the trimmed repeat, which the earlier
                    // check has made equal to the new entry.
                    mPresenter.getChangePas(et_pas_old.getText().toString().trim() , et_pas_new_two.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * The pattern needs 6 to 16 characters made only of ASCII letters and digits, and its two
     * look-aheads reject strings that are all digits or all letters. For example, abc123 passes,
     * 123456 and abcdef fail, and abc12 fails at five characters. Pattern.matches compiles the
     * pattern on each call.
     */
    public static boolean isPassword(String password){
        //6-16位数字和字母组合
        String pattern="^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return Pattern.matches(pattern, password);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(NullDate nullDate) {
        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSuccessVf(VfDate vfDate) {

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_change;
    }


}
