/*
 * Shows the user's QR code for face-to-face scanning. onInit sets up the header, keeps the image
 * view and asks EWMPresent for the data, and the reply arrives in onSuccess. The code's image
 * address is read from the reply's page object and loaded with Glide.
 */
package com.lc.liankangapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.MineVisitDate;
import com.lc.liankangapp.mvp.presenter.EWMPresent;
import com.lc.liankangapp.mvp.view.EWMView;

public class MineEWMActivity extends BaseRxActivity<EWMPresent> implements EWMView {
    private ImageView iv_ewm;
    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();

        LinearLayout back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("面对面扫码");

        // Kept in a field because onSuccess runs later and loads the image into it.
        iv_ewm = findViewById(R.id.iv_ewm);

        // Requested once, from onInit; coming back to this screen does not fetch it again.
        mPresenter.getEWM();
    }

    @Override
    protected EWMPresent bindPresenter() {
        return new EWMPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_ewm;
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(MineVisitDate result) {
        // Glide shows the same drawable while the request runs and if it fails, and
        // Glide.with(this) ties the request to this activity's lifecycle.
        Glide.with(this).load(result.getPage().getQrCode())
                .error(R.mipmap.icon_zhengzhan) //请求失败时显示的图片
                .placeholder(R.mipmap.icon_zhengzhan) //请求中显示的图片
                .into(iv_ewm);
    }
}
