/*
 * This is the final registration step. It takes the tel and vfCode extras from the code screen,
 * validates the two password fields and the agreement toggle, then calls
 * RegistPresenter.postRegist. The presenter answers through the RegistView callbacks, and onFail
 * shows the error text. In onSuccess, an isRe of "0" stores the token and profile fields with
 * KVSpUtils, then logs into ChatClient. HomePageActivity opens only once that chat login succeeds,
 * and any other isRe value only shows a toast.
 */
package com.lc.liankangapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.mine.MineWebActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.RegistDate;
import com.lc.liankangapp.mvp.presenter.RegistPresenter;
import com.lc.liankangapp.mvp.view.RegistView;

import java.util.regex.Pattern;

public class RegistTwoActivity extends BaseRxActivity<RegistPresenter> implements RegistView {
    /**
     * This is the agreement flag: 0 means unchecked and 1 means checked. It starts at 0, and
     * postRegist is reached only while it is 1.
     */
    int fuwu = 0;
    LinearLayout ll_fuwu;

    @Override
    protected RegistPresenter bindPresenter() {
        return new RegistPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_regist_two;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();

        LinearLayout ll_fanhuishouye = findViewById(R.id.ll_fanhuishouye);
        ll_fanhuishouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are read once and captured by the click listener. If the launching intent
        // omitted one, it is passed to postRegist as null.
        String vfCode = getIntent().getStringExtra("vfCode");
        String tel = getIntent().getStringExtra("tel");

        final ImageView iv_fuwu = findViewById(R.id.iv_fuwu);
        ll_fuwu = findViewById(R.id.ll_fuwu);
        ll_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon together, so the image always matches
                // fuwu.
                if (fuwu == 0) {
                    fuwu = 1;
                    iv_fuwu.setImageResource(R.mipmap.icon_choose_fuwu);
                } else {
                    fuwu = 0;
                    iv_fuwu.setImageResource(R.mipmap.icon_unchoose_fuwu);
                }
            }
        });

        final EditText et_pas = findViewById(R.id.et_pas);
        final EditText et_pasword = findViewById(R.id.et_pasword);
        final EditText et_invite = findViewById(R.id.et_invite);
        Button bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: confirm field not blank, both fields equal
                // after trimming, pattern, then agreement. The first check that fails shows its
                // own toast and stops.
                if (!et_pasword.getText().toString().trim().equals("")) {
                    if (et_pas.getText().toString().trim().equals(et_pasword.getText().toString().trim())) {
                        // The pattern is tested on untrimmed text. A password that passed the
                        // trimmed equality check but has a leading or trailing space still fails
                        // here, because spaces are outside the allowed characters.
                        if (isPassword(et_pasword.getText().toString())) {
                            if (fuwu == 1) {
                                // The password and invite code are both trimmed. An empty invite
                                // field is sent as an empty string.
                                mPresenter.postRegist(tel, vfCode, et_pasword.getText().toString().trim(), et_invite.getText().toString().trim());
                            } else {
                                Toast.makeText(mContext, "请同意《用户服务协议》", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "请输入6-16位数字和字母组合密码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "请填写密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView tv_yhxyr = findViewById(R.id.tv_yhxyr);
        tv_yhxyr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens MineWebActivity with type "4" and leaves the fuwu flag unchanged.
                startActivity(new Intent(RegistTwoActivity.this, MineWebActivity.class).putExtra("type", "4"));
            }
        });
    }

    /**
     * The regex accepts 6 to 16 ASCII letters or digits, and its two lookaheads reject all-digit
     * and all-letter strings. For example, "abc123" matches, "123456" and "abcdef" fail, "abc12"
     * is too short, and "abc_123" has a disallowed character.
     */
    public static boolean isPassword(String str) {
        String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return Pattern.matches(regEx, str);
    }

    @Override
    public void onFail(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(RegistDate response) {
        // Only isRe "0" is treated as a newly created account.
        if (response.getIsRe().equals("0")){
            // Session data is stored before the chat login starts, so it stays saved even if that
            // login fails. The numeric userId is turned into text with +"".
            KVSpUtils.encode(ConstantHttp.TOKEN, response.getToken());
            KVSpUtils.encode(ConstantHttp.UserImg, response.getHeadImg());
            KVSpUtils.encode(ConstantHttp.UserId, response.getUserId()+"");
            KVSpUtils.encode(ConstantHttp.UserName, response.getUserName());
            KVSpUtils.encode(ConstantHttp.UserTel, response.getMobile());
            // The user id is used as both the chat user name and the password.
            ChatClient.getInstance().login(response.getUserId()+"", response.getUserId()+"", new Callback() {
                @Override
                public void onSuccess() {
                    startActivity(new Intent(RegistTwoActivity.this, HomePageActivity.class));
                    finish();
                }
                @Override
                public void onError(int i, String s) {
                    // The toast is posted through runOnUiThread so it shows on the main thread
                    // whichever thread the callback uses. The screen stays open after the error.
                    runOnUiThread(() -> Toast.makeText(mContext,s,Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }else {
            Toast.makeText(mContext,"账号已注册",Toast.LENGTH_SHORT).show();
        }
    }
}
