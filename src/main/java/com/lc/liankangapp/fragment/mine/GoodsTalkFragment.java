/*
 * Shows a paged list of goods reviews inside a SmartRefreshLayout, asking the presenter for ten
 * records per request. onInit sets up the views and loads page 1. Pull-to-refresh resets page to 1
 * and load-more raises it, and each reply comes back through onSuccess or onFail. All of these
 * callbacks share the page field: onSuccess reads it to choose between replacing the list and
 * appending to it, and steps it back when the server has no such page.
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
import com.lc.liankangapp.adapter.GoodsTalkAdapter;
import com.lc.liankangapp.mvp.bean.MineShopTalkDate;
import com.lc.liankangapp.mvp.presenter.GoodsTalkPresent;
import com.lc.liankangapp.mvp.view.GoodsTalkView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class GoodsTalkFragment extends BaseRxRequestFragment<GoodsTalkPresent> implements GoodsTalkView, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout sm;
    private GoodsTalkAdapter talkAdapter;
    /**
     * Number of the page last requested, starting at 1. A reply for page 1 replaces the rows, and
     * a reply for any later page is appended.
     */
    private int page = 1;
    private EmptyLayout empty_layout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_talk;
    }

    @Override
    protected GoodsTalkPresent bindPresenter() {
        return new GoodsTalkPresent(this, (BaseRxActivity) mContext);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        sm = (SmartRefreshLayout) rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        empty_layout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv);
        // The adapter starts with no data, and the first reply fills it through setData.
        talkAdapter = new GoodsTalkAdapter(mContext, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(talkAdapter);
        mPresenter.getShopTalk(page + "", "10");
    }

    /**
     * On failure a page raised by onLoadMore is stepped back by one, so the next load-more asks
     * for that page again.
     */
    @Override
    public void onFail(String error) {
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onSuccess(MineShopTalkDate mineShopTalkDate) {
        if (page > 1) {
            // Worked case: the server reports 3 pages and a fourth load-more sends page 4. Since 4
            // > 3, page drops back to 3 and a toast is shown, so the next load-more asks for page
            // 4 again.
            if (page <= mineShopTalkDate.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                talkAdapter.addData(mineShopTalkDate.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mineShopTalkDate.getPage().getRecords().size() > 0) {
                talkAdapter.setData(mineShopTalkDate.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }else{
                // An empty first page clears the rows and switches the empty layout to NO_DATA
                // instead of keeping old rows.
                talkAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        // The footer animation is ended at once, before the reply arrives, so it never waits on
        // the request.
        sm.finishLoadMore();
        mPresenter.getShopTalk(page + "", "10");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.getShopTalk(page + "", "10");
    }

}
