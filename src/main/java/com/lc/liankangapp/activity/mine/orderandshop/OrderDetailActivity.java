/*
 * Shows one shop order and the actions allowed in its current status. onInit binds the views, sets
 * up the goods list with an empty adapter and, as its last step, asks the presenter for the detail
 * by the "id" intent extra. onSuccess then sets button visibility from orderStatus, fills the
 * address, amounts, payment type and goods, and keeps orderId, trueMoney, courierNumber and
 * listTalk for later clicks. onClick sends those stored values to the presenter (confirm receipt,
 * delete, cancel) or to other screens (pay, review, courier tracking, chat, home). Each action's
 * success callback toasts the server message and finishes the activity.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.StringUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.shop.OrderPayActivity;
import com.lc.liankangapp.activity.shop.ShopHomeActivity;
import com.lc.liankangapp.adapter.OrderDetailAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineOrderDetailData;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.TalkGoodsEntity;
import com.lc.liankangapp.mvp.presenter.OrderDetailPresent;
import com.lc.liankangapp.mvp.view.OrderDetailView;
import com.lc.liankangapp.sanfang.huanxin.ChatAcActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseRxActivity<OrderDetailPresent> implements OrderDetailView, View.OnClickListener {

    private OrderDetailAdapter adapter;
    private TextView tv_del, tv_get, tv_wuliu, tv_kefu;
    private ImageView iv_type;
    private TextView tv_type, tv_time_pay, tv_pay, tv_back, tv_talk;
    private RelativeLayout rl_bottom, rl_pay_type;

    /**
     * orderId, trueMoney, courierNumber and listTalk are filled only in onSuccess, so a click
     * handled before the detail has loaded sees null in them.
     */
    private String orderId;
    private String trueMoney;
    /**
     * Assigned in onInit, so it points to the most recently initialised instance until that
     * instance is destroyed.
     */
    public static OrderDetailActivity instance;
    private String courierNumber;
    private List<TalkGoodsEntity> listTalk;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected OrderDetailPresent bindPresenter() {
        return new OrderDetailPresent(this, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Published before anything else so that other code holding the static reference sees this
        // screen while it is set up.
        instance = this;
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
        rl_bottom = findViewById(R.id.rl_bottom);
        iv_type = findViewById(R.id.iv_type);
        tv_type = findViewById(R.id.tv_type);
        tv_time_pay = findViewById(R.id.tv_time_pay);
        tv_pay = findViewById(R.id.tv_pay);
        tv_back = findViewById(R.id.tv_back_pay);
        tv_talk = findViewById(R.id.tv_talk);
        tv_del = findViewById(R.id.tv_del);
        tv_get = findViewById(R.id.tv_get);
        tv_wuliu = findViewById(R.id.tv_wuliu);
        tv_pay.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_talk.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        tv_get.setOnClickListener(this);
        tv_wuliu.setOnClickListener(this);
        tv_kefu = findViewById(R.id.tv_kefu);
        TextView tv_home = findViewById(R.id.tv_home);
        tv_kefu.setOnClickListener(this);
        tv_home.setOnClickListener(this);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_tel = findViewById(R.id.tv_tel);
        tv_address = findViewById(R.id.tv_address);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_true_money = findViewById(R.id.tv_true_money);
        rl_pay_type = findViewById(R.id.rl_pay_type);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_order_num = findViewById(R.id.tv_order_num);
        RecyclerView rv_goods = findViewById(R.id.rv_goods);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The adapter starts with null data; onSuccess later supplies the goods list, the order
        // status and the order id.
        adapter = new OrderDetailAdapter(this, null);
        rv_goods.setLayoutManager(manager);
        rv_goods.setAdapter(adapter);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        // Sent last, after every view field has been assigned, because onSuccess writes into all
        // of them.
        mPresenter.getOrderDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void onFail(String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this object, so destroying an older screen does not
        // wipe the reference to a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private TextView tv_beizhu;

    private TextView tv_pay_type, tv_user_name, tv_tel, tv_address, tv_all_money, tv_true_money, tv_create_time, tv_order_num;

    @Override
    public void onSuccess(MineOrderDetailData data) {
        if (!StringUtils.isEmpty(data.isHx) && "1".equals(data.isHx)) {
            tv_kefu.setVisibility(View.VISIBLE);
        } else {
            tv_kefu.setVisibility(View.GONE);
        }
        tv_beizhu.setText(data.getOrder().getBuyerMessage());
        // orderStatus 6 and 3 both read "交易成功" and show delete; 6 shows the review button, while 3
        // makes it INVISIBLE so it keeps its space. 0 hides the payment-type row and shows pay and
        // cancel with the closing time; 1 and any unlisted status hide the whole bottom bar; 2
        // shows confirm receipt and logistics. Views no branch touches keep their layout
        // visibility.
        if (data.getOrder().getOrderStatus() == 6) {
            tv_talk.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.VISIBLE);
            tv_type.setText("交易成功");
            iv_type.setImageResource(R.mipmap.icon_order_detail_yes);
        } else if (data.getOrder().getOrderStatus() == 0) {
            rl_pay_type.setVisibility(View.GONE);
            tv_pay.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.VISIBLE);
            tv_type.setText("等待买家付款");
            iv_type.setImageResource(R.mipmap.icon_order_detail_pay);
            tv_time_pay.setVisibility(View.VISIBLE);
            // The close time is shown as given, with the text "关闭订单" appended directly after it
            // and no separator.
            tv_time_pay.setText(data.getOrder().getCloseTime() + "关闭订单");
        } else if (data.getOrder().getOrderStatus() == 1) {
            rl_bottom.setVisibility(View.GONE);
            tv_type.setText("已付款，待发货");
            iv_type.setImageResource(R.mipmap.icon_order_detail_car);
        } else if (data.getOrder().getOrderStatus() == 2) {
            tv_get.setVisibility(View.VISIBLE);
            tv_wuliu.setVisibility(View.VISIBLE);
            tv_type.setText("商家已发货");
            iv_type.setImageResource(R.mipmap.icon_order_detail_car);
        } else if (data.getOrder().getOrderStatus() == 3) {
            tv_talk.setVisibility(View.INVISIBLE);
            tv_del.setVisibility(View.VISIBLE);
            tv_type.setText("交易成功");
            iv_type.setImageResource(R.mipmap.icon_order_detail_yes);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        tv_user_name.setText(data.getAddress().getName());
        tv_tel.setText(data.getAddress().getMobile());
        // Province, city, area and street are joined with no separators, so any spacing must
        // already be inside the values.
        tv_address.setText(data.getAddress().getProvince() + data.getAddress().getCity() + data.getAddress().getArea() + data.getAddress().getAddress());
        tv_all_money.setText("¥ " + data.getOrder().getOrderPrice());
        // Kept as text so that the pay click can pass it to the payment screen unchanged.
        trueMoney = data.getOrder().getActualCost() + "";
        courierNumber = data.getOrder().getCourierNumber();
        Spannable spannable = new SpannableString("¥ " + data.getOrder().getActualCost());
        // AbsoluteSizeSpan(int) sizes are in pixels. For "¥ 99.00" (7 chars): index 0 at 42 px,
        // indices 1–4 (" 99.") at 62 px, and the last two characters "00" at 42 px. The last two
        // characters are always made small, whatever the amount's format.
        spannable.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(62), 1, spannable.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(42), spannable.length() - 2, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_true_money.setText(spannable);
        // Pay types 1, 2 and 3 map to WeChat, Alipay and balance; any other value leaves the text
        // the layout set.
        if (data.getOrder().getPayType() == 1) {
            tv_pay_type.setText("微信支付");
        } else if (data.getOrder().getPayType() == 2) {
            tv_pay_type.setText("支付宝支付");
        } else if (data.getOrder().getPayType() == 3) {
            tv_pay_type.setText("余额支付");
        }
        orderId = data.getOrder().getId() + "";
        tv_order_num.setText(data.getOrder().getOrderNo());
        tv_create_time.setText(data.getOrder().getCreateTime());
        // Rebuilt on every load from the same goods list that the adapter gets, one entry per item
        // in order, holding image, name and spec for the review screen.
        listTalk = new ArrayList<>();
        // An empty goods list gives an empty listTalk.
        for (int i = 0; i < data.getOrderGoods().size(); i++) {
            TalkGoodsEntity entity = new TalkGoodsEntity();
            entity.setImg(data.getOrderGoods().get(i).getCoverImg());
            entity.setTitle(data.getOrderGoods().get(i).getGoodsName());
            entity.setInfo(data.getOrderGoods().get(i).getGoodsStandardNames());
            listTalk.add(entity);
        }
        adapter.setData(data.getOrderGoods());
        adapter.setType(data.getOrder().getOrderStatus());
        adapter.setOrderId(orderId);
    }

    @Override
    public void onBackSuccess(NullDate date, String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onGetSuccess(NullDate date, String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDelSuccess(NullDate date, String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                Intent i = new Intent(this, ShopHomeActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.tv_wuliu:
                String url = ConstantHttp.WULIU_URL + courierNumber;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Opens the courier-tracking page for the stored courier number in whatever app
                // handles ACTION_VIEW for that URL.
                mContext.startActivity(intent);
                break;
            case R.id.tv_get:
                mPresenter.getOrderGet(orderId);
                break;
            case R.id.tv_del:
                mPresenter.getOrderDel(orderId);
                break;
            case R.id.tv_talk:
                Intent intent1 = new Intent(this, OrderTalkActivity.class);
                intent1.putExtra("id", orderId + "");
                // The cast works because listTalk is assigned an ArrayList, which implements
                // Serializable.
                intent1.putExtra("bean", (Serializable) listTalk);
                startActivity(intent1);
                break;
            case R.id.tv_back_pay:
                mPresenter.getOrderBack(orderId);
                break;
            case R.id.tv_pay:
                // Stores "shop" under the key payType in the key-value store before the payment
                // screen opens.
                KVSpUtils.encode("payType", "shop");
                Intent intent2 = new Intent(this, OrderPayActivity.class);
                // The order number passed on comes from the "orderNo" extra of the launching
                // intent, not from the loaded detail; the price is the stored actual cost text.
                intent2.putExtra("order", getIntent().getStringExtra("orderNo"));
                intent2.putExtra("price", trueMoney);
                startActivity(intent2);
                break;
            case R.id.tv_kefu:
                // Same gate as the refund screen: no stored token leads to login; with a token,
                // chat opens only if the chat client has logged in before, otherwise login again.
                if (StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))) {
                    Intent intent3 = new Intent(this, LoginActivity.class);
                    startActivity(intent3);
                } else {
                    boolean isLoggedInBefore = ChatClient.getInstance().isLoggedInBefore();
                    if (isLoggedInBefore) {
                        Intent intent4 = new IntentBuilder(this)
                                .setTargetClass(ChatAcActivity.class)
                                .setTitleName("客服")
                                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                                .build();
                        startActivity(intent4);
                    } else {
                        Intent intent5 = new Intent(this, LoginActivity.class);
                        startActivity(intent5);
                    }
                }
                break;
        }
    }

}
