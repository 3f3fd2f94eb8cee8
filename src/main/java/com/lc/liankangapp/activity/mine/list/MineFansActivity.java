/*
 * Shows either the followers or the followed users of the user whose id comes in the "id" intent
 * extra, chosen by the "type" extra. A value of "1" requests list type "1" and titles the page as
 * fans; any other value requests "0" and titles it as follows. onSuccess fills the count label and
 * the RecyclerView, and row clicks go to postFellow. A successful follow or unfollow shows the
 * server message and repeats the same request.
 */
package com.lc.liankangapp.activity.mine.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineFansAdapter;
import com.lc.liankangapp.mvp.bean.FansDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineFansPresenter;
import com.lc.liankangapp.mvp.view.MineFansView;

public class MineFansActivity extends BaseRxActivity<MineFansPresenter> implements MineFansView {
    private RecyclerView rv;
    private TextView tv_num;

    private String number;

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

        // The type extra is compared again in onSuccess and onSuccessFellow, so the screen keeps
        // the mode it opened with for every reload.
        if (getIntent().getStringExtra("type").equals("1")) {
            tv_title.setText("我的粉丝");
            mPresenter.postLogin(getIntent().getStringExtra("id"), "1");
        } else {
            tv_title.setText("我的关注");
            mPresenter.postLogin(getIntent().getStringExtra("id"), "0");
        }

        rv = findViewById(R.id.rv);
        tv_num = findViewById(R.id.tv_num);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_fans;
    }

    @Override
    protected MineFansPresenter bindPresenter() {
        return new MineFansPresenter(this, this);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(FansDate data) {
        // Both modes read the count from getAttentNum and only the label wording changes. For
        // example, 12 shows as "共12个粉丝" for fans or "共12个关注" for follows.
        number = data.getMap().getAttentNum() + "";
        if (getIntent().getStringExtra("type").equals("1")) {
            tv_num.setText("共" + number + "个粉丝");
        } else {
            tv_num.setText("共" + number + "个关注");
        }
        // A fresh adapter is created on every response, so a reload after a follow replaces the
        // list completely.
        MineFansAdapter adapter = new MineFansAdapter(MineFansActivity.this, data.getMap().getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(MineFansActivity.this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);

        adapter.setClick(new MineFansAdapter.click() {
            @Override
            public void click(String userId, String type) {
                mPresenter.postFellow(userId, type);
            }
        });
    }

    @Override
    public void onFailFellow(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the list of the user given by the "id" extra.
     */
    @Override
    public void onSuccessFellow(NullDate data) {
        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();

        // The second argument is picked exactly as in onInit, so the refreshed list stays in the
        // same mode.
        if (getIntent().getStringExtra("type").equals("1")) {
            mPresenter.postLogin(getIntent().getStringExtra("id"), "1");
        } else {
            mPresenter.postLogin(getIntent().getStringExtra("id"), "0");
        }
    }
}
