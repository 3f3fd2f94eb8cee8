/*
 * Lists orders requested with the status argument "2", ten per request, filtered by the keyword
 * stored under "orderKeyWord", and lets the user confirm one. Page 1 is loaded on init, resume,
 * activity result, becoming visible, pull-to-refresh and an AnyEventType post. Load-more raises
 * the shared page field, and onSuccess reads it to replace or append rows. A confirm tap stores
 * the row position in caozuoPos before calling the presenter, and onGetSuccess uses that position
 * to update the row in list and redraw it.
 */
package com.lc.liankangapp.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderGetFragment extends BaseRxRequestFragment<MineOrderPresent> implements MineOrderView, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView rv;
    private MineOrderListAdapter quanziAdapter;
    /**
     * Page last requested. Every reload sets it to 1, load-more adds one, and onSuccess reads it
     * to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * True while a load-more request waits for its reply; onFail also gets the other
     * requests' failures, which must not step page back.
     */
    private boolean loadingMore;
    private EmptyLayout empty_layout;
    private SmartRefreshLayout sm;
    /**
     * Position of the row last tapped for confirm. onGetSuccess indexes list with it.
     */
    private int caozuoPos;
    /**
     * Adapter rows saved after each list reply. onGetSuccess edits a row in place and passes the
     * list back through setData.
     */
    private List<MineOrderListData.PageBean.RecordsBean> list;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record;
    }

    @Override
    protected MineOrderPresent bindPresenter() {
        return new MineOrderPresent(this, (BaseRxActivity) mContext);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy, so AnyEventType posts trigger
        // reloads in between.
        EventBus.getDefault().register(this);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        quanziAdapter = new MineOrderListAdapter(mContext, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(quanziAdapter);
        empty_layout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        sm = (SmartRefreshLayout) rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        // Initial load. onActivityResult, onHiddenChanged and onResume repeat it from page 1.
        mPresenter.getOrderList(page + "", "10", "2", KVSpUtils.decodeString("orderKeyWord"));
        quanziAdapter.setGetOrder(new MineOrderListAdapter.getOrder() {
            @Override
            public void getOrder(int pos, String orderId) {
                // The position is stored before the request, because onGetSuccess receives no
                // position of its own.
                caozuoPos = pos;
                mPresenter.getOrderGet(orderId);
            }
        });
    }

    @Override
    public void onFail(String error) {
        // A failed load-more is undone. Example: page 2 fails, page goes back to 1, and the next
        // swipe sends page 2 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page = 1;
        mPresenter.getOrderList(page + "", "10", "2", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden() is false only when the fragment is being shown, so the reload happens on
        // showing and never on hiding.
        if (!isHidden()) {
            page = 1;
            mPresenter.getOrderList(page + "", "10", "2", KVSpUtils.decodeString("orderKeyWord"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting at page 1 means the reply replaces any pages appended before the fragment
        // resumed.
        page = 1;
        mPresenter.getOrderList(page + "", "10", "2", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onSuccess(MineOrderListData mineOrderListData) {
        // Any reply, including one for page 1, ends the pending load-more, so later failures of
        // other requests keep page as it is.
        loadingMore = false;
        if (page > 1) {
            // Worked case: the server reports pages = 4 and page 5 was requested. Page is set back
            // to 4 and a toast is shown, and the rows stay as they are.
            if (page <= mineOrderListData.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                quanziAdapter.addData(mineOrderListData.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mineOrderListData.getPage().getRecords().size() > 0) {
                quanziAdapter.setData(mineOrderListData.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }else{
                // An empty first page clears the rows and shows the empty layout's NO_DATA state.
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }
        // Re-read after every reply, so caozuoPos refers to the rows currently shown.
        list = quanziAdapter.getData();
    }

    /**
     * Required by MineOrderView. This fragment sets no back-order listener on the adapter, and the
     * body is empty.
     */
    @Override
    public void onBackSuccess(NullDate nullDate) {
    }

    @Override
    public void onGetSuccess(NullDate nullDate) {
        Toast.makeText(mContext, "确认成功", Toast.LENGTH_SHORT).show();
        // The confirmed row gets status 3 locally, and the list is redrawn without a new request.
        list.get(caozuoPos).setOrderStatus(3);
        quanziAdapter.setData(list);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadingMore = true;
        // The footer is ended right away, and onSuccess or onFail handles the reply later.
        sm.finishLoadMore();
        mPresenter.getOrderList(page + "", "10", "2", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList(page + "", "10", "2", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {
        String msg = anyEventType.getMsg();
        // The event's message is sent as the keyword for this request only, still with status
        // argument "2". Later reloads read "orderKeyWord" again.
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList(page + "", "10", "2", msg);
    }

}
