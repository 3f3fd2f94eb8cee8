/*
 * Shows balance records in four fragments inside a ViewPager, with a tab bar that stays in step
 * with the pager in both directions. Choosing a tab moves the pager, and swiping the pager selects
 * the matching tab. A time dialog writes the chosen text into tv_time and posts the month, padded
 * to two digits, on the default EventBus. The screen binds no presenter and sends no requests
 * itself.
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
import com.lc.liankangapp.fragment.mine.RecordFourFragment;
import com.lc.liankangapp.fragment.mine.RecordOneFragment;
import com.lc.liankangapp.fragment.mine.RecordThreeFragment;
import com.lc.liankangapp.fragment.mine.RecordTwoFragment;
import com.lc.liankangapp.view.ConfirmDialog;
import com.lc.liankangapp.view.EnhanceTabLayout;
import com.lc.liankangapp.view.eventbus.AnyEventType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoneyRecordActivity extends BaseRxActivity {

    private HomePageFragmentAdapter fragmentAdapter;
    List<Fragment> fragments;
    List<String> data = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_money_record;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout im_finish = findViewById(R.id.im_back);
        im_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView center_title = findViewById(R.id.center_title);
        center_title.setText("余额记录");

        TextView tv_time = findViewById(R.id.tv_time);
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(MoneyRecordActivity.this);
                confirmDialog.show();
                confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void confirm(String timeId) {
                        // timeId must contain "月". The text before its first "月" becomes the
                        // month, so "3月" gives "03" and "12月" stays "12".
                        tv_time.setText(timeId);
                        //处理时间
                        String time = timeId.substring(0, timeId.indexOf("月"));
                        if (time.length() == 1) {
                            time = "0" + time;
                        }
                        // Posts the month string on the default EventBus for any subscriber.
                        EventBus.getDefault().post(new AnyEventType(time));
                    }
                });
            }
        });

        EnhanceTabLayout tab_title = findViewById(R.id.tab_title);
        data.add("全部");
        data.add("充值");
        data.add("消费");
        data.add("退款");
        // fragments is null on the first init. Otherwise it is cleared so the four fragments are
        // not added twice.
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>();
        }
        fragments.add(new RecordOneFragment());
        fragments.add(new RecordTwoFragment());
        fragments.add(new RecordThreeFragment());
        fragments.add(new RecordFourFragment());

        fragmentAdapter = new HomePageFragmentAdapter(getSupportFragmentManager(), fragments);
        final ViewPager vp = findViewById(R.id.vp);
        vp.setAdapter(fragmentAdapter);
        // Tabs are added in the same order as the fragments, so tab i and page i refer to the same
        // record type.
        for (int i = 0; i < data.size(); i++) {
            tab_title.addTab(data.get(i));
        }
        tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();//获取点击的位置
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the tab that matches the swiped page keeps the tab bar in step with
                // the pager.
                tab_title.getTabLayout().getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

}
