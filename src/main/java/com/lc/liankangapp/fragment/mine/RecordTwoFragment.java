/*
 * Lists one month's records in pages of 10, fetched through RecordPresent.postList with the fixed
 * type "0". onInit sets up the RecyclerView, empty layout and refresh layout, computes the current
 * month and requests page 1. Pull-to-refresh, load-more and AnyEventType events re-request using
 * the shared page, type and month fields. The presenter calls back onSuccess, which replaces rows
 * for page 1 and appends them for later pages, or onFail, which steps page back and toasts the
 * message. onInit registers with EventBus and onDestroy unregisters.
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
import com.lc.liankangapp.adapter.MineRecordListAdapter;
import com.lc.liankangapp.mvp.bean.RecoedDate;
import com.lc.liankangapp.mvp.presenter.RecordPresent;
import com.lc.liankangapp.mvp.view.RecordView;
import com.lc.liankangapp.view.eventbus.AnyEventType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordTwoFragment extends BaseRxRequestFragment<RecordPresent> implements RecordView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Page number of the latest request, starting at 1; onSuccess and onFail lower it when a
     * load-more brings nothing.
     */
    private int page=1;
    private RecyclerView rv;

    private MineRecordListAdapter quanziAdapter;
    private SmartRefreshLayout sm;
    private EmptyLayout empty_layout;

    /**
     * Filters passed to every postList call; month changes through events, type only in onInit.
     */
    private String month, type;

    @Override
    protected RecordPresent bindPresenter() {
        return new RecordPresent(this, (BaseRxActivity) mContext);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without it onEventMainThread would never be
        // called.
        EventBus.getDefault().register(this);
        rv= (RecyclerView) rootView.findViewById(R.id.rv);
        quanziAdapter = new MineRecordListAdapter(mContext,null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(quanziAdapter);

        empty_layout = rootView.findViewById(R.id.empty_layout);

        sm = rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        month = "1";
        Calendar date = Calendar.getInstance();
        // The month is 0-based in Calendar, hence the +1; values below 10 get a leading zero, so
        // July becomes "7" then "07".
        month = date.get(Calendar.MONTH)+1+"";
        if (month.length() == 1){
            month = "0"+month;
        }
        type = "0";
        mPresenter.postList(page +"", "10", type, month);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the request so the response is checked against the total page count in
        // onSuccess.
        page++;
        // Closes the loading footer right away instead of when the data arrives.
        sm.finishLoadMore();
        mPresenter.postList(page +"", "10", type, month);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(page +"", "10", type, month);
    }

    @Override
    public void onFail(String msg) {
        // A failed load-more gives back its page, so pulling up again retries it.
        if (page>1){
            page--;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(RecoedDate data) {
        // Pages after the first are appended only while page is within the server's page count.
        if (page>1){
            if (page<=data.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                quanziAdapter.addData(data.getPage().getRecords());
            }else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        }else {
            if (data.getPage().getRecords().size()>0) {
                quanziAdapter.setData(data.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else {
                // No rows on a first page: the list is emptied and the no-data view shown.
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AnyEventType msg) {
        // A posted AnyEventType carries the month to show; every registered record fragment, this
        // one included, resets to page 1 and reloads.
        month = msg.getMsg();
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(page +"", "10", type, month);
    }


}
