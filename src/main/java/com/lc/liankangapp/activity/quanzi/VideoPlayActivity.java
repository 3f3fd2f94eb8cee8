/*
 * Plays the video whose address arrives as the "path" intent extra, starting it as soon as the
 * screen opens. The back key goes first to the player and closes the screen only when the player
 * does not handle it. Pausing the activity releases every player. A rotation locks the screen to
 * the orientation it turned to and shows a toast naming it.
 */
package com.lc.liankangapp.activity.quanzi;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jzvd.JzvdStd;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.liankangapp.R;

public class VideoPlayActivity extends BaseRxActivity {

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置视频地址
        JzvdStd jzVideo =  findViewById(R.id.jz_video);
        String path= getIntent().getStringExtra("path");
        // The title argument is an empty string; nothing else here reads path, so a missing extra
        // reaches the player as null.
        jzVideo.setUp(path, "", 0);
        //自动开始
        jzVideo.startVideo();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // No presenter is bound; this screen makes no requests of its own.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Requesting the reported orientation fixes the screen there, so later sensor turns no
        // longer rotate it until another configuration change arrives.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Toast.makeText(this,"当前屏幕为横屏",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,"当前屏幕为竖屏",Toast.LENGTH_SHORT).show();
            //竖向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player handled the press itself, and then the activity
        // stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is started only in onInit, so returning to this screen after a pause does not
        // restart the video.
        JzvdStd.releaseAllVideos();
    }
}
