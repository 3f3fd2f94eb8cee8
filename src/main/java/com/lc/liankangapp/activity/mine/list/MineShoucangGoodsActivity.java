/*
 * Sets up a content-favorites screen on the same edit-list layout as the browsing history, with a
 * trash icon that opens an edit bar and a done label that closes it. onInit wires the header,
 * makes the goto link visible, attaches an empty adapter and asks the presenter for the list.
 * onClick only swaps which header control is visible, toggles the bottom bar and flips ifAll with
 * its icon. None of the presenter callbacks change the screen.
 */
package com.lc.liankangapp.activity.mine.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineShoucangAdapter;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.MineShoucangDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.ShoucangPresent;
import com.lc.liankangapp.mvp.view.ShoucangView;

public class MineShoucangGoodsActivity extends BaseRxActivity<ShoucangPresent> implements ShoucangView, View.OnClickListener {

    /**
     * ifAll only drives the select-all icon here; no list data is read or changed when it flips.
     */
    private boolean ifAll = false;
    private TextView tv_right;
    private ImageView iv_right;
    private RelativeLayout rl_bottom;
    private ImageView iv_all;
    private EmptyLayout em;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        ((LinearLayout) findViewById(R.id.ll_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_name)).setText("内容收藏");
        tv_right = findViewById(R.id.tv_right);
        // The done label starts hidden, so the trash icon is the first visible header control.
        tv_right.setText("完成");
        tv_right.setVisibility(View.GONE);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.icon_gray_del);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        rl_bottom = findViewById(R.id.rl_bottom);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        iv_all = findViewById(R.id.iv_all);
        ((TextView) findViewById(R.id.tv_goto)).setVisibility(View.VISIBLE);
        em = findViewById(R.id.em);
        RecyclerView rv = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The adapter is held only in this local variable and starts with no data.
        MineShoucangAdapter adapter = new MineShoucangAdapter(this, null);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        mPresenter.getList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_edit_list;
    }

    @Override
    protected ShoucangPresent bindPresenter() {
        return new ShoucangPresent(this, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The trash icon and done label swap visibility, so exactly one of them shows at a time;
        // the bottom bar appears together with the done label.
        if (id == R.id.iv_right) {
            iv_right.setVisibility(View.GONE);
            tv_right.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_all) {
            if (ifAll) {
                ifAll = false;
                iv_all.setImageResource(R.mipmap.icon_ads_select_no);
            } else {
                ifAll = true;
                iv_all.setImageResource(R.mipmap.icon_ads_select_yes);
            }
        } else if (id == R.id.tv_right) {
            // Leaving edit mode hides the bottom bar but does not reset ifAll or its icon.
            iv_right.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(MineShoucangDate date) {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onGetInfo(CarInfoDate date) {

    }

    @Override
    public void onAddCar(NullDate date) {

    }

    @Override
    public void onDelSuccess(NullDate date, String msg) {

    }
}
