/*
 * Lets the user search for items and tick some of them to add to the sheet named by the "id"
 * intent extra. Results come from the presenter ten to a page. onGetSuccess replaces or appends
 * them and then points list at the adapter's data, so each tick is stored as a 0/1 choose flag on
 * the same row objects the adapter shows. The finish button joins the ids of ticked rows into one
 * comma-separated string and submits it with the sheet id. On success the screen closes, and
 * EditListenSheetActivity reloads its list when it resumes.
 */
package com.lc.liankangapp.activity.mylisten;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.base.app.common.utils.ToastUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MusicListAdapter;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.SearchListDate;
import com.lc.liankangapp.mvp.presenter.EditSeachPresent;
import com.lc.liankangapp.mvp.view.EditSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 编辑歌单-查找
 */
public class EditSearchActivity extends BaseRxActivity<EditSeachPresent> implements EditSearchView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private EmptyLayout empty_layout;
    private EditText et_word;
    private SmartRefreshLayout sm;
    private MusicListAdapter adapter;
    /**
     * Same list object as the adapter's data after each reply; null until the first reply, which
     * is why tv_finish checks for null.
     */
    private List<SearchListDate.PageBean.RecordsBean> list;
    /**
     * 1-based page number; onGetSuccess treats 1 as a fresh result set and any larger value as an
     * append.
     */
    private int page = 1;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.theme_bg)
                .fitsSystemWindows(true)
                .init();
        ((LinearLayout) findViewById(R.id.toolbar_back)).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        et_word=findViewById(R.id.et_word);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        RecyclerView rv = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new MusicListAdapter(this, null);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);

        adapter.setClick(new MusicListAdapter.click() {
            @Override
            public void click(int pos, String playbackId) {
                // Only the row at pos changes: its choose flag flips between 0 and 1, and then the
                // adapter receives the list again to redraw.
                for(int i=0;i<list.size();i++){
                    if(pos==i){
                        if(list.get(i).getChoose()==0){
                            list.get(i).setChoose(1);
                        }else {
                            list.get(i).setChoose(0);
                        }
                    }
                }
                adapter.setData(list);
            }
        });

        // The first load uses page 1, 10 rows and an empty keyword, scoped to the sheet id.
        mPresenter.getList(page + "", "10", "",getIntent().getStringExtra("id"));


        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    protected EditSeachPresent bindPresenter() {
        return new EditSeachPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_sheet_search;
    }

    @Override
    public void onClick(View v) {
        // Holds the ids collected for tv_finish and starts empty on every click.
        String id="";
        switch (v.getId()) {
            case R.id.tv_search:
                // A new search restarts at page 1, so onGetSuccess replaces the rows instead of
                // appending.
                page=1;
                mPresenter.getList(page + "", "10", et_word.getText().toString().trim(),getIntent().getStringExtra("id"));
                break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.iv_close:
                // Only clears the keyword; the results stay until the next search.
                et_word.setText("");
                break;
            case R.id.tv_finish:
                // For example, ticked rows with ids 5 and 9 give "5,9", and with none ticked the
                // empty string is submitted.
                for(int i=0;list!=null&&i<list.size();i++){
                    if(list.get(i).getChoose()==1){
                        if(id.equals("")){
                            id=list.get(i).getId()+"";
                        }else {
                            id=id+","+list.get(i).getId();
                        }
                    }
                }
                mPresenter.getUp(id,getIntent().getStringExtra("id"));
                break;
        }
    }

    @Override
    public void onFail(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetSuccess(SearchListDate date) {
        if (page > 1) {
            // Rows are appended only while page is within the server's page count. Past the end
            // the counter steps back: page 4 of 3 pages returns to 3 and shows 暂无更多数据.
            if (page <= date.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapter.addData(date.getPage().getRecords());
            } else {
                page--;
                ToastUtils.showShort("暂无更多数据");
            }
        } else {
            if (date.getPage().getRecords().size() > 0) {
                adapter.setData(date.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else {
                // Clearing the adapter keeps rows from an earlier search from staying visible
                // beside the empty view.
                adapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }
        // Reading the list back from the adapter means clicks and tv_finish act on exactly the
        // rows shown, appended ones included.
        list=adapter.getData();
    }

    @Override
    public void onUpSuccess(NullDate date) {
        ToastUtils.showShort("添加成功");
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        sm.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
    }
}
