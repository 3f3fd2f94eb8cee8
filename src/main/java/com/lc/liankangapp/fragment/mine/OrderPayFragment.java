/*
 * Shows the orders fetched with the fixed status argument "0" as a paged list of 10 rows, with
 * pull-to-refresh, load-more and a cancel action on each row. Init, resume, return from another
 * activity, unhide, refresh and bus events all request page 1 from MineOrderPresent; onLoadMore
 * requests the next page. onSuccess and onFail then fix up the shared page counter and the
 * adapter. Cancelling runs from the adapter's backOrder callback to getOrderBack and then to
 * onBackSuccess, which are linked through caozuoPos and list. The EventBus registration made in
 * onInit is removed in onDestroy.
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderPayFragment extends BaseRxRequestFragment<MineOrderPresent> implements MineOrderView, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView rv;
    private MineOrderListAdapter quanziAdapter;
    private EmptyLayout empty_layout;
    private SmartRefreshLayout sm;
    /**
     * One-based number of the page last requested; onSuccess or onFail step it back when a
     * load-more brings no page.
     */
    private int page = 1;
    /**
     * True while a load-more request waits for its reply; onFail also gets the other
     * requests' failures, which must not step page back.
     */
    private boolean loadingMore;
    /**
     * Adapter position of the row whose cancel request is in flight; written by the backOrder
     * callback and read by onBackSuccess.
     */
    private int caozuoPos;
    /**
     * Adapter rows as of the last onSuccess; onBackSuccess edits this list, so a successful load
     * must come before a cancel reply.
     */
    private List<MineOrderListData.PageBean.RecordsBean> list;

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

        // The keyword is the stored "orderKeyWord" value, so the list opens filtered by whatever
        // was saved there last.
        mPresenter.getOrderList("" + page, "10", "0", KVSpUtils.decodeString("orderKeyWord"));

        // The position is saved before the request because the cancel reply carries no row data to
        // locate the row.
        quanziAdapter.setBackOrder(new MineOrderListAdapter.backOrder() {
            @Override
            public void backOrder(int pos, String orderId) {
                caozuoPos = pos;
                mPresenter.getOrderBack(orderId);
            }
        });
    }

    @Override
    protected MineOrderPresent bindPresenter() {
        // The host context is cast to BaseRxActivity, so attaching this fragment to any other kind
        // of activity throws ClassCastException.
        return new MineOrderPresent(this, (BaseRxActivity) mContext);
    }

    @Override
    public void onFail(String e) {
        // For example, a failed request for page 3 leaves page at 2, so the next pull asks for
        // page 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests page 1, so the response replaces the list.
        page = 1;
        mPresenter.getOrderList("" + page, "10", "0", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity reloads page 1, whatever its request and result codes.
        page = 1;
        mPresenter.getOrderList("" + page, "10", "0", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload; being hidden makes no request.
        if (!isHidden()) {
            page = 1;
            mPresenter.getOrderList("" + page, "10", "0", KVSpUtils.decodeString("orderKeyWord"));
        }
    }

    @Override
    public void onSuccess(MineOrderListData m) {
        // Cleared on every success, so a later failure of another request does not step page back.
        loadingMore = false;

        // page > 1 means this reply answers a load-more. With pages = 2, a reply for page 2 is
        // appended, but page 3 is past the end, so page returns to 2 and a no-more-data toast
        // shows instead.
        if (page > 1) {
            if (page <= m.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                quanziAdapter.addData(m.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A page-1 reply replaces all rows; an empty reply clears the adapter and shows the
            // empty layout.
            if (m.getPage().getRecords().size() > 0) {
                quanziAdapter.setData(m.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else {
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }

        list = quanziAdapter.getData();


    }

    @Override
    public void onGetSuccess(NullDate n) {

    }

    @Override
    public void onBackSuccess(NullDate m) {
        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();

        // Drops the row saved by the backOrder callback and re-sets the adapter, so the cancelled
        // order disappears without a new request.
        list.remove(caozuoPos);
        quanziAdapter.setData(list);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadingMore = true;
        // The loading indicator closes at once instead of waiting for the reply; onSuccess or
        // onFail handle the result.
        sm.finishLoadMore();
        mPresenter.getOrderList("" + page, "10", "0", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList("" + page, "10", "0", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in onInit, so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {
        String eventType = anyEventType.getMsg();
        // The event's message is the keyword for this request only; later reloads read
        // "orderKeyWord" again.
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList("" + page, "10", "0", eventType);
    }
}
