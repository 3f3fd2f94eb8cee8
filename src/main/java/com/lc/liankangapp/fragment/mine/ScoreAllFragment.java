/*
 * Shows a paged score-detail list fetched through ScoreListPresent.getInfo with page size 10 and
 * the fixed filter "0". onInit wires the list, empty layout and refresh layout and asks for page
 * 1. Refresh, load-more and the fragment becoming visible again each request a page, sharing the
 * page field. Replies arrive in onSuccess, which replaces the list for page 1 and appends for
 * later pages, or in onFail, which rolls page back and toasts the message.
 */
package com.lc.liankangapp.fragment.mine;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.ScoreMingxiAdapter;
import com.lc.liankangapp.mvp.bean.ScoreListDate;
import com.lc.liankangapp.mvp.presenter.ScoreListPresent;
import com.lc.liankangapp.mvp.view.ScoreListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ScoreAllFragment extends BaseRxRequestFragment<ScoreListPresent> implements ScoreListView, OnRefreshListener, OnLoadMoreListener {


    private ScoreMingxiAdapter adapter;
    private SmartRefreshLayout sm;
    /**
     * 1-based page of the last request; raised by onLoadMore and lowered when that page fails or
     * is past the end.
     */
    private int page = 1;
    private EmptyLayout empty_layout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_score_list;
    }

    @Override
    protected ScoreListPresent bindPresenter() {
        return new ScoreListPresent(this,(BaseRxActivity) mContext);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        RecyclerView rv = rootView.findViewById(R.id.rv);
        LinearLayoutManager manager =new LinearLayoutManager(mContext);
        // Created without data; onSuccess fills it with setData or addData.
        adapter = new ScoreMingxiAdapter(mContext,null);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        empty_layout = rootView.findViewById(R.id.empty_layout);
        sm = rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        mPresenter.getInfo(page+"", "10", "0");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()){
            page = 1;
            mPresenter.getInfo(page+"", "10", "0");
        }
    }

    @Override
    public void onFail(String msg) {
        // Rolls back the load-more increment so the same page is retried next time; the first page
        // is never lowered.
        if (page > 1) {
            page--;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ScoreListDate data) {
        if (page>1){
            // Later pages are appended only while page does not exceed the server's page count.
            if (page<=data.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapter.addData(data.getPage().getRecords());
            }else {
                // With 2 pages in total, a load-more asking for page 3 resets page to 2 and shows
                // a "no more data" toast.
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        }else {
            if (data.getPage().getRecords().size()>0) {
                adapter.setData(data.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else {
                // An empty first page clears the list and shows the no-data state.
                adapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the call so the reply can be checked against the page count.
        page++;
        // The footer indicator is closed at once, not when the reply arrives.
        sm.finishLoadMore();
        mPresenter.getInfo(page+"", "10", "0");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.getInfo(page+"", "10", "0");
    }
}
