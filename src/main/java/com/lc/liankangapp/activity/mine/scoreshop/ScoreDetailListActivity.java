/*
 * Score ledger screen with three tabs (all, income, spending), each backed by a fragment in a
 * ViewPager. Selecting a tab moves the pager, and swiping the pager selects the matching tab, so
 * the two always agree. Tab titles and fragments are paired by index, so both lists must keep the
 * same order and length. The screen has no presenter and makes no requests of its own.
 */
package com.lc.liankangapp.activity.mine.scoreshop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.google.android.material.tabs.TabLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.HomePageFragmentAdapter;
import com.lc.liankangapp.fragment.mine.ScoreAllFragment;
import com.lc.liankangapp.fragment.mine.ScoreGetFragment;
import com.lc.liankangapp.fragment.mine.ScorePutFragment;
import com.lc.liankangapp.view.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailListActivity extends BaseRxActivity {

    private HomePageFragmentAdapter fragmentAdapter;
    /**
     * Tab titles, where index i labels fragments index i.
     */
    List<String> data = new ArrayList<>();
    /**
     * Pages for the pager, in the same order as the titles in data.
     */
    List<Fragment> fragments;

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
        tv_title.setText("积分明细");

        EnhanceTabLayout tab_title = findViewById(R.id.tab_title);
        data.add("全部");
        data.add("收入");
        data.add("支出");

        // -----------创建三个fragment---------------
        // 添加fragment之前先清空
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>();
        }
        fragments.add(new ScoreAllFragment());
        fragments.add(new ScoreGetFragment());
        fragments.add(new ScorePutFragment());
        // 设置适配器
        fragmentAdapter = new HomePageFragmentAdapter(getSupportFragmentManager(), fragments);
        ViewPager vp = findViewById(R.id.vp);
        // The adapter is set before the tabs are added, so each tab has a page to switch to.
        vp.setAdapter(fragmentAdapter);
        for (int i = 0; i < data.size(); i++) {
            tab_title.addTab(data.get(i));
        }
        tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //滑动切换ViewPager下的Fragment
                int position = tab.getPosition();
                // The tab index equals the pager page index because both lists were filled in the
                // same order.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for an index with no tab. Three titles and three fragments
                // keep every page index inside the tab range.
                tab_title.getTabLayout().getTabAt(position).select();//选择滑动到的页面的对应Tab
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // A null presenter tells the base activity there is no presenter for this screen.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_score_shop_detail_list;
    }
}
