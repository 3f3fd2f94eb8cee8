/*
 * Lists saved content in pages of 10, with pull-to-refresh and load-more. The page field is the
 * only cursor: onRefresh resets it to 1, onLoadMore raises it, and each of them asks
 * MineDingYuePresent for that page. onSuccess then replaces the list for page 1 or appends for
 * later pages. It steps page back when the server reports fewer pages than requested, and onFail
 * does the same, so the next load-more asks for that page again.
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
import com.lc.liankangapp.adapter.MineListAdapter;
import com.lc.liankangapp.mvp.bean.MineDingyueDate;
import com.lc.liankangapp.mvp.presenter.MineDingYuePresent;
import com.lc.liankangapp.mvp.view.MineDingYueView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MineListActivity extends BaseRxActivity<MineDingYuePresent> implements MineDingYueView,
        OnRefreshListener, OnLoadMoreListener {
    private MineListAdapter quanziAdapter;
    private RecyclerView rv;
    private SmartRefreshLayout sm;
    /**
     * 1-based number of the page last requested; kept in step with the pages the adapter holds.
     */
    private int page = 1;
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
        tv_title.setText("内容收藏");
        rv = findViewById(R.id.rv);

        quanziAdapter =
                new MineListAdapter(mContext, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(quanziAdapter);

        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        // Page number and page size are sent as strings, the form the presenter takes.
        mPresenter.getInfo(page + "", "10");
    }

    @Override
    protected MineDingYuePresent bindPresenter() {
        return new MineDingYuePresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_dingyue;
    }

    @Override
    public void onFail(String msg) {
        // Only pages above 1 are rolled back; a failed first page leaves page at 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onSuccess(MineDingyueDate result) {
        if (page>1) {
            // Worked example: with getPages() returning 3 and page at 4 after a load-more, the
            // else branch drops page back to 3, leaves the list as it was and shows the
            // no-more-data toast.
            if (page <= result.getPage().getPages()) {
                quanziAdapter.addData(result.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Page 1 replaces the whole list, so a refresh drops any pages that were appended
            // earlier.
            quanziAdapter.setData(result.getPage().getRecords());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        // The loading indicator is closed at once instead of when the reply arrives.
        sm.finishLoadMore();
        mPresenter.getInfo(page + "", "10");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so that onSuccess takes the replace branch.
        page = 1;
        sm.finishRefresh();
        mPresenter.getInfo(page + "", "10");
    }
}
