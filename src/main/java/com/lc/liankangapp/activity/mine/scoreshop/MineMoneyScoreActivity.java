/*
 * Shows the user's points, the points rule text, today's sign-in state and a row of seven sign-in
 * cells, and lets the user sign in or open the points shop. onInit wires the views and asks the
 * presenter for the points data. onSuccess paints the whole screen from the wallet in that reply.
 * A sign-in tap calls postMineSign, and onSingSuccess requests the points data again so the label
 * and the cells repaint. When no user id is stored, the screen opens LoginActivity and closes
 * itself.
 */
package com.lc.liankangapp.activity.mine.scoreshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineScoreDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineScorePresent;
import com.lc.liankangapp.mvp.view.MineScoreView;

public class MineMoneyScoreActivity extends BaseRxActivity<MineScorePresent> implements MineScoreView {
    /**
     * Rule text, points total, sign-in button and points-shop link; the first three are filled
     * from the wallet in onSuccess.
     */
    private TextView tv_rule, tv_score, tv_sign, tv_jifen_shop;
    /**
     * Backgrounds of the seven cells, first to seventh from the left; onSuccess marks a leading
     * run of them with bg_sign_yes and the rest with bg_sign_no.
     */
    private LinearLayout ll_one, ll_two, ll_three, ll_four, ll_five, ll_six, ll_seven;
    /**
     * Labels inside the seven cells; each is recoloured along with its cell, colorWhite when
     * marked and color_636167 otherwise.
     */
    private TextView tv_one, tv_two, tv_three, tv_four, tv_five, tv_six, tv_seven;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_money_score;
    }

    @Override
    protected void onInit(Bundle bundle) {
        mImmersionBar
                .statusBarDarkFont(true)//状态栏深色字体
                .statusBarColor(R.color.theme_bg)//状态栏颜色
                .fitsSystemWindows(true)
                .init();
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的积分");
        tv_rule = findViewById(R.id.tv_rule);
        tv_score = findViewById(R.id.tv_score);
        tv_sign = findViewById(R.id.tv_sign);
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No check against the current sign-in state is made here; the reply comes back in
                // onSingSuccess or onSingFail.
                mPresenter.postMineSign();
            }
        });
        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        ll_three = findViewById(R.id.ll_three);
        ll_four = findViewById(R.id.ll_four);
        ll_five = findViewById(R.id.ll_five);
        ll_six = findViewById(R.id.ll_six);
        ll_seven = findViewById(R.id.ll_seven);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);
        tv_four = findViewById(R.id.tv_four);
        tv_five = findViewById(R.id.tv_five);
        tv_six = findViewById(R.id.tv_six);
        tv_seven = findViewById(R.id.tv_seven);
        tv_jifen_shop = findViewById(R.id.tv_jifen_shop);
        tv_jifen_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the points shop on top of this screen, which stays open underneath.
                startActivity(new Intent(MineMoneyScoreActivity.this, ScoreShopActivity.class));
            }
        });
        // Requests the points data, whose reply lands in onSuccess or onFail; this call comes
        // before the login check below.
        mPresenter.postMineScore();
        // TextUtils.isEmpty treats a null and an empty stored user id alike; either one sends the
        // user to LoginActivity and closes this screen.
        if (TextUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.UserId))) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected MineScorePresent bindPresenter() {
        return new MineScorePresent(this, this);
    }

    @Override
    public void onFail(String msg) {
        // A failed points request only shows the message; the views keep whatever they showed
        // before.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineScoreDate success) {
        // Every value painted here comes from the reply's wallet object.
        tv_rule.setText(success.getWallet().getIntegrationStr());
        tv_score.setText(success.getWallet().getIntegration() + "");
        // isSing 0 shows the sign-in prompt; any other value shows the already-signed label.
        if (success.getWallet().getIsSing() == 0) {
            tv_sign.setText("签到");
        } else {
            tv_sign.setText("已签到");
        }
        // data picks how many cells from the left are marked. For N from 0 to 7, the first N cells
        // get bg_sign_yes with colorWhite text and the rest get bg_sign_no with color_636167 text.
        // Any value outside 0 to 7 matches no branch and leaves the cells as they were.
        if (success.getWallet().getData() == 0) {
            // 0: no cell is marked, so all seven get the unmarked background.
            ll_one.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_two.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_three.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_four.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_five.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_six.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_seven.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            // All seven labels take color_636167 to match their unmarked cells.
            tv_one.setTextColor(getResources().getColor(R.color.color_636167));
            tv_two.setTextColor(getResources().getColor(R.color.color_636167));
            tv_three.setTextColor(getResources().getColor(R.color.color_636167));
            tv_four.setTextColor(getResources().getColor(R.color.color_636167));
            tv_five.setTextColor(getResources().getColor(R.color.color_636167));
            tv_six.setTextColor(getResources().getColor(R.color.color_636167));
            tv_seven.setTextColor(getResources().getColor(R.color.color_636167));
        } else if (success.getWallet().getData() == 1) {
            // 1: only the first cell is marked and cells two to seven stay unmarked.
            ll_one.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_two.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_three.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_four.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_five.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_six.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_seven.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            // Only the first label turns colorWhite; the other six keep color_636167.
            tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_two.setTextColor(getResources().getColor(R.color.color_636167));
            tv_three.setTextColor(getResources().getColor(R.color.color_636167));
            tv_four.setTextColor(getResources().getColor(R.color.color_636167));
            tv_five.setTextColor(getResources().getColor(R.color.color_636167));
            tv_six.setTextColor(getResources().getColor(R.color.color_636167));
            tv_seven.setTextColor(getResources().getColor(R.color.color_636167));
        } else if (success.getWallet().getData() == 2) {
            // 2: cells one and two are marked and cells three to seven are not.
            ll_one.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_two.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_three.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_four.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_five.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_six.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_seven.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            // Labels one and two turn colorWhite and labels three to seven take color_636167.
            tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_two.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_three.setTextColor(getResources().getColor(R.color.color_636167));
            tv_four.setTextColor(getResources().getColor(R.color.color_636167));
            tv_five.setTextColor(getResources().getColor(R.color.color_636167));
            tv_six.setTextColor(getResources().getColor(R.color.color_636167));
            tv_seven.setTextColor(getResources().getColor(R.color.color_636167));
        } else if (success.getWallet().getData() == 3) {
            // 3: cells one to three are marked and cells four to seven are not.
            ll_one.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_two.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_three.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_four.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_five.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_six.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_seven.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            // Labels one to three turn colorWhite and labels four to seven take color_636167.
            tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_two.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_three.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_four.setTextColor(getResources().getColor(R.color.color_636167));
            tv_five.setTextColor(getResources().getColor(R.color.color_636167));
            tv_six.setTextColor(getResources().getColor(R.color.color_636167));
            tv_seven.setTextColor(getResources().getColor(R.color.color_636167));
        } else if (success.getWallet().getData() == 4) {
            // 4: cells one to four are marked and cells five to seven are not.
            ll_one.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_two.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_three.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_four.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_five.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_six.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_seven.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            // Labels one to four turn colorWhite and labels five to seven take color_636167.
            tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_two.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_three.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_four.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_five.setTextColor(getResources().getColor(R.color.color_636167));
            tv_six.setTextColor(getResources().getColor(R.color.color_636167));
            tv_seven.setTextColor(getResources().getColor(R.color.color_636167));
        } else if (success.getWallet().getData() == 5) {
            // 5: cells one to five are marked and cells six and seven are not.
            ll_one.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_two.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_three.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_four.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_five.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_six.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            ll_seven.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            // Labels one to five turn colorWhite and labels six and seven take color_636167.
            tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_two.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_three.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_four.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_five.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_six.setTextColor(getResources().getColor(R.color.color_636167));
            tv_seven.setTextColor(getResources().getColor(R.color.color_636167));
        } else if (success.getWallet().getData() == 6) {
            // 6: cells one to six are marked and only the seventh is not.
            ll_one.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_two.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_three.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_four.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_five.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_six.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_seven.setBackground(getResources().getDrawable(R.mipmap.bg_sign_no));
            // Labels one to six turn colorWhite and only the seventh takes color_636167.
            tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_two.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_three.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_four.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_five.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_six.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_seven.setTextColor(getResources().getColor(R.color.color_636167));
        } else if (success.getWallet().getData() == 7) {
            // 7: all seven cells are marked, the only branch with no unmarked cell.
            ll_one.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_two.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_three.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_four.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_five.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_six.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            ll_seven.setBackground(getResources().getDrawable(R.mipmap.bg_sign_yes));
            // All seven labels turn colorWhite.
            tv_one.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_two.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_three.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_four.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_five.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_six.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_seven.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public void onSingFail(String msg) {
        // A failed sign-in only shows the message; the label and the cells keep their current
        // state.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSingSuccess(NullDate success) {
        Toast.makeText(mContext, "签到成功", Toast.LENGTH_SHORT).show();
        // Requests the points data again, so onSuccess repaints the total, the sign-in label and
        // the cells with the new state.
        mPresenter.postMineScore();
    }
}
