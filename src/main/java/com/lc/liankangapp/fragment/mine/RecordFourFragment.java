/*
 * Shows records of type "3" for one month as a paged list of 10 rows through RecordPresent, with
 * pull-to-refresh and load-more. The month starts as the current calendar month in two-digit form,
 * and a bus event can replace it. Refresh and events reset the shared page to 1, and load-more
 * raises it. onSuccess and onFail roll the page back when a later page fails or is past the end.
 * The EventBus registration made in onInit is removed in onDestroy.
 */
package com.lc.liankangapp.fragment.mine;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class RecordFourFragment extends BaseRxRequestFragment<RecordPresent> implements RecordView, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView rv;
    private MineRecordListAdapter quanziAdapter;
    private EmptyLayout empty_layout;
    private SmartRefreshLayout sm;
    private int page = 1;
    /**
     * Two-digit month filter sent with every request; set in onInit and replaced by each bus
     * event.
     */
    private String month;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record;
    }

    @Override
    protected void onInit(Bundle bundle) {

        EventBus.getDefault().register(this);

        rv = rootView.findViewById(R.id.rv_recycler_view);
        quanziAdapter = new MineRecordListAdapter(mContext,null);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(manager);
        rv.setAdapter(quanziAdapter);
        empty_layout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        sm = rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        month = "1";
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3, padded below to "03", while
        // November gives "11".
        month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
        if (month.length() == 1){
            month = "0" + month;
        } else {
            month = month;
        }

        mPresenter.postList("" + page, "10", "3", month);
    }

    @Override
    protected RecordPresent bindPresenter() {
        // The host context must be a BaseRxActivity, or this cast throws ClassCastException.
        return new RecordPresent(this, (BaseRxActivity) mContext);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        // The indicator closes before the reply arrives; the reply is handled in onSuccess or
        // onFail.
        sm.finishLoadMore();
        mPresenter.postList(""+page,"10","3",month);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(""+page,"10","3",month);
    }

    @Override
    public void onFail(String e) {
        // Any failure with page > 1 lowers it by one, so a failed page 3 is asked for again on the
        // next pull.
        if (page > 1) {
            page--;
        }
        Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(RecoedDate m) {

        // page > 1 marks a load-more. With pages = 2, page 2 is appended, while page 3 is rolled
        // back to 2 with a no-more-data toast.
        if (page>1){
            if (page<=m.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                quanziAdapter.addData(m.getPage().getRecords());
            }else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        }else {
            // A page-1 reply replaces the rows, or shows the empty layout when it has no records.
            if (m.getPage().getRecords().size()>0) {
                quanziAdapter.setData(m.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else {
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onInit.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {
        String eventType = anyEventType.getMsg();
        // The event message becomes the month for this request and for every later refresh or
        // load-more.
        month = eventType;
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(""+page,"10","3",month);
    }
}
