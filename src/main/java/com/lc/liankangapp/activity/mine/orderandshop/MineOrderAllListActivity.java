/*
 * Shows the user's orders on six tabs over a ViewPager, with one fragment per tab. The tabs and
 * the pager follow each other both ways: picking a tab moves the pager, and swiping the pager
 * selects the matching tab. On entry the keyword stored under "orderKeyWord" is cleared. The
 * search button stores the trimmed input there and also posts it on the default EventBus as an
 * AnyEventType. No presenter is bound.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.utils.KVSpUtils;
import com.google.android.material.tabs.TabLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.HomePageFragmentAdapter;
import com.lc.liankangapp.fragment.mine.OrderAllFragment;
import com.lc.liankangapp.fragment.mine.OrderBackFragment;
import com.lc.liankangapp.fragment.mine.OrderGetFragment;
import com.lc.liankangapp.fragment.mine.OrderPayFragment;
import com.lc.liankangapp.fragment.mine.OrderSendFragment;
import com.lc.liankangapp.fragment.mine.OrderTalkFragment;
import com.lc.liankangapp.view.OrderEnhanceTabLayout;
import com.lc.liankangapp.view.eventbus.AnyEventType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineOrderAllListActivity extends BaseRxActivity {


    /**
     * Tab labels. Index i must name the page at index i of fragments, because a tab position is
     * used directly as the pager index.
     */
    List<String> data = new ArrayList<>();
    /**
     * Pages for the pager, in the same order as the labels in data.
     */
    List<Fragment> fragments = new ArrayList<>();
    private HomePageFragmentAdapter fragmentAdapter;
    private ViewPager vp;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.lly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.tv_title)).setText("我的订单");

        // Empties the stored keyword so the screen starts without the text left by an earlier
        // search.
        KVSpUtils.encode("orderKeyWord", "");
        OrderEnhanceTabLayout tab_title = findViewById(R.id.tab_title);

        // Clearing first keeps exactly six labels, even if onInit runs again on this instance.
        data.clear();
        data.add("全部");
        data.add("待付款");
        data.add("待发货");
        data.add("待收货");
        data.add("待评价");
        data.add("退货/售后");

        // Cleared for the same reason as data. The six fragments are added in label order: all,
        // awaiting payment, awaiting shipment, awaiting receipt, awaiting review, returns.
        fragments.clear();
        fragments.add(new OrderAllFragment());
        fragments.add(new OrderPayFragment());
        fragments.add(new OrderSendFragment());
        fragments.add(new OrderGetFragment());
        fragments.add(new OrderTalkFragment());
        fragments.add(new OrderBackFragment());

        fragmentAdapter = new HomePageFragmentAdapter(getSupportFragmentManager(), fragments);
        vp = findViewById(R.id.vp);
        vp.setAdapter(fragmentAdapter);
        // Adds one tab per label in list order, so tab i lines up with fragment i.
        for (int i = 0; i < data.size(); i++) {
            tab_title.addTab(data.get(i));
        }
        tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Moves the pager to the page at the same index as the tapped tab.
                vp.setCurrentItem(position);

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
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
                // Selects the tab at the page's index. If that tab is already selected, TabLayout
                // sends onTabReselected, which does nothing, so the two listeners do not keep
                // triggering each other.
                tab_title.getTabLayout().getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        EditText et_word = findViewById(R.id.et_word);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyword is stored before the event is posted, so any reader of
                // "orderKeyWord" sees the new text by the time the event arrives.
                KVSpUtils.encode("orderKeyWord", et_word.getText().toString().trim());

                EventBus.getDefault().post(new AnyEventType(et_word.getText().toString().trim()));
            }
        });
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // This screen makes no requests of its own, so it has no presenter.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_all_list;
    }
}
