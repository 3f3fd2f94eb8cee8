/*
 * Lets a user confirm a phone number with a verification code, then binds a third-party account to
 * it and logs in. On start it asks the presenter for a code for the "tel" extra, and the
 * presenter's onSuccess stores the server's code in vfCode. When next is tapped, the typed code is
 * compared with vfCode and one of three bind requests is sent, chosen by the "type" extra. Each
 * bind success callback saves the returned token and profile with KVSpUtils, logs into ChatClient
 * with the user id as both name and password, and closes screens once that login succeeds.
 */
package com.lc.liankangapp.sanfang.wx.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.VfDate;
import com.lc.liankangapp.mvp.presenter.WxVfPresenter;
import com.lc.liankangapp.view.CodeEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 三方  验证码绑定
 */
public class VfBindActivity extends BaseRxActivity<WxVfPresenter> implements WXVfView {

    /**
     * Starts empty and is replaced only when onSuccess receives the server's code; the next button
     * compares the typed code against it.
     */
    private String vfCode = "";
    /**
     * Last text reported by the code field's finish callback; it stays null until the field
     * reports, so "".equals(null) keeps the check failing before any input is finished.
     */
    private String vfet;
    /**
     * Holds the "tel" extra; it is used only for the code request in onInit.
     */
    private String tel;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_vf;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true)
                .statusBarColor(R.color.theme_bg)
                .fitsSystemWindows(true)
                .init();
        CodeEditText et_vf=findViewById(R.id.et_vf);
        // vfet changes only when the field reports its input finished, not on every keystroke.
        et_vf.setOnTextListener(new CodeEditText.OnTextListener() {
            @Override
            public void onTextFinish(CharSequence chars, int lenght) {
                vfet = String.valueOf(chars);
            }
        });




        Button bt_next=findViewById(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field makes the tap do nothing, with no message shown.
                if (!et_vf.getText().toString().equals("")){
                    // The check uses vfet, but the code sent to the server is the current field
                    // text, trimmed.
                    if (vfCode.equals(vfet)){
                        // Type "1" goes to postBind, "2" to postBindQQ, and any other value to
                        // postBindWB; all three send the same five intent extras.
                        if (getIntent().getStringExtra("type").equals("1")){
                            mPresenter.postBind(
                                    getIntent().getStringExtra("sanfangId"),
                                    getIntent().getStringExtra("userName"),
                                    getIntent().getStringExtra("wxHeadImg"),
                                    getIntent().getStringExtra("tel"),
                                    et_vf.getText().toString().trim()
                                    );
                        }else if (getIntent().getStringExtra("type").equals("2")){
                            mPresenter.postBindQQ(
                                    getIntent().getStringExtra("sanfangId"),
                                    getIntent().getStringExtra("userName"),
                                    getIntent().getStringExtra("wxHeadImg"),
                                    getIntent().getStringExtra("tel"),
                                    et_vf.getText().toString().trim()
                            );
                        }else {
                            mPresenter.postBindWB(
                                    getIntent().getStringExtra("sanfangId"),
                                    getIntent().getStringExtra("userName"),
                                    getIntent().getStringExtra("wxHeadImg"),
                                    getIntent().getStringExtra("tel"),
                                    et_vf.getText().toString().trim()
                            );
                        }


                    }else {
                        // Shown when the typed code differs from vfCode, including before the
                        // server's code has arrived.
                        Toast.makeText(mContext,"请填写正确的验证码",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tel = getIntent().getStringExtra("tel");
        // The code request starts as soon as the screen opens; its result reaches onSuccess or
        // onFail.
        mPresenter.postVf(tel);

    }

    @Override
    protected WxVfPresenter bindPresenter() {
        return new WxVfPresenter(this,this);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(VfDate msg) {
        // Keeps only the code from the response's registration model for the next-button check.
        vfCode = msg.getApiRegistModel().getVerifiCode();
    }

    @Override
    public void onBindSuccess(MineWxDate msg) {
        // Session values are saved before the chat login, so they stay stored even when that login
        // fails.
        KVSpUtils.encode(ConstantHttp.TOKEN,msg.getMap().getToken());
        KVSpUtils.encode(ConstantHttp.UserImg, msg.getMap().getHeadImg());
        KVSpUtils.encode(ConstantHttp.UserId, msg.getMap().getUserId() + "");
        KVSpUtils.encode(ConstantHttp.UserName, msg.getMap().getUserName());
        KVSpUtils.encode(ConstantHttp.UserTel, msg.getMap().getMobile());
        //环信登陆
        ChatClient.getInstance().login(msg.getMap().getUserId() + "", msg.getMap().getUserId() + "", new Callback() {
            @Override
            public void onSuccess() {
                // The event post and the delayed finish run through runOnUiThread, so the new
                // Handler is bound to the main thread's looper.
                runOnUiThread(() -> {
                    EventBus.getDefault().post(DefaultEvent.getInstance(getString(R.string.text_login_with_we_chat)));
                    // The screen closes 500 ms after the login event is posted.
                    new Handler().postDelayed(() -> {
                        finish();
                    }, 500);
                });
            }

            @Override
            public void onError(int code, String error) {
                // On chat login failure only the error text is shown, and the screen stays open.
                runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public void onBindQQSuccess(MineWxDate msg) {
        KVSpUtils.encode(ConstantHttp.TOKEN,msg.getMap().getToken());
        KVSpUtils.encode(ConstantHttp.UserImg, msg.getMap().getHeadImg());
        KVSpUtils.encode(ConstantHttp.UserId, msg.getMap().getUserId() + "");
        KVSpUtils.encode(ConstantHttp.UserName, msg.getMap().getUserName());
        KVSpUtils.encode(ConstantHttp.UserTel, msg.getMap().getMobile());
        //环信登陆
        ChatClient.getInstance().login(msg.getMap().getUserId() + "", msg.getMap().getUserId() + "", new Callback() {
            @Override
            public void onSuccess() {
                // Unlike onBindSuccess, this path posts no event; it closes LoginActivity's static
                // instance, if one is set, and finishes this screen at once, without
                // runOnUiThread.
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                finish();
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public void onBindWBSuccess(MineWxDate msg) {
        KVSpUtils.encode(ConstantHttp.TOKEN,msg.getMap().getToken());
        KVSpUtils.encode(ConstantHttp.UserImg, msg.getMap().getHeadImg());
        KVSpUtils.encode(ConstantHttp.UserId, msg.getMap().getUserId() + "");
        KVSpUtils.encode(ConstantHttp.UserName, msg.getMap().getUserName());
        KVSpUtils.encode(ConstantHttp.UserTel, msg.getMap().getMobile());
        //环信登陆
        ChatClient.getInstance().login(msg.getMap().getUserId() + "", msg.getMap().getUserId() + "", new Callback() {
            @Override
            public void onSuccess() {
                // Same closing steps as the QQ bind path.
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                finish();
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
