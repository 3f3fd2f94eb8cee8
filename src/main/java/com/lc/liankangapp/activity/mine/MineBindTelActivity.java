/*
 * Shows the phone-binding intro screen with a back row and a bind button. The button opens
 * MineBindTwoActivity and finishes this screen, and no presenter is bound.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.liankangapp.R;

public class MineBindTelActivity extends BaseRxActivity implements View.OnClickListener {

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

        Button bt_bind = findViewById(R.id.btn_bind);
        bt_bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bind:
                startActivity(new Intent(MineBindTelActivity.this, MineBindTwoActivity.class));
                // Finishing here removes this screen from the back stack, so leaving
                // MineBindTwoActivity returns to whatever opened this one.
                finish();
                break;
        }
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // Null presenter, because this screen only navigates.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_bind_tel;
    }


}
