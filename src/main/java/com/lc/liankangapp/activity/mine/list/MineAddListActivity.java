/*
 * Collects the device's contact numbers through PhoneUtil, keeps only those that look like
 * 11-digit mobile numbers, and asks the presenter which of them belong to users via postTelFriend.
 * onSuccess puts the returned users in the RecyclerView and forwards row clicks to postFellow.
 * After a successful follow, onSuccessFellow repeats the lookup with the stored phoneQuery, so the
 * list reflects the change without rereading the contacts.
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
import com.lc.liankangapp.adapter.MineAddListAdapter;
import com.lc.liankangapp.mvp.bean.MineAddDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineAddPresent;
import com.lc.liankangapp.mvp.view.MineAddView;
import com.lc.liankangapp.utils.PhoneDto;
import com.lc.liankangapp.utils.PhoneUtil;

import java.util.List;

public class MineAddListActivity extends BaseRxActivity<MineAddPresent> implements MineAddView {
    String phoneList = "";

    private List<PhoneDto> phoneDtos;
    private RecyclerView rv;

    private String phoneQuery;
    private String phoneTrueList = "";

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
        tv_title.setText("手机好友");

        PhoneUtil phoneUtil = new PhoneUtil(this);
        phoneDtos = phoneUtil.getPhone();

        // Only spaces are stripped, so a number is kept only if the result has exactly 11
        // characters and does not start with 0. For example, "138 0013 8000" becomes "13800138000"
        // and is appended as ",13800138000", while "+8613800138000" (14 characters) and "010
        // 12345678" (starts with 0) are dropped.
        for (int i = 0; i < phoneDtos.size(); i++) {
            String s1 = phoneDtos.get(i).getTelPhone().replaceAll(" ", "");//去掉空格
            if (!s1.equals("")) {
                if (!s1.substring(0, 1).equals("0")) {
                    if (s1.length() == 11) {
                        phoneList = phoneList + "," + s1;
                    }
                }
            }
        }
        // Every kept number is prefixed with a comma, so dropping the first character turns ",a,b"
        // into "a,b". When no number passed the filter, an empty string is sent to the server.
        if (!phoneList.equals("")) {
            phoneTrueList = phoneList.substring(1, phoneList.length());
        } else {
            phoneTrueList = "";
        }

        phoneQuery = phoneTrueList;

        mPresenter.postTelFriend(phoneQuery);

        rv = findViewById(R.id.rv);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_list;
    }

    @Override
    protected MineAddPresent bindPresenter() {
        return new MineAddPresent(this, this);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineAddDate data) {
        // Each response builds a new adapter and layout manager, so the whole list is replaced
        // rather than updated in place.
        MineAddListAdapter adapter = new MineAddListAdapter(this, data.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(MineAddListActivity.this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        adapter.setClick(new MineAddListAdapter.click() {
            @Override
            public void click(String id, String type) {
                // The row's id and type are passed to postFellow unchanged.
                mPresenter.postFellow(id, type);
            }
        });
    }

    @Override
    public void onFailFellow(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessFellow(NullDate data) {
        mPresenter.postTelFriend(phoneQuery);
    }
}
