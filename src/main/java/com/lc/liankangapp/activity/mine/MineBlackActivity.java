/*
 * Lists the user's blacklist. onInit attaches an empty MineBlackAdapter and asks the presenter for
 * the list. onSuccess fills the adapter and wires its item click to a second getBlack call with
 * the friend id and "0". onBlackSuccess shows the server message and reloads the whole list.
 */
package com.lc.liankangapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineBlackAdapter;
import com.lc.liankangapp.mvp.bean.BlackDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineBlackPresent;
import com.lc.liankangapp.mvp.view.MineBlackView;

public class MineBlackActivity extends BaseRxActivity<MineBlackPresent> implements MineBlackView {
    private MineBlackAdapter adapter;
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
        tv_center.setText("黑名单");

        RecyclerView rv = findViewById(R.id.rv);
        // The adapter starts with null data and gets rows only when onSuccess calls setData.
        adapter = new MineBlackAdapter(this , null);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        mPresenter.getBlack();
    }

    @Override
    protected MineBlackPresent bindPresenter() {
        return new MineBlackPresent(this, this);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(BlackDate blackDate) {
        adapter.setData(blackDate.getList());
        // setClick runs on every load, including the reload after each item action.
        adapter.setClick(new MineBlackAdapter.click() {
            @Override
            public void click(String friend_id) {
                mPresenter.getBlack(friend_id , "0");
            }
        });
    }

    @Override
    public void onBlackSuccess(NullDate nullDate) {
        Toast.makeText(mContext, nullDate.getMsg(), Toast.LENGTH_SHORT).show();
        // Reloads from the server instead of changing the row locally, so the list shown always
        // comes from the latest server reply.
        mPresenter.getBlack();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_black;
    }


}
