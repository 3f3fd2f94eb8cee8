/*
 * Shows search results for the "word" extra under three tabs. The first tab fills rv with music
 * through getMusic. The second fills rv_video with videos through getVideo. The third hides both
 * lists and sends no request. Both lists share one page counter, one empty layout and one refresh
 * layout. type decides which request refresh and load-more send. Switching tabs or submitting new
 * text resets page to 1 so the next reply replaces the rows.
 */
package com.lc.liankangapp.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.base.app.common.utils.ToastUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MusicVideoAdapter;
import com.lc.liankangapp.mvp.bean.SearchMusicDate;
import com.lc.liankangapp.mvp.bean.SearchVideoDate;
import com.lc.liankangapp.mvp.presenter.SearchResultPresent;
import com.lc.liankangapp.mvp.view.SearchResultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class SearchResultActivity extends BaseRxActivity<SearchResultPresent> implements SearchResultView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView rv;
    private EmptyLayout empty_layout;
    private MusicSearchAdapter adapterMusic;
    private EditText search_tv;
    private RecyclerView rv_video;
    private MusicVideoAdapter adapterVideo;
    private View view_one, view_two, view_three;
    private String word;
    /**
     * page is one-based and shared by both lists. type is 1 for music and 2 for video, and the
     * third tab leaves it unchanged, so paging there keeps requesting the last list tab's data.
     */
    private int page = 1, type = 1;
    private SmartRefreshLayout sm;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapterMusic = new MusicSearchAdapter(this, null);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapterMusic);

        rv_video = (RecyclerView) findViewById(R.id.rv_video);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        adapterVideo = new MusicVideoAdapter(this, null);
        rv_video.setLayoutManager(layoutManager1);
        rv_video.setAdapter(adapterVideo);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_search_submit).setOnClickListener(this);
        search_tv = (EditText) findViewById(R.id.search_tv);
        word = getIntent().getStringExtra("word");
        search_tv.setText(word);
        findViewById(R.id.rl_one).setOnClickListener(this);
        view_one = findViewById(R.id.view_one);
        findViewById(R.id.rl_two).setOnClickListener(this);
        view_two = findViewById(R.id.view_two);
        findViewById(R.id.rl_three).setOnClickListener(this);
        view_three = findViewById(R.id.view_three);
        sm = (SmartRefreshLayout) findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);

        // The first request always shows music, page 1, ten per page, matching type's initial
        // value of 1.
        mPresenter.getMusic(word, page+"", "10");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_listen_sheet_list;
    }

    @Override
    protected SearchResultPresent bindPresenter() {
        return new SearchResultPresent(this, this);
    }

    @Override
    public void onFail(String msg) {
        // Lowering page after a failed load-more keeps the next attempt on the same page; page 1
        // is left as is.
        if (page > 1) {
            page--;
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_one:
                rv.setVisibility(View.VISIBLE);
                rv_video.setVisibility(View.GONE);
                type = 1;
                page = 1;
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
                mPresenter.getMusic(word, page+"", "10");
                break;
            case R.id.rl_two:
                rv.setVisibility(View.GONE);
                rv_video.setVisibility(View.VISIBLE);
                type = 2;
                page = 1;
                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.VISIBLE);
                view_three.setVisibility(View.GONE);
                mPresenter.getVideo(word, page+"", "10");
                break;
            case R.id.rl_three:
                // Only the indicator and list visibility change here, so the empty layout keeps
                // whatever state the last reply set.
                rv.setVisibility(View.GONE);
                rv_video.setVisibility(View.GONE);
                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_search_submit:
                // The edited text becomes the word for every later refresh and load-more request,
                // not just this one.
                word = search_tv.getText().toString();
                // a new search always shows the music tab
                rv.setVisibility(View.VISIBLE);
                rv_video.setVisibility(View.GONE);
                type = 1;
                page = 1;
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
                mPresenter.getMusic(word, page+"", "10");
                break;
        }
    }

    @Override
    public void onSuccess(SearchMusicDate data) {
        // Worked case: with getPages() of 2, a load-more to page 3 fails the bound check, so page
        // returns to 2 and a toast says there is no more data.
        if (page > 1) {
            if (page <= data.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapterMusic.addData(data.getPage().getRecords());
            } else {
                page--;
                ToastUtils.showShort("暂无更多数据");
            }
        } else {
            // An empty first page shows the no-data view and clears the adapter, so rows from the
            // previous word do not remain under it.
            if (data.getPage().getRecords().size() > 0) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapterMusic.setData(data.getPage().getRecords());
            } else {
                // no results
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
                adapterMusic.setData(new ArrayList<>());
            }
        }
    }

    @Override
    public void onSuccessVideo(SearchVideoDate data) {
        // Same paging rules as the music reply, applied to the video list and its adapter.
        if (page > 1) {
            if (page <= data.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapterVideo.addData(data.getPage().getRecords());
            } else {
                page--;
                ToastUtils.showShort("暂无更多数据");
            }
        } else {
            if (data.getPage().getRecords().size() > 0) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapterVideo.setData(data.getPage().getRecords());
            } else {
                // no results
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
                adapterVideo.setData(new ArrayList<>());
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The indicator is closed before the request; the reply handlers roll page back if the new
        // page does not exist.
        page++;
        sm.finishLoadMore();
        if (type == 1) {
            mPresenter.getMusic(word, page+"", "10");
        } else {
            mPresenter.getVideo(word, page+"", "10");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        sm.finishRefresh();
        // Any type other than 1 sends a video request, matching the two values the tabs set.
        if (type == 1) {
            mPresenter.getMusic(word, page+"", "10");
        } else {
            mPresenter.getVideo(word, page+"", "10");
        }
    }
}
