/*
 * Shows how a points exchange ended and the order behind it. onInit picks the success or failure
 * look from one boolean, wires both buttons, then asks ScorePayDetailPresent for the order.
 * ScorePayDetailPresent is bound to this screen through bindPresenter, and the order card is
 * filled by onSuccess or left empty with a toast from onFail. The boolean is kept in mResultType
 * so the bottom button, clicked later, can still tell the two outcomes apart.
 */
package com.lc.liankangapp.activity.mine.scoreshop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.bumptech.glide.Glide;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.ScorePayDetailDate;
import com.lc.liankangapp.mvp.presenter.ScorePayDetailPresent;
import com.lc.liankangapp.mvp.view.ScorePayDetailView;
import com.lc.liankangapp.sanfang.PayResultActivity;

/**
 * Result of a score exchange, from the boolean extra PayResultActivity.EXTRA_PAY_RESULT (missing
 * reads as failed). The exchange order itself is loaded by the order number stored under KV
 * "orderNo" by ScoreExchangeActivity or ScoreHistoryAdapter.
 */
public class ScorePayResultActivity extends BaseRxActivity<ScorePayDetailPresent> implements ScorePayDetailView {

    /**
     * Set once in onInit; the button listener reads it again, so a success also closes the cashier
     * screen.
     */
    private boolean mResultType;
    private ImageView iv_goods;
    private TextView tv_title_goods, tv_score, tv_order, tv_time;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Dark status bar icons on the theme background; fitsSystemWindows keeps the layout below
        // the status bar.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout finish = findViewById(R.id.ll_finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The default false matters here: a start without the extra leaves any open cashier in
        // place when the button is pressed.
        mResultType = getIntent().getBooleanExtra(PayResultActivity.EXTRA_PAY_RESULT, false);
        TextView topicTitle = findViewById(R.id.tv_center);
        topicTitle.setText("兑换");
        ImageView ivPay = findViewById(R.id.iv_pay);
        TextView tvPay = findViewById(R.id.tv_pay);
        Button btn = findViewById(R.id.btn);
        // Icon, text, colour and button label all follow this one flag; for example true shows
        // "兑换成功" with "确认", false shows "支付失败" with "重新支付".
        if (mResultType) {
            ivPay.setImageResource(R.mipmap.icon_pay_success);
            tvPay.setText("兑换成功");
            tvPay.setTextColor(getResources().getColor(R.color.theme_color));
            btn.setText("确认");
        } else {
            ivPay.setImageResource(R.mipmap.icon_pay_fail);
            tvPay.setText("支付失败");
            tvPay.setTextColor(getResources().getColor(R.color.title_text_right_color));
            btn.setText("重新支付");
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success an open cashier is closed too; on failure only this screen closes,
                // leaving the cashier to try again.
                if (mResultType && ScoreOrderPayActivity.instance != null) {
                    ScoreOrderPayActivity.instance.finish();
                }
                finish();
            }
        });
        // These views are filled only in onSuccess, so they are looked up before the request below
        // is sent.
        iv_goods = findViewById(R.id.iv_goods);
        tv_title_goods = findViewById(R.id.tv_title_goods);
        tv_score = findViewById(R.id.tv_score);
        tv_order = findViewById(R.id.tv_order);
        tv_time = findViewById(R.id.tv_time);
        // The order number comes from KV storage, not from the intent, so the screen shows
        // whichever order number was stored last.
        mPresenter.getTop(KVSpUtils.decodeString("orderNo"));
    }

    @Override
    protected ScorePayDetailPresent bindPresenter() {
        return new ScorePayDetailPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_score_pay_result;
    }

    @Override
    public void onSuccess(ScorePayDetailDate result) {
        ScorePayDetailDate.InfoBean info = result.getInfo();
        // icon_zhengzhan shows while the cover loads and stays if the load fails.
        Glide.with(this).load(info.getCoverImg()).placeholder(R.mipmap.icon_zhengzhan)
                .error(R.mipmap.icon_zhengzhan).into(iv_goods);
        tv_title_goods.setText(info.getGoodsName());
        // Points show as the number followed by 积分; an integral of 300 gives "300积分".
        tv_score.setText(info.getIntegral() + "积分");
        tv_order.setText("订单编号：" + info.getOrderNo());
        tv_time.setText("兑换时间：" + info.getCreateTime());
    }

    @Override
    public void onFail(String msg) {
        // A failed order request only shows its message; the result state chosen in onInit stays
        // unchanged.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
