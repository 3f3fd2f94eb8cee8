/*
 * Shows one refund (after-sale) record: onInit wires the toolbar and views and asks the presenter
 * for the detail using the "id" extra from the launching intent. The presenter answers through the
 * OrderBackDetailView callbacks: onSuccess fills the views from the refund info, onFail toasts the
 * message. The delete button calls the presenter with the same id, and onDelSuccess toasts and
 * closes the screen. The customer-service and home buttons share onClick, which checks login state
 * before opening chat.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.shop.ShopHomeActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineOrderBackDetailData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.OrderBackDetailPresent;
import com.lc.liankangapp.mvp.view.OrderBackDetailView;
import com.lc.liankangapp.sanfang.huanxin.ChatAcActivity;

public class OrderBackDetailActivity extends BaseRxActivity<OrderBackDetailPresent> implements OrderBackDetailView, View.OnClickListener {
    private TextView tv_del, tv_type, tv_time_pay, tv_kefu;
    private ImageView iv_goods;
    private TextView tv_good_title, tv_info, tv_reason, tv_money, tv_number, tv_create_time;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_back_order_detail;
    }

    @Override
    protected OrderBackDetailPresent bindPresenter() {
        return new OrderBackDetailPresent(this, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = findViewById(R.id.toolbar_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.toolbar_title);
        tv_title.setText("订单详情");
        // The request is sent before the fields below are assigned, yet onSuccess writes into
        // them, so the result has to arrive after onInit has returned.
        mPresenter.getOrderDetail(getIntent().getStringExtra("id"));
        tv_del = findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is re-read from the intent on each click rather than cached, so it is the
                // same "id" extra used for the detail request.
                mPresenter.getOrderDel(getIntent().getStringExtra("id"));
            }
        });
        tv_type = findViewById(R.id.tv_type);
        tv_time_pay = findViewById(R.id.tv_time_pay);
        tv_kefu = findViewById(R.id.tv_kefu);
        TextView tv_home = findViewById(R.id.tv_home);
        tv_kefu.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        iv_goods = findViewById(R.id.iv_goods);
        tv_good_title = findViewById(R.id.tv_good_title);
        tv_info = findViewById(R.id.tv_info);
        tv_reason = findViewById(R.id.tv_reason);
        tv_money = findViewById(R.id.tv_money);
        tv_number = findViewById(R.id.tv_number);
        tv_create_time = findViewById(R.id.tv_create_time);
    }

    @Override
    public void onFail(String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineOrderBackDetailData data) {
        // The customer-service button is shown only when isHx is exactly "1"; null, empty or any
        // other value hides it with GONE so it takes no space.
        if (!StringUtils.isEmpty(data.isHx) && "1".equals(data.isHx)) {
            tv_kefu.setVisibility(View.VISIBLE);
        } else {
            tv_kefu.setVisibility(View.GONE);
        }
        // Maps refundStatus 0–4 to a status label; statuses 0 and 1 also hide the delete button,
        // status 2 is the only one that makes the refund-time view visible, and any other value
        // leaves the label and buttons as the layout set them.
        if (data.getInfo().getRefundStatus() == 0) {
            tv_type.setText("退款中");
            tv_del.setVisibility(View.GONE);
        } else if (data.getInfo().getRefundStatus() == 1) {
            tv_type.setText("申请中");
            tv_del.setVisibility(View.GONE);
        } else if (data.getInfo().getRefundStatus() == 2) {
            tv_type.setText("退款完成");
            tv_time_pay.setVisibility(View.VISIBLE);
        } else if (data.getInfo().getRefundStatus() == 3) {
            tv_type.setText("退款失败");
        } else if (data.getInfo().getRefundStatus() == 4) {
            tv_type.setText("取消退款");
        }
        // The refund time is written for every status, but it is seen only where a branch above,
        // or the layout, made the view visible.
        tv_time_pay.setText(data.getInfo().getRefundTime());
        // The cover is center-cropped and then given 10 px rounded corners; the same drawable
        // serves as placeholder while loading and as fallback on error.
        Glide.with(this).load(data.getInfo().getCoverImg()).apply(new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners(10))).error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan).into(iv_goods);
        tv_good_title.setText(data.getInfo().getGoodsName());
        tv_info.setText(data.getInfo().getGoodsStandardName());
        tv_reason.setText(data.getInfo().getRefundReason());
        // For a refund price of 25.5 this shows "¥ 25.5"; the number is concatenated as the getter
        // returns it, with no formatting.
        tv_money.setText("¥ " + data.getInfo().getRefundPrice());
        tv_number.setText(data.getInfo().getRefundNo());
        tv_create_time.setText(data.getInfo().getCreateTime());
    }

    @Override
    public void onDelSuccess(NullDate date, String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_kefu:
                // An empty stored token sends the user to login; with a token, chat opens only if
                // the chat client reports an earlier login, otherwise login is opened as well.
                if (StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    boolean isLoggedInBefore = ChatClient.getInstance().isLoggedInBefore();
                    if (isLoggedInBefore) {
                        Intent intent = new IntentBuilder(this)
                                .setTargetClass(ChatAcActivity.class)
                                .setTitleName("客服")
                                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                .build();
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_home:
                // Opens the shop home and finishes this screen so that back does not return to the
                // refund detail.
                Intent i = new Intent(this, ShopHomeActivity.class);
                startActivity(i);
                finish();
                break;
        }

    }
}
