/*
 * Shows one of several informational pages picked by the "type" intent extra, setting the title
 * and, for every type except "2", asking MineWebPresent for that page's content. The presenter
 * reports back through the MineWebView callbacks, and each success callback renders the returned
 * HTML string in the single shared WebView. For type "2" a version panel is shown instead and no
 * request is made. Failure callbacks only show the server message as a toast.
 */
package com.lc.liankangapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.CZSMDate;
import com.lc.liankangapp.mvp.bean.GuanYuDate;
import com.lc.liankangapp.mvp.bean.XieyiDate;
import com.lc.liankangapp.mvp.bean.YinsiDate;
import com.lc.liankangapp.mvp.bean.ZhengjianDate;
import com.lc.liankangapp.mvp.presenter.MineWebPresent;
import com.lc.liankangapp.mvp.view.MineWebView;

public class MineWebActivity extends BaseRxActivity<MineWebPresent> implements MineWebView{
    private WebView wv;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        LinearLayout ll_version = findViewById(R.id.ll_version);
        wv = findViewById(R.id.wv);
        // The content is server-supplied HTML shown as a static document, so scripts stay off,
        // zooming is disabled and SINGLE_COLUMN lays text out to the view width.
        wv.getSettings().setJavaScriptEnabled(false);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false );
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The extra is compared against "1" to "6" in turn. Any other value leaves the title
        // unset, keeps wv in its layout state and sends no request.
        if (getIntent().getStringExtra("type").equals("1")){
            tv_title.setText("关于");
            wv.setVisibility(View.VISIBLE);
          mPresenter.postGuanyu();
        }else if (getIntent().getStringExtra("type").equals("2")){
            // Type "2" only reveals ll_version; wv is not made visible and no presenter call
            // follows.
            ll_version.setVisibility(View.VISIBLE);

            tv_title.setText("版本介绍");
        }else if (getIntent().getStringExtra("type").equals("3")){
            tv_title.setText("证照信息");
            wv.setVisibility(View.VISIBLE);
            mPresenter.postZhengjian();

        }else if (getIntent().getStringExtra("type").equals("4")){
            tv_title.setText("用户协议");
            wv.setVisibility(View.VISIBLE);
            mPresenter.postXieyi();

        }else if (getIntent().getStringExtra("type").equals("5")){
            tv_title.setText("隐私政策");
            wv.setVisibility(View.VISIBLE);
            mPresenter.postYinsi();

        }else if (getIntent().getStringExtra("type").equals("6")){
            tv_title.setText("充值说明");
            wv.setVisibility(View.VISIBLE);
            mPresenter.postCZSM();

        }

    }

    @Override
    protected MineWebPresent bindPresenter() {
        return new MineWebPresent(this, this);
    }

    @Override
    public void onGuanyuF(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onGuanyuS(GuanYuDate date) {
        String htmlString = date.getIntroduce();
        // A null base URL gives relative links or images in the markup nothing to resolve against;
        // the string is passed as UTF-8 text/html.
        wv.loadDataWithBaseURL(null, htmlString, "text/html",  "utf-8", null);

    }

    @Override
    public void onZhengjianF(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onZhengjianS(ZhengjianDate date) {
        String htmlString = date.getCertificate();
        wv.loadDataWithBaseURL(null, htmlString, "text/html",  "utf-8", null);
    }

    @Override
    public void onXieyiF(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onXieyiS(XieyiDate date) {
        String htmlString = date.getAgreement();
        wv.loadDataWithBaseURL(null, htmlString, "text/html",  "utf-8", null);
    }

    @Override
    public void onYinsi(YinsiDate date) {
        // Same rendering as the other success callbacks; each result type carries its HTML in a
        // differently named field.
        String htmlString = date.getYsty();
        wv.loadDataWithBaseURL(null, htmlString, "text/html",  "utf-8", null);
    }

    @Override
    public void onCZSM(CZSMDate date) {
        String htmlString = date.getCzsm();
        wv.loadDataWithBaseURL(null, htmlString, "text/html",  "utf-8", null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_web;
    }
}
