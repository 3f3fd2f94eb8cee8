/*
 * Screen where a user sets a password after a third-party login. Both password fields must match
 * and the service-agreement toggle must be on before the presenter sends the "id" extra and the
 * password. On success it closes LoginActivity's instance, saves the token and profile, logs into
 * ChatClient with the user id, and posts a login event before finishing.
 */
package com.lc.liankangapp.sanfang.wx.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.MineWebActivity;
import com.lc.liankangapp.constant.ConstantHttp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信设置密码 界面
 */
public class WXSetPasActivity extends BaseRxActivity<WxSetPasPresenter> implements WXSetView {

    /**
     * Agreement toggle: 0 means off and 1 means on. It starts off, each ll_fuwu tap flips it, and
     * it is checked before submitting.
     */
    int fuwu=0;
    LinearLayout ll_fuwu;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_regist_two;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        mImmersionBar.statusBarDarkFont(true)
                .statusBarColor(R.color.theme_bg)
                .fitsSystemWindows(true)
                .init();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String vfCode = getIntent().getStringExtra("vfCode");
        String tel = getIntent().getStringExtra("tel");

        ImageView iv_fuwu=findViewById(R.id.iv_fuwu);
        ll_fuwu=findViewById(R.id.ll_fuwu);
        ll_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips between 0 and 1 and swaps the icon to match.
                if (fuwu==0){
                    fuwu=1;
                    iv_fuwu.setImageResource(R.mipmap.icon_choose_fuwu);
                }else {
                    fuwu=0;
                    iv_fuwu.setImageResource(R.mipmap.icon_unchoose_fuwu);
                }
            }
        });

        EditText et_pas=(EditText)findViewById(R.id.et_pas);
        EditText et_pasword=(EditText)findViewById(R.id.et_pasword);
        EditText et_invite=(EditText)findViewById(R.id.et_invite);
        Button bt_next=findViewById(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: second field not empty, both trimmed fields equal,
                // agreement on; the first failing check shows its toast. An empty first field
                // fails as a mismatch, and "ab " matches "ab" after trimming.
                if (!et_pasword.getText().toString().trim().equals("")){
                    if (et_pas.getText().toString().trim().equals(et_pasword.getText().toString().trim())){
                        if (fuwu==1){
                            // Sends the trimmed second field as the password.
                            mPresenter.postWxSet(getIntent().getStringExtra("id"),et_pasword.getText().toString().trim());
                        }else {
                            Toast.makeText(mContext,"请同意《用户服务协议》",Toast.LENGTH_SHORT).show();
                        }


                    }else {
                        Toast.makeText(mContext,"两次密码不一致",Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(mContext,"请填写密码",Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView tv_yhxyr=findViewById(R.id.tv_yhxyr);
        tv_yhxyr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MineWebActivity with type "4" when the agreement text is tapped.
                WXSetPasActivity.this.startActivity(new Intent(WXSetPasActivity.this, MineWebActivity.class).putExtra("type","4"));
            }
        });

    }

    @Override
    protected WxSetPasPresenter bindPresenter() {
        return new WxSetPasPresenter(this,this);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineWxDate msg) {
        // LoginActivity is closed before the session values are saved and before the chat login
        // runs.
        if (LoginActivity.instance!=null){
            LoginActivity.instance.finish();
        }
        KVSpUtils.encode(ConstantHttp.TOKEN,msg.getMap().getToken());
        KVSpUtils.encode(ConstantHttp.UserImg, msg.getMap().getHeadImg());
        KVSpUtils.encode(ConstantHttp.UserId, msg.getMap().getUserId() + "");
        KVSpUtils.encode(ConstantHttp.UserName, msg.getMap().getUserName());
        KVSpUtils.encode(ConstantHttp.UserTel, msg.getMap().getMobile());
        //环信登陆
        ChatClient.getInstance().login(msg.getMap().getUserId() + "", msg.getMap().getUserId() + "", new Callback() {
            @Override
            public void onSuccess() {
                // As in the bind screen, the event and the 500 ms delayed finish run on the main
                // thread.
                runOnUiThread(() -> {
                    EventBus.getDefault().post(DefaultEvent.getInstance(getString(R.string.text_login_with_we_chat)));
                    new Handler().postDelayed(() -> {
                        finish();
                    }, 500);
                });
            }

            @Override
            public void onError(int code, String error) {
                // If chat login fails, the session values stay saved and this screen stays open.
                runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
