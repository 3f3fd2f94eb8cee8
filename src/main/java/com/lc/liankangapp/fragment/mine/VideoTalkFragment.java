/*
 * Shows a paged list of video talk entries loaded through VideoTalkPresent.postList, 10 per page.
 * onInit wires the refresh layout, empty layout and RecyclerView and requests page 1. Refresh and
 * load-more call postList again through the shared page field. onSuccess replaces rows for page 1
 * and appends them for later pages, while onFail only restores page.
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
import com.lc.liankangapp.adapter.VideoTalkAdapter;
import com.lc.liankangapp.mvp.bean.MineTalkDate;
import com.lc.liankangapp.mvp.presenter.VideoTalkPresent;
import com.lc.liankangapp.mvp.view.VideoTalkView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VideoTalkFragment extends BaseRxRequestFragment<VideoTalkPresent> implements VideoTalkView, OnRefreshListener, OnLoadMoreListener {
    private EmptyLayout empty_layout;
    private SmartRefreshLayout sm;
    /**
     * 1-based page last asked for; onLoadMore raises it and onSuccess or onFail lower it when
     * nothing new comes back.
     */
    private int page = 1;
    private VideoTalkAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_talk;
    }

    @Override
    protected VideoTalkPresent bindPresenter() {
        return new VideoTalkPresent(this,(BaseRxActivity) mContext);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        sm = rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        empty_layout = rootView.findViewById(R.id.empty_layout);
        RecyclerView rv = rootView.findViewById(R.id.rv);
        // Starts without data; filled through setData or addData in onSuccess.
        adapter = new VideoTalkAdapter(mContext,null);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        mPresenter.postList(page+"","10");
    }

    @Override
    public void onSuccess(MineTalkDate data) {
        // Above page 1 the reply is a load-more whose rows are appended; at page 1 they replace
        // the list.
        if (page>1){
            if (page<=data.getPage().getPages()){
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapter.addData(data.getPage().getRecords());
            }else {
                // Past the end, for example page 3 of 2, page drops back to 2 and a "no more data"
                // toast is shown.
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        }else {
            if (data.getPage().getRecords().size() > 0) {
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
    public void onFail(String msg) {
        // Undoes the load-more increment so the same page is asked for again; nothing is shown to
        // the user.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the call so the reply can be checked against the page count; the footer
        // closes immediately.
        page++;
        sm.finishLoadMore();
        mPresenter.postList(page + "", "10");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes onSuccess replace the whole list; the refresh indicator closes without
        // waiting for the reply.
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(page + "", "10");
    }
}
