package com.lc.liankangapp.activity.mine.scoreshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.google.android.material.tabs.TabLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.ScoreShopAdapter;
import com.lc.liankangapp.mvp.bean.ScoreGoodsListDate;
import com.lc.liankangapp.mvp.bean.ScoreShopTopDate;
import com.lc.liankangapp.mvp.presenter.ScoreShopPresent;
import com.lc.liankangapp.mvp.view.ScoreShopView;
import com.lc.liankangapp.view.EnhanceTabLayout;
import com.lc.liankangapp.view.NoScoreDialog;

import java.util.List;

/**
 * 积分商城. getTop loads the user's points and the menu; each menu entry becomes a tab, and the
 * selected tab's id is sent as styleId (type stays "", unfiltered) to load the goods list. A goods
 * row opens ScoreDetailActivity; its exchange button goes straight to ScoreExchangeActivity under
 * the same points check as ScoreDetailActivity.
 */
public class ScoreShopActivity extends BaseRxActivity<ScoreShopPresent> implements ScoreShopView, TabLayout.OnTabSelectedListener {

    private TextView tv_score;
    private EnhanceTabLayout tab_title;
    private EmptyLayout em;
    private ScoreShopAdapter adapter;
    private List<ScoreShopTopDate.ListBean> menuList;
    /**
     * The user's points from getTop; 0 until it arrives.
     */
    private int scoreMine;

    @Override
    protected void onInit(Bundle bundle) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("积分商城");
        tv_score = findViewById(R.id.tv_score);
        findViewById(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScoreShopActivity.this, ScoreHistoryActivity.class));
            }
        });
        findViewById(R.id.tv_score_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScoreShopActivity.this, ScoreDetailListActivity.class));
            }
        });
        tab_title = findViewById(R.id.tab_title);
        em = findViewById(R.id.em);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScoreShopAdapter(this, null);
        adapter.setClickBuy(new ScoreShopAdapter.clickBuy() {
            @Override
            public void clickBuy(int score, String detailId, String imgUrl, String title, String money) {
                // Same rule as ScoreDetailActivity: points that cover the price open the exchange.
                if (scoreMine >= score) {
                    startActivity(new Intent(ScoreShopActivity.this, ScoreExchangeActivity.class)
                            .putExtra("id", detailId)
                            .putExtra("score", "" + score)
                            .putExtra("img", imgUrl)
                            .putExtra("title", title)
                            .putExtra("money", money));
                } else {
                    new NoScoreDialog(ScoreShopActivity.this).show();
                }
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the points shown and checked follow an exchange made from
        // here.
        mPresenter.getTop();
    }

    @Override
    protected ScoreShopPresent bindPresenter() {
        return new ScoreShopPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_score_shop;
    }

    @Override
    public void onSuccess(ScoreShopTopDate result) {
        scoreMine = result.getIntegration();
        tv_score.setText(scoreMine + "");
        adapter.setScoreMine(scoreMine);
        if (menuList != null) {
            // A reload on resume: the tabs and the list stay as they are.
            return;
        }
        menuList = result.getList();
        if (menuList != null && menuList.size() > 0) {
            for (ScoreShopTopDate.ListBean menu : menuList) {
                tab_title.addTab(menu.getName());
            }
            // The first tab is selected as it is added, before the listener, so its list is
            // requested here.
            tab_title.addOnTabSelectedListener(this);
            mPresenter.getBottom("", menuList.get(0).getId() + "");
        } else {
            mPresenter.getBottom("", "");
        }
    }

    @Override
    public void onGetList(ScoreGoodsListDate result) {
        if (result.getGoods() != null && result.getGoods().size() > 0) {
            em.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setData(result.getGoods());
        } else {
            em.setErrorType(EmptyLayout.NO_DATA);
            adapter.setData(null);
        }
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mPresenter.getBottom("", menuList.get(tab.getPosition()).getId() + "");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
