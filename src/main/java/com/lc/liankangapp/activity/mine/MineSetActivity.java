/*
 * Settings menu. It opens web pages by a type code, sends account screens to login when no user id
 * is stored, clears the cache after confirmation, and switches between login and logout. Login
 * state is read from KVSpUtils: the token decides the button's label and action, while the
 * security and blacklist rows check the stored user id instead. Logout blanks the stored user
 * keys, clears the store, logs out of the EMClient chat session and closes the screen.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.utils.KVSpUtils;
import com.hyphenate.chat.EMClient;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.utils.ClearCacheUtil;
import com.lc.liankangapp.view.ConfirmDialogTishi;

/**
 * 设置
 */
public class MineSetActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * Menu rows; rl_huancun is the cache row and is bound to the cv_two id.
     */
    private RelativeLayout rl_safe,rl_version,rl_about,rl_info,rl_yszc,rl_huancun;
    private Button btn;
    private ConfirmDialogTishi mConfirmDialog;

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
        tv_title.setText("设置");

        // Built once here and shown from the cache row. Its listener ignores its argument and
        // clears the app's internal cache through ClearCacheUtil.
        mConfirmDialog = new ConfirmDialogTishi(this).setContent("是否清空缓存？").setListener(integers -> {
            ClearCacheUtil.cleanInternalCache(this);
        });

        rl_safe = findViewById(R.id.rl_safe);
        rl_safe.setOnClickListener(this);

        rl_version = findViewById(R.id.rl_version);
        rl_version.setOnClickListener(this);

        rl_about = findViewById(R.id.rl_about);
        rl_about.setOnClickListener(this);

        rl_info = findViewById(R.id.rl_info);
        rl_info.setOnClickListener(this);
        
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);

        rl_yszc = findViewById(R.id.rl_yszc);
        rl_yszc.setOnClickListener(this);

        rl_huancun = findViewById(R.id.cv_two);
        rl_huancun.setOnClickListener(this);

        RelativeLayout rl_black = findViewById(R.id.rl_black);
        rl_black.setOnClickListener(this);

        // An empty token means logged out. The label is chosen once here and changed again only by
        // the logout branch in onClick.
        if (KVSpUtils.decodeString(ConstantHttp.TOKEN).equals("")){
            btn.setText("登录");
        }else {
            btn.setText("退出登录");
        }

    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_set;
    }

    @Override
    public void onClick(View v) {
        // The web rows all open MineWebActivity and differ only in the "type" extra: version "2",
        // about "1", info "3", privacy "5".
        switch (v.getId()){
            case R.id.rl_version:
                startActivity(new Intent(this, MineWebActivity.class).putExtra("type","2"));
                break;

            case R.id.rl_about:
                //关于
                startActivity(new Intent(this, MineWebActivity.class).putExtra("type","1"));
                break;

            case R.id.rl_info:
                startActivity(new Intent(this, MineWebActivity.class).putExtra("type","3"));
                break;

            case R.id.rl_safe:
                //安全
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(this, MineSafeActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.btn:
                //登录或退出登录
                if (KVSpUtils.decodeString(ConstantHttp.TOKEN).equals("")){
                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    // Each user key is first written as an empty string, then the whole store is
                    // cleared with clearAll.
                    KVSpUtils.encode(ConstantHttp.TOKEN,"");
                    KVSpUtils.encode(ConstantHttp.UserImg,"");
                    KVSpUtils.encode(ConstantHttp.UserId,"");
                    KVSpUtils.encode(ConstantHttp.UserName,"");
                    KVSpUtils.encode(ConstantHttp.UserTel,"");
                    KVSpUtils.clearAll();
                    btn.setText("登录");
                    // Ends the chat SDK session as well, so logout covers both the app's stored
                    // login and the chat login.
                    EMClient.getInstance().logout(true);
                    // Settings closes right after logout, so the "登录" label set above is seen only
                    // briefly.
                    finish();
                }
                break;

            case R.id.rl_yszc://隐私政策
                startActivity(new Intent(this, MineWebActivity.class).putExtra("type","5"));
                break;

            case R.id.cv_two://清除缓存
                mConfirmDialog.show();
                break;

            case R.id.rl_black://黑名单
                // Same user id check as the security row: without an id the user goes to login.
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
                    startActivity(new Intent(MineSetActivity.this,MineBlackActivity.class));
                }else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }
}
