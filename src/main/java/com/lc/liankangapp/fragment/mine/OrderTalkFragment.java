/*
 * Lists orders fetched with the fixed status argument "6", 10 rows per page, with pull-to-refresh
 * and load-more. Every reload path (init, resume, activity result, unhide, refresh, bus event)
 * sends a page-1 request through MineOrderPresent, and onLoadMore asks for the next page.
 * onSuccess and onFail share the page field with those paths: a page-1 reply replaces the rows, a
 * later page is appended, and out-of-range or failed pages step the counter back. The EventBus
 * subscription opened in onInit is closed in onDestroy.
 */
package com.lc.liankangapp.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.ui.widget.EmptyLayout;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineOrderListAdapter;
import com.lc.liankangapp.mvp.bean.MineOrderListData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineOrderPresent;
import com.lc.liankangapp.mvp.view.MineOrderView;
import com.lc.liankangapp.view.eventbus.AnyEventType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderTalkFragment extends BaseRxRequestFragment<MineOrderPresent> implements MineOrderView, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView rv;
    private MineOrderListAdapter quanziAdapter;
    private EmptyLayout empty_layout;
    private SmartRefreshLayout sm;
    /**
     * One-based page counter; reset to 1 by each reload and raised by onLoadMore.
     */
    private int page = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record;
    }

    @Override
    protected void onInit(Bundle bundle) {

        EventBus.getDefault().register(this);

        rv = rootView.findViewById(R.id.rv_recycler_view);
        quanziAdapter = new MineOrderListAdapter(mContext, null);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(manager);
        rv.setAdapter(quanziAdapter);
        empty_layout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        sm = rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        // The search keyword is read from the stored "orderKeyWord" value.
        mPresenter.getOrderList("" + page, "10", "6", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    protected MineOrderPresent bindPresenter() {
        // The cast requires the hosting activity to be a BaseRxActivity; any other host throws
        // ClassCastException here.
        return new MineOrderPresent(this, (BaseRxActivity) mContext);
    }

    @Override
    public void onFail(String e) {
        // With page > 1, any failure lowers it by one, e.g. 4 becomes 3, so the next pull asks for
        // page 4 again; at page 1 nothing changes.
        if (page > 1) {
            page--;
        }
        Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests page 1, so the result replaces the list.
        page = 1;
        mPresenter.getOrderList("" + page, "10", "6", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 after any returning activity, ignoring the request and result codes.
        page = 1;
        mPresenter.getOrderList("" + page, "10", "6", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A request is sent only when the fragment is shown again, not when it is hidden.
        if (!isHidden()) {
            page = 1;
            mPresenter.getOrderList("" + page, "10", "6", KVSpUtils.decodeString("orderKeyWord"));
        }
    }

    @Override
    public void onSuccess(MineOrderListData m) {

        // When page exceeds the server's page count, e.g. page 2 with pages = 1, page goes back to
        // 1, nothing is appended and a no-more-data toast shows.
        if (page > 1) {
            if (page <= m.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                quanziAdapter.addData(m.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Page-1 replies replace the rows; an empty one clears the adapter and shows the
            // no-data layout.
            if (m.getPage().getRecords().size() > 0) {
                quanziAdapter.setData(m.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else {
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        // The indicator is closed before the request is sent, not when the reply arrives.
        sm.finishLoadMore();
        mPresenter.getOrderList("" + page, "10", "6", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList("" + page, "10", "6", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration from onInit.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {
        String eventType = anyEventType.getMsg();
        page = 1;
        // The keyword from the event applies to this request only; other reloads use
        // "orderKeyWord".
        sm.finishRefresh();
        mPresenter.getOrderList("" + page, "10", "6", eventType);
    }

    /**
     * No handling is needed for these replies in this list, so both callbacks are empty.
     */
    @Override
    public void onGetSuccess(NullDate n) {

    }

    @Override
    public void onBackSuccess(NullDate m) {

    }

}
