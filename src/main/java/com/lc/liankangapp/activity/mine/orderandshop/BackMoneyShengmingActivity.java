/*
 * Shows the refund terms in a WebView. onInit sets up the title bar and a single-column WebView
 * with scripting and zoom turned off, then asks the presenter for the text. The presenter answers
 * through onSuccess, which renders the returned HTML, or through onFail, which shows the error as
 * a toast.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ShengmingDate;
import com.lc.liankangapp.mvp.presenter.BackMoneyShengmingPresent;
import com.lc.liankangapp.mvp.view.BackShengmingView;

public class BackMoneyShengmingActivity extends BaseRxActivity<BackMoneyShengmingPresent> implements BackShengmingView {

    private WebView wv;

    @Override
    protected void onInit(Bundle bundle) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_title)).setText("退款条约声明");

        wv=findViewById(R.id.wv);
        // JavaScript stays off, so the server's HTML is shown as static markup only.
        wv.getSettings().setJavaScriptEnabled(false);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // The request is sent only after wv is assigned, because onSuccess writes straight into
        // wv.
        mPresenter.getOrderList();
    }

    @Override
    protected BackMoneyShengmingPresent bindPresenter() {
        return new  BackMoneyShengmingPresent(this, this);
    }

    @Override
    public void onFail(String errorMessages) {
        Toast.makeText(this, errorMessages, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ShengmingDate shengmingDate) {
        // The HTML string is loaded directly as UTF-8 text/html with no base URL and no history
        // URL.
        wv.loadDataWithBaseURL(null,shengmingDate.getSalesReturn(),"text/html","utf-8",null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shengming;
    }
}
