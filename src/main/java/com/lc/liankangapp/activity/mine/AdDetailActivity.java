/*
 * Shows one ad that the caller passes in. The "name" extra becomes the title, the "img" extra URL
 * is loaded into the image view, and the "info" extra is rendered as HTML in the web view. No
 * presenter is bound, so nothing is fetched and all content comes from the launching Intent.
 */
package com.lc.liankangapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.bumptech.glide.Glide;
import com.lc.liankangapp.R;

public class AdDetailActivity extends BaseRxActivity {

    private ImageView iv;
    private WebView wv;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_ad_detail;
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        iv = (ImageView) findViewById(R.id.iv);
        wv = (WebView) findViewById(R.id.wv);

        // JavaScript and zoom are turned off and SINGLE_COLUMN layout is used, so the HTML shows
        // as static content fitted to the view width.
        wv.getSettings().setJavaScriptEnabled(false);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        Glide.with(this).load(getIntent().getStringExtra("img")).error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan).into(iv);
        // With a null base URL the page loads as about:blank, so relative links or images in the
        // HTML have no host to resolve against.
        wv.loadDataWithBaseURL(null, getIntent().getStringExtra("info"), "text/html", "utf-8", null);
    }
}
