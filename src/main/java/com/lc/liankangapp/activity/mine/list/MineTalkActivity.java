/*
 * Builds the reviews screen from two tab titles and two fragments, goods reviews and audio
 * reviews, kept at the same index in data and fragments. A ViewPager shows the fragments through
 * the fragment adapter. Listeners keep the tab and the page in step in both directions, so a tap
 * moves the pager and a swipe moves the tab highlight. No presenter is bound, and the activity
 * makes no requests of its own.
 */
package com.lc.liankangapp.activity.mine.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.google.android.material.tabs.TabLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.HomePageFragmentAdapter;
import com.lc.liankangapp.fragment.mine.GoodsTalkFragment;
import com.lc.liankangapp.fragment.mine.VideoTalkFragment;
import com.lc.liankangapp.view.MainEnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineTalkActivity extends BaseRxActivity {
    private ViewPager vp;
    List<String> data = new ArrayList<String>();
    List<Fragment> fragments = new ArrayList<>();
    private HomePageFragmentAdapter fragmentAdapter;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        ((LinearLayout) findViewById(R.id.ll_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_name)).setText("我的评价");
        final MainEnhanceTabLayout tab_title = (MainEnhanceTabLayout) findViewById(R.id.tab_title);
        // Both lists are cleared before they are filled so their indexes line up; tab i must
        // correspond to fragment i.
        data.clear();
        data.add("商品评价");
        data.add("音频评价");
        fragments.clear();
        GoodsTalkFragment talkFragment1 = new GoodsTalkFragment();
        fragments.add(talkFragment1);
        VideoTalkFragment videoTalkFragment = new VideoTalkFragment();
        fragments.add(videoTalkFragment);
        fragmentAdapter = new HomePageFragmentAdapter(getSupportFragmentManager(), fragments);
        vp = findViewById(R.id.vp);
        vp.setAdapter(fragmentAdapter);
        for (int i = 0; i < data.size(); i++) {
            tab_title.addTab(data.get(i));
        }
        tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // A tab tap moves the pager to the page at the same index.
                vp.setCurrentItem(pos);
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
                // A swipe selects the matching tab. getTabAt needs as many tabs as pages, and
                // there are two of each here.
                tab_title.getTabLayout().getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_talk;
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // Returning null means this screen binds no presenter.
        return null;
    }
}
