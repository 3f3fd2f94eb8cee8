/*
 * Wallet overview: shows the balance and the points, and opens the balance screen or the points
 * screen when their rows are tapped. MoneyPresent.postMoney is called from onResume, not from
 * onInit. The figures therefore load on first show and reload each time the user returns from a
 * screen that may have changed them, with the reply landing in onSuccess.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.scoreshop.MineMoneyScoreActivity;
import com.lc.liankangapp.mvp.bean.MineMOneyDate;
import com.lc.liankangapp.mvp.presenter.MoneyPresent;
import com.lc.liankangapp.mvp.view.MineMoneyView;

public class MineMoneyActivity extends BaseRxActivity<MoneyPresent> implements MineMoneyView, View.OnClickListener {
    /**
     * Both are written by onSuccess, so they must be bound before the first reply arrives.
     */
    private TextView tv_money,tv_score;
    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();

        LinearLayout back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的钱包");

        RelativeLayout rl_money = findViewById(R.id.rl_money);
        RelativeLayout rl_score = findViewById(R.id.rl_score);

        // The activity itself is the listener, and onClick tells the two rows apart by view id.
        rl_money.setOnClickListener(this);
        rl_score.setOnClickListener(this);

        tv_score = findViewById(R.id.tv_score);
        tv_money = findViewById(R.id.tv_money);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPresenter.postMoney();
    }

    @Override
    protected MoneyPresent bindPresenter() {
        return new MoneyPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_money;
    }

    @Override
    public void onClick(View view) {
        // Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.rl_money:
                startActivity(new Intent(MineMoneyActivity.this, MineMoneyHaveActivity.class));
                break;
            case R.id.rl_score:
                startActivity(new Intent(MineMoneyActivity.this, MineMoneyScoreActivity.class));
                break;
        }
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(MineMOneyDate result) {
        // Appending "" turns the values into a String, so setText never gets a bare int, which it
        // would read as a resource id.
        tv_money.setText(result.getWallet().getBalance()+"");
        tv_score.setText(result.getWallet().getIntegration()+"");
    }
}
