/*
 * Shows the user's own posts as a paged list of ten per page, with pull-to-refresh and load-more,
 * and lets each row be deleted. The page field drives every postList request. onSuccess either
 * replaces the rows (page 1) or appends them, and rolls page back when the server has no such
 * page. Deletes are queued in delItems in the order they are sent. Each delete reply, success or
 * failure, consumes the oldest queued entry, so replies must arrive in the order the requests were
 * sent.
 */
package com.lc.liankangapp.activity.quanzi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineQuanziAllAdapter;
import com.lc.liankangapp.adapter.MineQuanziSingleAdapter;
import com.lc.liankangapp.mvp.bean.MineQuanziDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.OtherQuanziDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.QuanziPresent;
import com.lc.liankangapp.mvp.view.QuanziView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的全部圈子
 */
public class QuanziListActivity extends BaseRxActivity<QuanziPresent> implements QuanziView, OnRefreshListener, OnLoadMoreListener {

    private MineQuanziSingleAdapter quanziAdapter;
    private MineQuanziAllAdapter quanziAdapter1;
    private SmartRefreshLayout sm;
    /**
     * One-based page number of the last requested page; it is raised before a load-more request
     * and lowered again when that page fails or lies past the last page.
     */
    private int page = 1;
    /**
     * Mirror of the adapter's rows, reassigned after every list reply; the delete click reads the
     * post at the tapped position from here.
     */
    List<MineQuanziDate.PageBean.RecordsBean> list = new ArrayList<>();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        quanziAdapter = new MineQuanziSingleAdapter(this, null);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(quanziAdapter);
        rv.setNestedScrollingEnabled(false);
        sm = (SmartRefreshLayout) findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        tv_title.setText("我的作品");
        // First load asks for page 1 with a page size of 10, both passed as strings.
        mPresenter.postList(page + "", "10");

        quanziAdapter.setClickDel(new MineQuanziSingleAdapter.clickDel() {
            @Override
            public void clickDel(int pos, String id) {
                // The post object is queued before the request so the reply can remove it by
                // identity, even if rows shifted after it was tapped.
                delItems.add(list.get(pos));
                mPresenter.postDel(id);
            }
        });

    }

    @Override
    protected QuanziPresent bindPresenter() {
        return new QuanziPresent(this,this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_quanzi_list;
    }

    @Override
    public void onVideoAddOne(NullDate data) {

    }

    @Override
    public void onSuccess(MineQuanziDate data) {
        // Worked case: with getPages() of 3, a load-more to page 4 fails the bound check, so page
        // drops back to 3 and the next load-more asks for page 4 again.
        if (page > 1) {
            if (page <= data.getPage().getPages()) {
                quanziAdapter.addData(data.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            quanziAdapter.setData(data.getPage().getRecords());
        }
        // Re-read after every replace or append so later delete positions index the rows currently
        // shown.
        list = quanziAdapter.getData();
    }

    @Override
    public void onFail(String msg) {
        // Undoing the increment keeps the next load-more on the page that failed; page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessFellow(NullDate data) {

    }

    @Override
    public void onSuccessOther(OtherQuanziDate data) {

    }

    @Override
    public void onFailFellow(String msg) {

    }
    @Override
    public void onDelSuccess(NullDate data) {
        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        // Each reply is for the oldest pending delete, removed wherever it now sits.
        list.remove(delItems.remove(0));
        // Hands the shortened list back to the adapter so the removed row disappears from the
        // view.
        quanziAdapter.setData(list);
    }

    @Override
    public void onDelFail(String msg) {
        // Dropping the oldest pending entry keeps the queue in step with the replies; the row
        // stays in the list.
        delItems.remove(0);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLikeSuccess(BaseResponse data) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The indicator is closed at once, before the reply; onSuccess or onFail later settles the
        // page value.
        page++;
        sm.finishLoadMore();
        mPresenter.postList(page + "", "10");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess replace the rows instead of appending.
        page = 1;
        sm.finishRefresh();
        mPresenter.postList(page + "", "10");
    }

    /**
     * Posts whose delete is waiting for a reply, oldest first; only postDel answers onDelSuccess
     * and onDelFail.
     */
    private final List<MineQuanziDate.PageBean.RecordsBean> delItems = new ArrayList<>();
}
