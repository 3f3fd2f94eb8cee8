/*
 * Shows the add-friend screen: the back row closes it, and the contacts row asks for runtime
 * permissions through PermissionUtil and opens MineAddListActivity once they are granted. No
 * presenter is bound, so the screen makes no network calls of its own.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.list.MineAddListActivity;
import com.lc.liankangapp.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MineAddActivity extends BaseRxActivity {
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
        tv_center.setText("添加好友");

        RelativeLayout rl_people = findViewById(R.id.rl_people);
        rl_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new RxPermissions is built on each click. The callback either warns that
                // permissions are incomplete and stays here, or opens the list screen, so the list
                // screen is reached only after a granted result.
                RxPermissions rxPermissions = new RxPermissions(MineAddActivity.this);
                rxPermissions.setLogging(true);
                PermissionUtil.requestInitial(rxPermissions , permission -> {
                    if (!permission.granted) {
                        Toast.makeText(mContext, "权限不完整，可能会影响部分功能", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(MineAddActivity.this, MineAddListActivity.class));
                    }
                });
            }
        });

    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // Returning null leaves the base class without a presenter, and nothing in this class uses
        // mPresenter.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_add;
    }


}
