/*
 * Invitation screen. It loads the user's invite data through MineVisitPresent and shows points,
 * invite count and an HTML body in a WebView. onInit sends the request once, and onSuccess fills
 * the views and stores the share link the share button needs. Users with no stored id are sent to
 * LoginActivity.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineVisitDate;
import com.lc.liankangapp.mvp.presenter.MineVisitPresent;
import com.lc.liankangapp.mvp.view.MineVisitView;
import com.lc.liankangapp.view.SharePopupWindow;

public class MineVisitActivity extends BaseRxActivity<MineVisitPresent> implements MineVisitView {

    private WebView wv;
    private TextView tv_score_num,tv_people_num;
    /**
     * The share link from the last successful response; it stays null until onSuccess runs.
     */
    private String urlShare;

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
        tv_title.setText("邀请有礼");

        TextView tv_ewm = findViewById(R.id.tv_ewm);
        tv_ewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineVisitActivity.this,MineEWMActivity.class));
            }
        });

        // finish() does not end onInit, so the request and view setup below still run after the
        // login screen is started.
        if (KVSpUtils.decodeString(ConstantHttp.UserId).equals("")){
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }

        mPresenter.getVisit();

        tv_score_num = findViewById(R.id.tv_score_num);
        tv_people_num = findViewById(R.id.tv_people_num);

        wv = findViewById(R.id.wv);
        // JavaScript and zoom are off for the server-supplied HTML, and SINGLE_COLUMN lays the
        // content out in one column to fit the view width.
        wv.getSettings().setJavaScriptEnabled(false);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        RelativeLayout rl_all = findViewById(R.id.rl_all);
        // The share popup is created once and anchored to the root layout, and each tap shows it
        // at the bottom of that layout.
        SharePopupWindow mShareWindow = new SharePopupWindow(this, rl_all);
        TextView tv_share = findViewById(R.id.tv_share);

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // urlShare stays null until onSuccess sets it, so a tap before the response does
                // nothing.
                if (urlShare == null) {
                    return;
                }
                mShareWindow.showAtLocation(rl_all, Gravity.BOTTOM, 0, 0);
                mShareWindow.setPlayId(1,urlShare,4);
            }
        });
    }

    @Override
    protected MineVisitPresent bindPresenter() {
        return new MineVisitPresent(this,this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_visit;
    }

    /**
     * Failures are ignored: no message is shown, and urlShare stays null, so the share button
     * keeps doing nothing.
     */
    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(MineVisitDate mMineVisitDate) {

        // Stores the invite link for the share button.
        urlShare = mMineVisitDate.getPage().getInvite();

        // Concatenating with "" makes the argument a String, so setText shows the value itself; a
        // bare number would instead be read as a resource id.
        tv_score_num.setText(""+mMineVisitDate.getPage().getIntegration());
        tv_people_num.setText(""+mMineVisitDate.getPage().getInvitationNum());

        // The invitation HTML is rendered with no base URL, as UTF-8 text/html.
        wv.loadDataWithBaseURL(null, mMineVisitDate.getPage().getInvitation(), "text/html", "utf-8", null);
    }
}
