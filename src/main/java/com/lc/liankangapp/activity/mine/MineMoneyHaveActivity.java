/*
 * Balance screen: shows the current wallet balance, opens the recharge screen from the button and
 * the transaction history from the record link. It shares MoneyPresent and MineMoneyView with the
 * wallet overview. From the same MineMOneyDate reply it reads only the balance.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.list.MoneyRecordActivity;
import com.lc.liankangapp.mvp.bean.MineMOneyDate;
import com.lc.liankangapp.mvp.presenter.MoneyPresent;
import com.lc.liankangapp.mvp.view.MineMoneyView;

public class MineMoneyHaveActivity extends BaseRxActivity<MoneyPresent> implements MineMoneyView {
    /**
     * Written only by onSuccess.
     */
    private TextView tv_money;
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
        tv_title.setText("账户余额");

        tv_money = findViewById(R.id.tv_money);

        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened with startActivity, not for a result; the balance refresh after
                // recharging comes from onResume.
                startActivity(new Intent(MineMoneyHaveActivity.this, RechargeActivity.class));
            }
        });

        TextView tv_jilu = findViewById(R.id.tv_jilu);
        tv_jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history screen is also opened without a result, and the balance reloads in
                // onResume when the user comes back.
                startActivity(new Intent(MineMoneyHaveActivity.this, MoneyRecordActivity.class));
            }
        });
    }

    @Override
    protected MoneyPresent bindPresenter() {
        return new MoneyPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_money_have;
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(MineMOneyDate result) {
        // Appending "" makes the balance a String, so setText never treats it as a resource id.
        tv_money.setText(result.getWallet().getBalance()+"");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the balance for any request or result code; onResume, which Android calls after
        // this, asks for it again.
        mPresenter.postMoney();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return from the recharge or history screen, so the
        // figure stays current.
        mPresenter.postMoney();
    }
}
