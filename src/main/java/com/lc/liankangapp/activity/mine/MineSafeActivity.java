/*
 * Account-and-security menu that routes each of its four rows to its own screen: binding, closing
 * the account, changing the login password and changing the payment password. No presenter is
 * created, so this screen makes no requests of its own and only starts other activities.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.liankangapp.R;

public class MineSafeActivity extends BaseRxActivity implements View.OnClickListener {

    private RelativeLayout rl_bind,rl_close,rl_change;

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
        tv_title.setText("账号和安全");

        rl_bind = findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);

        rl_close = findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);

        rl_change = findViewById(R.id.rl_change);
        rl_change.setOnClickListener(this);

        // Only the click listener needs this row, so it stays a local variable; onClick tells it
        // apart by its id.
        RelativeLayout rl_change_pay = findViewById(R.id.rl_change_pay);
        rl_change_pay.setOnClickListener(this);

    }

    /**
     * No presenter is needed because every action here is a plain activity launch.
     */
    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_safe;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is on the view id. The back row has its own listener and never reaches this
        // switch, and any id not listed does nothing.
        switch (v.getId()){
            case R.id.rl_bind:
                startActivity(new Intent(this,MineBindActivity.class));
                break;

            case R.id.rl_close:
                startActivity(new Intent(this,MineCloseActivity.class));
                break;

            case R.id.rl_change:
                startActivity(new Intent(this,MineChangePasActivity.class));
                break;

            case R.id.rl_change_pay:
                startActivity(new Intent(this,MinePayChangePasActivity.class));
                break;
        }
    }
}
