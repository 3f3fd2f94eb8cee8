/*
 * Runs the search entry screen. On every resume it reloads the first ten history records and the
 * hot keywords, and draws each set as tappable chips in its own flow layout. Typing non-blank text
 * requests suggestions, which fill rvKeyList. Clearing the box empties and hides that list.
 * Submitting opens SearchResultActivity with the typed word. Deleting history sends all loaded
 * history ids at once, and the reply triggers a fresh history load.
 */
package com.lc.liankangapp.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ArrayData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.SearchHistoryDate;
import com.lc.liankangapp.mvp.bean.SearchHotDate;
import com.lc.liankangapp.mvp.presenter.SearchAPresent;
import com.lc.liankangapp.mvp.view.SearchAView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseRxActivity<SearchAPresent> implements SearchAView, View.OnClickListener {

    private HistoryAdapter adapter;
    private FlowLayout flowLayout;
    private FlowLayout hot_flowLayout;
    /**
     * A single params object with 10-pixel margins on every side is shared by every chip in both
     * flow layouts.
     */
    private ViewGroup.MarginLayoutParams layoutParams;
    /**
     * History records from the latest history reply; they supply the ids for the delete button and
     * stay null until the first reply arrives.
     */
    private List<SearchHotDate.RecordsBean> list;
    private EditText search_tv;
    private RecyclerView rvKeyList;
    private SearchListAdapter adapterMusic;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        adapter = new HistoryAdapter(this, null);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        hot_flowLayout = (FlowLayout) findViewById(R.id.hot_flowLayout);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);

        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_search_submit).setOnClickListener(this);
        rvKeyList = (RecyclerView) findViewById(R.id.rv_key_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapterMusic = new SearchListAdapter(this, null);
        rvKeyList.setLayoutManager(layoutManager);
        rvKeyList.setAdapter(adapterMusic);
        search_tv = findViewById(R.id.search_tv);
        search_tv.addTextChangedListener(new TextWatcher() {//输入框的监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed text decides blankness, yet the untrimmed text is sent, so "a "
                // is requested as "a " while "   " clears the list.
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    mPresenter.postAssociationList(s.toString(), 1);
                } else {
                    adapterMusic.setData(new ArrayList<String>());
                    rvKeyList.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchAPresent bindPresenter() {
        return new SearchAPresent(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onInit refreshes the chips whenever the user comes back
        // from a result screen.
        mPresenter.postHistory("1", "10");
        mPresenter.postHotKey();
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_del:
                if (list == null) {
                    break;
                }
                // Ids are joined with commas, so records with ids 3, 7 and 9 give "3,7,9"; a
                // loaded but empty list yields "" and that is still sent.
                String ids = "";
                for (int i = 0; i < list.size(); i++) {
                    if (ids.equals("")) {
                        ids = list.get(i).getId() + "";
                    } else {
                        ids = ids + "," + list.get(i).getId();
                    }
                }
                mPresenter.postHistoryDel(ids);
                break;
            case R.id.tv_search_submit:
                // Blank or whitespace-only input only shows a toast and opens nothing.
                if ("".equals(search_tv.getText().toString().trim())) {
                    ToastUtils.showShort("请输入搜索内容");
                    return;
                }
                startActivity(new Intent(this, SearchResultActivity.class).
                        putExtra("word", search_tv.getText().toString()));
                // Clearing the box fires afterTextChanged with empty text, which also empties and
                // hides the suggestion list.
                search_tv.setText("");
                break;
        }
    }

    @Override
    public void onSuccess(SearchHistoryDate data) {
        // Kept for the delete button, since only the history chips can be deleted.
        list = data.getPage().getRecords();
        loadData(flowLayout, data.getPage().getRecords());
    }

    @Override
    public void onHotSuccess(SearchHotDate data) {
        // Hot keywords come from the list field, not from a page wrapper as the history does.
        loadData(hot_flowLayout, data.list);
    }

    /**
     * Replaces the chips in the given layout with one bordered, single-line TextView per record,
     * reusing the shared margin params. Each chip shows at most five characters plus "...", as in
     * the adapter, and its tap opens the result screen with the full content.
     */
    private void loadData(FlowLayout fl, List<SearchHotDate.RecordsBean> list) {
        if (fl != null) {
            fl.removeAllViews();
        }
        for (final SearchHotDate.RecordsBean item : list) {
            final TextView tv = new TextView(this);
            tv.setPadding(28, 15, 28, 16);
            if (item.getContent().length() > 5) {
                tv.setText(item.getContent().substring(0, 5) + "...");
            } else {
                tv.setText(item.getContent());
            }
            tv.setTextSize(14);
            tv.setMaxEms(10);
            tv.setSingleLine();

            tv.setBackgroundResource(R.drawable.bg_gray_boder);
            tv.setLayoutParams(layoutParams);
            fl.addView(tv, layoutParams);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchActivity.this.startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                            .putExtra("word", item.getContent()));
                }
            });
        }
    }

    @Override
    public void onDelSuccess(NullDate data) {
        // Reloading page 1 after a delete redraws the history chips from the server's current
        // state.
        mPresenter.postHistory("1", "10");
    }

    @Override
    public void onSearchListSuccess(ArrayData data) {
        // Suggestions arrive as plain strings in the title field; showing the list here undoes the
        // GONE set when the input was cleared.
        adapterMusic.setData(data.title);
        rvKeyList.setVisibility(View.VISIBLE);
    }
}
