package com.lc.liankangapp.sanfang.huanxin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.liankangapp.R;

/**
 * 客服: the target class the chat SDK's IntentBuilder starts, titled by its "titleName" extra.
 * There is no customer-service chat server in this build, so the screen only says so.
 */
public class ChatAcActivity extends BaseRxActivity {

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("titleName"));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chat;
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }
}
