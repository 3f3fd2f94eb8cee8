/*
 * Lets the signed-in user close their account. The button posts the request through
 * ZhuxiaoPresent, and the presenter answers through the ZhuxiaoView callbacks onSuccess or onFail.
 * On success the stored login values are blanked and the screen closes.
 */
package com.lc.liankangapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.ZhuxiaoPresent;
import com.lc.liankangapp.mvp.view.ZhuxiaoView;

public class MineCloseActivity extends BaseRxActivity<ZhuxiaoPresent> implements ZhuxiaoView {
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Status bar uses the theme colour with dark icons, and fitsSystemWindows keeps the layout
        // below it.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();

        LinearLayout back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("注销账户");

        Button bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap posts a separate request; the outcome arrives later in onSuccess or
                // onFail.
                mPresenter.postOut();
            }
        });
    }

    @Override
    protected ZhuxiaoPresent bindPresenter() {
        // The activity passes itself twice: once as the context and once as the view the presenter
        // calls back.
        return new ZhuxiaoPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_close;
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(NullDate result) {
        Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
        // Writing empty strings over the token and the four user fields in KVSpUtils ends the
        // local session; any screen that reads these keys afterwards gets empty values, not the
        // closed account's data.
        KVSpUtils.encode(ConstantHttp.TOKEN, "");
        KVSpUtils.encode(ConstantHttp.UserImg, "");
        KVSpUtils.encode(ConstantHttp.UserId, "");
        KVSpUtils.encode(ConstantHttp.UserName, "");
        KVSpUtils.encode(ConstantHttp.UserTel, "");
        finish();
    }
}
