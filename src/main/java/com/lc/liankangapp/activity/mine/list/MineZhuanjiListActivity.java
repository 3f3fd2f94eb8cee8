/*
 * Lists the signed-in user's albums ten per request, with the user id read through KVSpUtils under
 * ConstantHttp.UserId. Refresh resets page to 1 so the reply replaces the adapter's data.
 * Load-more raises page so the reply is appended. A reply past the last page, or any failure on a
 * later page, moves page back by one.
 */
package com.lc.liankangapp.activity.mine.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineZhuanjiListAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineZhuanjiDate;
import com.lc.liankangapp.mvp.presenter.MineZhuanjiPresent;
import com.lc.liankangapp.mvp.view.MineZhuanjiView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我的专辑列表
 */
public class MineZhuanjiListActivity extends BaseRxActivity<MineZhuanjiPresent> implements MineZhuanjiView, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout sm;
    private int page = 1;
    private RecyclerView rv;
    private MineZhuanjiListAdapter quanziAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_zhuanji_list;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout im_finish = findViewById(R.id.im_back);
        im_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView center_title = findViewById(R.id.center_title);
        center_title.setText("我的专辑");
        rv = findViewById(R.id.rv);
        quanziAdapter = new MineZhuanjiListAdapter(mContext, null);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(manager);
        rv.setAdapter(quanziAdapter);

        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        mPresenter.postList(page + "", "10", KVSpUtils.decodeString(ConstantHttp.UserId));

    }

    @Override
    protected MineZhuanjiPresent bindPresenter() {
        return new MineZhuanjiPresent(this, this);
    }


    @Override
    public void onFail(String error) {
        // Every failure after the first page steps page back, so a failed request for page 2
        // returns page to 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onSuccess(MineZhuanjiDate result) {

        if (page > 1) {
            // For example, page 3 with pages 3 appends; page 4 with pages 3 drops back to 3 and
            // shows a toast.
            if (page <= result.getPage().getPages()) {
                quanziAdapter.addData(result.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            quanziAdapter.setData(result.getPage().getRecords());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        // The page is raised before the request goes out, and the indicator closes without waiting
        // for the reply.
        sm.finishLoadMore();
        mPresenter.postList(page + "", "10", KVSpUtils.decodeString(ConstantHttp.UserId));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        // Page 1 always replaces the adapter data in onSuccess.
        mPresenter.postList(page + "", "10", KVSpUtils.decodeString(ConstantHttp.UserId));
    }

}
