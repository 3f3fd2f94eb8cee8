/*
 * Hosts the circle screen: a tab row kept in step with a ViewPager whose pages are the all-posts
 * feed and the followed feed, plus a publish menu. The add and publish buttons first read the
 * stored user id and send a user with an empty id to LoginActivity. The publish button toggles a
 * three-option menu whose state is tracked in menuOpen. Each option closes the menu and starts its
 * publish screen for a result. A returned result code of 101, 102 or 103 posts an empty Message on
 * EventBus, which the all-posts feed answers by reloading its first page.
 */
package com.lc.liankangapp.fragment.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxFragment;
import com.base.app.common.utils.KVSpUtils;
import com.google.android.material.tabs.TabLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.MineAddActivity;
import com.lc.liankangapp.activity.quanzi.FaBuActivity;
import com.lc.liankangapp.activity.quanzi.FaBuPicActivity;
import com.lc.liankangapp.activity.quanzi.ShareMusicActivity;
import com.lc.liankangapp.adapter.HomePageFragmentAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.view.MainEnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuctionFragment extends BaseRxFragment {
    private ViewPager vp;
    /**
     * 0 while the publish menu is hidden and 1 while it is shown; every path that hides the menu
     * resets it to 0, so the next tap on iv_fabu opens it again.
     */
    private int menuOpen = 0;
    /**
     * Tab titles are matched by index to the fragments list: tab i selects page i, so both lists
     * must keep the same length and order.
     */
    List<String> data = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    private HomePageFragmentAdapter fragmentAdapter;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        MainEnhanceTabLayout tab_title = rootView.findViewById(R.id.tab_title);

        // Clearing first keeps each list at two entries if onInit runs again on this instance.
        data.clear();
        data.add("所有");
        data.add("关注");

        fragments.clear();
        fragments.add(new QuanziAllFragment());
        fragments.add(new QuanziFellowFragment());

        // The child fragment manager nests the two feed pages inside this fragment, so their
        // lifecycle follows it rather than the activity alone.
        fragmentAdapter = new HomePageFragmentAdapter(getChildFragmentManager(), fragments);
        vp = rootView.findViewById(R.id.vp);
        vp.setAdapter(fragmentAdapter);
        for (int i = 0; i < data.size(); i++) {
            tab_title.addTab(data.get(i));
        }
        tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Moves the pager to the tapped tab's page; position 0 is the all-posts feed and 1
                // the followed feed.
                vp.setCurrentItem(index);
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
                // Swiping selects the matching tab; getTabAt(i) needs a tab for every page, which
                // holds while data and fragments have the same size.
                tab_title.getTabLayout().getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        ImageView iv_fabu = rootView.findViewById(R.id.iv_fabu);
        ImageView bg_fabu = rootView.findViewById(R.id.bg_fabu);
        TextView tv_video = rootView.findViewById(R.id.tv_video);
        TextView tv_pic = rootView.findViewById(R.id.tv_pic);
        TextView tv_music = rootView.findViewById(R.id.tv_music);

        ImageView iv_add = rootView.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id counts as logged out: a logged-in user goes to
                // MineAddActivity, anyone else to LoginActivity.
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                    startActivity(new Intent(mContext, MineAddActivity.class ));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        iv_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                    // The first tap shows the background and the video, picture and music options,
                    // and the next tap hides them; a logged-out tap leaves menuOpen unchanged.
                    if (menuOpen == 0) {
                        bg_fabu.setVisibility(View.VISIBLE);
                        tv_video.setVisibility(View.VISIBLE);
                        tv_pic.setVisibility(View.VISIBLE);
                        tv_music.setVisibility(View.VISIBLE);
                        menuOpen = 1;
                    } else {
                        bg_fabu.setVisibility(View.GONE);
                        tv_video.setVisibility(View.GONE);
                        tv_pic.setVisibility(View.GONE);
                        tv_music.setVisibility(View.GONE);
                        menuOpen = 0;
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }


            }
        });

        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bg_fabu.setVisibility(View.GONE);
                tv_video.setVisibility(View.GONE);
                tv_pic.setVisibility(View.GONE);
                tv_music.setVisibility(View.GONE);
                menuOpen = 0;
                // Each option closes the menu before launching, so it is hidden on return; video
                // uses request code 101, picture 102 and music 103.
                startActivityForResult(new Intent(getActivity(), FaBuActivity.class), 101);
            }
        });

        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bg_fabu.setVisibility(View.GONE);
                tv_video.setVisibility(View.GONE);
                tv_pic.setVisibility(View.GONE);
                tv_music.setVisibility(View.GONE);
                menuOpen = 0;
                startActivityForResult(new Intent(getActivity(), FaBuPicActivity.class), 102);
            }
        });

        tv_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bg_fabu.setVisibility(View.GONE);
                tv_video.setVisibility(View.GONE);
                tv_pic.setVisibility(View.GONE);
                tv_music.setVisibility(View.GONE);
                menuOpen = 0;
                startActivityForResult(new Intent(getActivity(), ShareMusicActivity.class), 103);
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode: a returning activity's result code of 101, 102 or 103 posts
        // an empty Message, and any other result code, such as a plain cancel, posts nothing.
        switch (resultCode) {

            case 101:
                // QuanziAllFragment subscribes to Message and reloads its page 1;
                // QuanziFellowFragment does not subscribe, so it does not react.
                EventBus.getDefault().post(new Message());
                break;
            case 102:
                EventBus.getDefault().post(new Message());
                break;
            case 103:
                EventBus.getDefault().post(new Message());
                break;
        }
    }
}
