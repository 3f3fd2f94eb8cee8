/*
 * Lists the reviews of one product, with four filter tabs, pull-to-refresh and load-more paging.
 * Each request goes through the presenter's getShopTalk with the page counter, a page size of 10,
 * the product id from the launching intent's "id" extra, and the current type code. The tabs set
 * the type code, recolour themselves and restart at page 1. Refresh also restarts at page 1, while
 * load-more advances the page. onSuccess appends or replaces records depending on the page number,
 * and both onSuccess and onFail step the page back when a load-more should not count.
 */
package com.lc.liankangapp.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.ShopGoodsTalkDetailAdapter;
import com.lc.liankangapp.mvp.bean.ShopTalkDate;
import com.lc.liankangapp.mvp.presenter.ShopTalkPresent;
import com.lc.liankangapp.mvp.view.ShopTalkView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ShopTalkListActivity extends BaseRxActivity<ShopTalkPresent> implements ShopTalkView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private ShopGoodsTalkDetailAdapter adapter;
    private TextView tv_all, tv_new, tv_good, tv_normal;
    /**
     * Filter code sent with every request: "0" to "3", one per tab. It is kept between requests so
     * refresh and load-more stay on the selected filter.
     */
    private String type;
    /**
     * Shared page counter. Tab clicks, refresh and load-more all change it before requesting, and
     * onSuccess and onFail may step it back.
     */
    private int page=1;
    private SmartRefreshLayout sm;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).//状态栏字体为深色
                statusBarColor(R.color.theme_bg).//状态栏颜色
                fitsSystemWindows(true).
                init();
        ImageView iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView txt_title = findViewById(R.id.txt_title);
        txt_title.setText("商品评价");
        RecyclerView rv_talk = findViewById(R.id.rv_talk);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new ShopGoodsTalkDetailAdapter(this, null);
        // Nested scrolling is turned off, so the list does not pass nested-scroll events up to its
        // parents.
        rv_talk.setNestedScrollingEnabled(false);
        rv_talk.setAdapter(adapter);
        rv_talk.setLayoutManager(linearLayoutManager);
        ImageView iv_right2 = findViewById(R.id.iv_right2);
        ImageView iv_right = findViewById(R.id.iv_right);
        // Both right-hand toolbar icons are hidden on this screen.
        iv_right2.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);
        tv_all = findViewById(R.id.tv_all);
        tv_new = findViewById(R.id.tv_new);
        tv_good = findViewById(R.id.tv_good);
        tv_normal = findViewById(R.id.tv_normal);
        tv_all.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_good.setOnClickListener(this);
        tv_normal.setOnClickListener(this);
        // The starting highlight marks the first tab, matching the initial type "0" set below.
        tv_all.setTextColor(getResources().getColor(R.color.colorWhite));
        tv_new.setTextColor(getResources().getColor(R.color.text_333));
        tv_good.setTextColor(getResources().getColor(R.color.text_333));
        tv_normal.setTextColor(getResources().getColor(R.color.text_333));
        tv_all.setBackground(getResources().getDrawable(R.drawable.bg_yellow_10_all));
        tv_new.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
        tv_good.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
        tv_normal.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        type = "0";
        // The product id is read from the intent on every request. If the "id" extra is missing,
        // null is passed on.
        mPresenter.getShopTalk(page + "", "10", getIntent().getStringExtra("id"), type);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shop_talk_list;
    }

    @Override
    protected ShopTalkPresent bindPresenter() {
        return new ShopTalkPresent(this, this);
    }

    @Override
    public void onClick(View view) {
        // Every case follows the same steps: set the type code, give the tapped tab white text on
        // the yellow background, return the other three to dark text on the grey-outlined
        // background, then reload from page 1.
        switch (view.getId()) {
            case R.id.tv_all:
                type = "0";
                tv_all.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_new.setTextColor(getResources().getColor(R.color.text_333));
                tv_good.setTextColor(getResources().getColor(R.color.text_333));
                tv_normal.setTextColor(getResources().getColor(R.color.text_333));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_yellow_10_all));
                tv_new.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_good.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_normal.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                // Resetting to page 1 makes onSuccess replace the list instead of appending the
                // new filter's results to the old ones.
                page = 1;
                mPresenter.getShopTalk(page + "", "10", getIntent().getStringExtra("id"), type);

                break;
            case R.id.tv_new:
                type = "1";
                tv_all.setTextColor(getResources().getColor(R.color.text_333));
                tv_new.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_good.setTextColor(getResources().getColor(R.color.text_333));
                tv_normal.setTextColor(getResources().getColor(R.color.text_333));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_new.setBackground(getResources().getDrawable(R.drawable.bg_yellow_10_all));
                tv_good.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_normal.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                page = 1;
                mPresenter.getShopTalk(page + "", "10", getIntent().getStringExtra("id"), type);

                break;
            case R.id.tv_good:
                type = "2";
                tv_all.setTextColor(getResources().getColor(R.color.text_333));
                tv_new.setTextColor(getResources().getColor(R.color.text_333));
                tv_good.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_normal.setTextColor(getResources().getColor(R.color.text_333));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_new.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_good.setBackground(getResources().getDrawable(R.drawable.bg_yellow_10_all));
                tv_normal.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                page = 1;
                mPresenter.getShopTalk(page + "", "10", getIntent().getStringExtra("id"), type);

                break;
            case R.id.tv_normal:
                type = "3";
                tv_all.setTextColor(getResources().getColor(R.color.text_333));
                tv_new.setTextColor(getResources().getColor(R.color.text_333));
                tv_good.setTextColor(getResources().getColor(R.color.text_333));
                tv_normal.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_new.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_good.setBackground(getResources().getDrawable(R.drawable.bg_white_grayline_10));
                tv_normal.setBackground(getResources().getDrawable(R.drawable.bg_yellow_10_all));
                page = 1;
                mPresenter.getShopTalk(page + "", "10", getIntent().getStringExtra("id"), type);


                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the reply arrives. onSuccess or onFail moves it back if that
        // page yields nothing.
        page++;
        // The footer indicator is finished immediately rather than when the reply comes back.
        sm.finishLoadMore();
        mPresenter.getShopTalk(page + "", "10", getIntent().getStringExtra("id"), type);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh keeps the current type, so it reloads the selected filter from its first page.
        page = 1;
        sm.finishRefresh();
        mPresenter.getShopTalk(page + "", "10", getIntent().getStringExtra("id"), type);

    }

    @Override
    public void onSuccess(ShopTalkDate date) {
        // Example: at page 3 with a server total of 3 pages, the records are appended. At page 4
        // the page returns to 3 and a no-more-data toast is shown.
        if (page > 1) {
            if (page <= date.getPage().getPages()) {
                adapter.addData(date.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Page 1 replaces the adapter's data outright. No empty-state view is shown when there
            // are no records.
            adapter.setData(date.getPage().getRecords());
        }
    }

    @Override
    public void onFail(String msg) {
        // Rolling back keeps the next load-more on the same page instead of skipping one. At page
        // 1 there is nothing to undo.
        if (page > 1) {
            page--;
        }
        // The failure message is shown as a toast whatever the page is.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
