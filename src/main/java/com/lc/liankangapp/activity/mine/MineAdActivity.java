/*
 * Advertising info screen. At setup it asks MineAdPresent for the ad info, and onSuccess fills a
 * banner image, an HTML description, phone and email lines, and a two-column grid of cooperation
 * items. The bottom button dials the service number from that response after a CALL_PHONE
 * permission request. Until the response arrives, the grid adapter has no data and the phone
 * number is empty.
 */
package com.lc.liankangapp.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.AdAdapter;
import com.lc.liankangapp.mvp.bean.MineAdDate;
import com.lc.liankangapp.mvp.presenter.MineAdPresent;
import com.lc.liankangapp.mvp.view.MineAdView;
import com.lc.liankangapp.view.GridItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MineAdActivity extends BaseRxActivity<MineAdPresent> implements MineAdView {
    private ImageView iv;
    private WebView wv;
    private TextView tv_tel, tv_email;
    private AdAdapter adapter;
    /**
     * Filled in onSuccess and read when the button is tapped, so a tap before the data loads
     * builds the URI "tel:" with no number.
     */
    private String serviceTel = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_ad;
    }

    @Override
    protected MineAdPresent bindPresenter() {
        return new MineAdPresent(this, this);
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
        ((TextView) findViewById(R.id.tv_title)).setText("广告投放");

        iv = (ImageView) findViewById(R.id.iv);
        wv = (WebView) findViewById(R.id.wv);

        // Same static HTML setup as AdDetailActivity: no JavaScript, no zoom, single column.
        wv.getSettings().setJavaScriptEnabled(false);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_email = (TextView) findViewById(R.id.tv_email);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Starts with no data; setData in onSuccess supplies the cooperation list.
        adapter = new AdAdapter(this, null);
        rv.addItemDecoration(new GridItemDecoration(2, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(adapter);

        // One request at setup; the data is not refreshed on resume.
        mPresenter.getInfo();

        findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(serviceTel);
            }
        });
    }

    /**
     * Requests CALL_PHONE through RxPermissions. When granted, it opens the dialer with the number
     * through ACTION_DIAL; otherwise it shows a toast asking for the permission.
     */
    private void callPhone(String phone) {
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        // requestEachCombined emits one combined result for the listed permissions, and with a
        // single permission that result is its own outcome.
        rxPermissions.requestEachCombined(Manifest.permission.CALL_PHONE).subscribe(permission -> {
            if (permission.granted) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            } else {
                ToastUtils.showShort(mContext.getString(R.string.permission_please_call));
            }
        });
    }

    @Override
    public void onSuccess(MineAdDate mineAdDate) {

        Glide.with(this).load(mineAdDate.getInfo().getImg()).
                error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan).into(iv);
        // The HTML from the response is rendered with a null base URL, so it loads as about:blank.
        wv.loadDataWithBaseURL(null, mineAdDate.getInfo().getAdvertise(), "text/html", "utf-8", null);

        // Stored in the field so the call button uses the number from the latest response.
        serviceTel = mineAdDate.getInfo().getMobile();
        tv_tel.setText("电话： " + serviceTel);

        tv_email.setText("邮箱： " + mineAdDate.getInfo().getEmail());

        // Hands the cooperation list to the adapter created empty in onInit.
        adapter.setData(mineAdDate.getInfo().getCooperation());
    }

    @Override
    public void onFail(String message) {

    }
}
