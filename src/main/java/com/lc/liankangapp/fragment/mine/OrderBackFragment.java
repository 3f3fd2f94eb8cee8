/*
 * Lists returned orders, ten per request, filtered by the keyword stored under "orderKeyWord", and
 * lets the user delete one. Every reload sets the shared page field to 1 and load-more raises it.
 * onSuccess reads page to replace or append rows, and steps it back when the server reports fewer
 * pages. A delete tap sends only the order id, and onDelSuccess matches that id against list,
 * which holds the adapter's rows from the last reply, then removes the first match. Registration
 * with EventBus in onInit lets an AnyEventType post reload page 1 with its message as the keyword,
 * until onDestroy unregisters.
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
import com.lc.liankangapp.adapter.MineOrderBackListAdapter;
import com.lc.liankangapp.mvp.bean.MineOrderBackListData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineOrderBackPresent;
import com.lc.liankangapp.mvp.view.MineOrderBackView;
import com.lc.liankangapp.view.eventbus.AnyEventType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderBackFragment extends BaseRxRequestFragment<MineOrderBackPresent> implements MineOrderBackView, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView rv;
    private MineOrderBackListAdapter quanziAdapter;
    /**
     * Page last requested. Reloads set it to 1 and load-more adds one, and onSuccess reads it to
     * choose between setData and addData.
     */
    private int page = 1;
    /**
     * True while a load-more request waits for its reply; onFail also gets the other
     * requests' failures, which must not step page back.
     */
    private boolean loadingMore;
    private SmartRefreshLayout sm;
    /**
     * Adapter rows saved after each list reply. onDelSuccess searches this list by id and edits
     * it.
     */
    List<MineOrderBackListData.PageBean.RecordsBean> list;
    private EmptyLayout empty_layout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record;
    }

    @Override
    protected MineOrderBackPresent bindPresenter() {
        return new MineOrderBackPresent(this, (BaseRxActivity) mContext);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. While registered, AnyEventType posts reload the
        // list.
        EventBus.getDefault().register(this);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        empty_layout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        quanziAdapter = new MineOrderBackListAdapter(mContext, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(quanziAdapter);
        sm = (SmartRefreshLayout) rootView.findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        // Initial load. onResume, onActivityResult and onHiddenChanged repeat it from page 1.
        mPresenter.getOrderList(page + "", "10", KVSpUtils.decodeString("orderKeyWord"));
        quanziAdapter.setDel(new MineOrderBackListAdapter.del() {
            @Override
            public void del(int pos, String orderId) {
                // onDelSuccess gets this id back and removes that order wherever it now sits.
                mPresenter.getOrderDel(orderId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1, so pages appended by earlier load-mores are replaced by
        // the first page.
        page = 1;
        mPresenter.getOrderList(page + "", "10", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onFail(String error) {
        // A failed load-more is undone. Example: page 3 fails, page returns to 2, and the next
        // swipe asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineOrderBackListData mineOrderBackListData) {
        // Any reply ends the pending load-more, so only a load-more's own failure can step page
        // back.
        loadingMore = false;
        if (page > 1) {
            // Worked case: the server reports pages = 1 and page 2 was requested. Page is reset to
            // 1 and a toast is shown, and no rows are added.
            if (page <= mineOrderBackListData.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                quanziAdapter.addData(mineOrderBackListData.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // An empty first page clears the rows and shows the empty layout's NO_DATA state.
            if (mineOrderBackListData.getPage().getRecords().size() > 0) {
                quanziAdapter.setData(mineOrderBackListData.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }else{
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }
        // Re-read after every reply, so onDelSuccess searches the rows currently shown.
        list = quanziAdapter.getData();
    }

    @Override
    public void onDelSuccess(NullDate nullDate, String id) {
        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        // Ids are compared as text: each row's getId value goes through String.valueOf before
        // equals. If no row matches, list is left unchanged but is still passed to setData.
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).getId()).equals(id)) {
                quanziAdapter.notifyItemChanged(i);
                list.remove(i);
                // The loop stops at the first match, so at most one row is removed per reply.
                break;
            }
        }
        quanziAdapter.setData(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        page = 1;
        mPresenter.getOrderList(page + "", "10", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible sends a request, and hiding the fragment does nothing here.
        if (!isHidden()) {
            page = 1;
            mPresenter.getOrderList(page + "", "10", KVSpUtils.decodeString("orderKeyWord"));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadingMore = true;
        // The footer animation stops immediately rather than when the reply comes back.
        sm.finishLoadMore();
        mPresenter.getOrderList(page + "", "10", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList(page + "", "10", KVSpUtils.decodeString("orderKeyWord"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {
        String msg = anyEventType.getMsg();
        // The event's message replaces the stored keyword for this one request, and later reloads
        // read "orderKeyWord" again.
        page = 1;
        sm.finishRefresh();
        mPresenter.getOrderList(page + "", "10", msg);
    }

}
