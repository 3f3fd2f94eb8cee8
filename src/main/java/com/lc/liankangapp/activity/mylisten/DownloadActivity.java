/*
 * Shows stored audio downloads in two swipeable pages, finished downloads first and downloads in
 * progress second, under a matching tab strip. onInit builds the tabs, then the ViewPager and its
 * fragment adapter, and links the two in both directions. Tapping a tab moves the pager, and
 * swiping the pager selects the tab at the same index. The tab order in initTabLayout and the
 * fragment order in initFragment must match, because each side finds the other only by position.
 */
package com.lc.liankangapp.activity.mylisten;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.google.android.material.tabs.TabLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.HomePageFragmentAdapter;
import com.lc.liankangapp.adapter.MyDownloadAdapter;
import com.lc.liankangapp.fragment.down.DowningFragemnt;
import com.lc.liankangapp.fragment.down.FinishDownFragemnt;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.view.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 已下载，下载中
 */
public class DownloadActivity extends BaseRxActivity implements TabLayout.OnTabSelectedListener {

    private EnhanceTabLayout tab_title;
    private ViewPager vp_page;
    private ArrayList<Fragment> fragments;


    private MyDownloadAdapter adapter;
    private List<AudioBaseData> dawnList;
    private com.lc.liankangapp.adapter.HomePageFragmentAdapter fragmentAdapter;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Reads every stored AudioBaseData row from the local LitePal database at startup.
        dawnList = LitePal.findAll(AudioBaseData.class);
        initTabLayout();
        // vp_page must be assigned before initFragment, which sets the adapter on it, and before
        // the page listener is attached.
        vp_page = findViewById(R.id.vp_down);
        initFragment();
        vp_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int selectPosition) {
                // Positions 0 and 1 map to the tabs 已完成 and 下载中 because both were added in the
                // same order as their fragments.
                tab_title.getTabLayout().getTabAt(selectPosition).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        vp_page.setCurrentItem(0);

    }

    private void initFragment() {
        // Reusing and clearing an existing list means a repeated call starts from an empty list
        // instead of appending a second pair of fragments.
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>();
        }
        fragments.add(new FinishDownFragemnt());
        fragments.add(new DowningFragemnt());
        fragmentAdapter = new com.lc.liankangapp.adapter.HomePageFragmentAdapter(getSupportFragmentManager(), fragments);
        vp_page.setAdapter(fragmentAdapter);
    }

    private void initTabLayout() {
        tab_title = findViewById(R.id.id_tab_title);
        tab_title.addTab("已完成");
        tab_title.addTab("下载中");
        // The listener is added after both tabs, so adding them never reaches onTabSelected while
        // vp_page is still unset.
        tab_title.addOnTabSelectedListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();

    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_down_list;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This is the tab-to-pager half of the sync; the pager-to-tab half is the page listener in
        // onInit.
        vp_page.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
