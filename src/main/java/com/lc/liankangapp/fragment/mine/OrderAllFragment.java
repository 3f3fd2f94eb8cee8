/*
 * Lists the user's orders page by page, ten per request, filtered by the keyword stored in
 * KVSpUtils under "orderKeyWord", with an empty third argument to getOrderList. Page 1 is reloaded
 * on init, resume, return from an activity, becoming visible, pull-to-refresh and an AnyEventType
 * post. Load-more asks for the next page, and onSuccess replaces or appends rows according to the
 * shared page field. The adapter's row callbacks store the tapped position in caozuoPos and send a
 * cancel or confirm request, and the matching success callback edits list at that position and
 * hands it back to the adapter.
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

public class OrderAllFragment extends BaseRxRequestFragment<MineOrderPresent> implements MineOrderView, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView rv;
    private MineOrderListAdapter quanziAdapter;
    /**
     * Page last requested. Every loader writes it, and onSuccess reads it to choose between
     * replacing and appending.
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
     * Position of the row last tapped for cancel or confirm. Only one position is held, and the
     * reply handlers find their row only through it.
     */
    private int caozuoPos;
    /**
     * Rows returned by the adapter's getData after the last list reply. onBackSuccess and
     * onGetSuccess edit it by caozuoPos and pass it back through setData.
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
        // Registration here is paired with unregister in onDestroy, so AnyEventType posts reach
        // onEventMainThread between the two.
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
        mPresenter.getOrderList(page + "", "10", "", KVSpUtils.decodeString("orderKeyWord"));
        // Each row callback records the position before sending its request, because the reply
        // handler carries no position of its own.
        quanziAdapter.setBackOrder(new MineOrderListAdapter.backOrder() {
            @Override
            public void backOrder(int pos, String orderId) {
                caozuoPos = pos;
                mPresenter.getOrderBack(orderId);
            }
        });
        quanziAdapter.setGetOrder(new MineOrderListAdapter.getOrder() {
            @Override
            public void getOrder(int pos, String orderId) {
                caozuoPos = pos;
                mPresenter.getOrderGet(orderId);
            }
        });
    }

    @Override
    public void onFail(String error) {
        // A failed load-more leaves page one ahead of the last page shown, so it is stepped back.
        // Example: page 2 fails, page returns to 1, and the next swipe sends page 2 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reload, and those in onActivityResult and onHiddenChanged, start from page 1, so
        // the reply replaces the list.
        page = 1;
        mPresenter.getOrderList(page + "", "10", "", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page = 1;
        mPresenter.getOrderList(page + "", "10", "", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden() is false only when the fragment is being shown, so hiding it sends no
        // request.
        if (!isHidden()) {
            page = 1;
            mPresenter.getOrderList(page + "", "10", "", KVSpUtils.decodeString("orderKeyWord"));
        }
    }

    @Override
    public void onSuccess(MineOrderListData mineOrderListData) {
        // This flag is cleared on every reply, including refresh replies, so a later failure of
        // some other request does not step page back.
        loadingMore = false;
        if (page > 1) {
            // Worked case: the server reports pages = 2 and page 3 was requested. The else branch
            // sets page back to 2 and shows a toast, and the rows already shown stay as they are.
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
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }
        // Re-read after every reply, so caozuoPos indexes the rows currently shown.
        list = quanziAdapter.getData();
    }

    @Override
    public void onBackSuccess(NullDate nullDate) {
        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
        quanziAdapter.notifyItemChanged(caozuoPos);
        // The cancelled row is dropped from list, and list is passed back to the adapter to
        // redraw.
        list.remove(caozuoPos);
        quanziAdapter.setData(list);
    }

    @Override
    public void onGetSuccess(NullDate nullDate) {
        Toast.makeText(mContext, "确认成功", Toast.LENGTH_SHORT).show();
        // The confirmed row gets status 3 in place, and the list is redrawn without reloading from
        // the server.
        list.get(caozuoPos).setOrderStatus(3);
        quanziAdapter.setData(list);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadingMore = true;
        // The footer is ended right away, and the reply is handled later by onSuccess or onFail.
        sm.finishLoadMore();
        mPresenter.getOrderList(page + "", "10", "", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList(page + "", "10", "", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {
        String msg = anyEventType.getMsg();
        // The event's message is sent as the keyword for this request only. Later reloads read
        // "orderKeyWord" from KVSpUtils again.
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList(page + "", "10", "", msg);
    }
}
