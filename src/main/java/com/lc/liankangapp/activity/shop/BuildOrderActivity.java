/*
 * Builds the order-confirmation screen for the cart goods passed in the intent extra "bean". It
 * lists the goods, totals their pieces, goods price and per-item shipping, and turns each item
 * into a StgoodsEntityListBean for submission. An address id must be set before submitting, either
 * from the default address given to onSuccess after getAddress() in onInit, or from the address
 * picker's result. The submit button sends the note, address id, shipping total and the JSON of
 * listBuild through the presenter. onBuildSuccess then passes the order number and price to
 * OrderPayActivity and closes this screen.
 */
package com.lc.liankangapp.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.MineAddressActivity;
import com.lc.liankangapp.adapter.BuildOrderGoodsAdapter;
import com.lc.liankangapp.mvp.bean.BuildOrderDate;
import com.lc.liankangapp.mvp.bean.GoodsCarBean;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.StgoodsEntityListBean;
import com.lc.liankangapp.mvp.presenter.BuildOrderPresent;
import com.lc.liankangapp.mvp.view.BuildOrderView;
import com.lc.liankangapp.utils.GsonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * 创建订单
 * */
public class BuildOrderActivity extends BaseRxActivity<BuildOrderPresent> implements BuildOrderView, View.OnClickListener {
    private BuildOrderGoodsAdapter adapter;
    private TextView tv_address;
    private TextView tv_name;
    private TextView tv_address_zhanwei;
    private EditText et_message;

    List<GoodsCarBean> list;//确认购买的商品列表
    /**
     * Submission payload built once in onInit, with one entry per goods line in the same order as
     * the intent list; it is turned into JSON only when the submit button is pressed.
     */
    private List<StgoodsEntityListBean> listBuild;
    /**
     * Null until an address arrives, and set to "" when there is no default address; onClick
     * refuses to submit in both cases.
     */
    private String addressId;//地址id
    GoodsCarBean bean;

    /**
     * Sum of every item's shipping string parsed as a double; it is kept as a field because
     * onClick sends it again with the order.
     */
    private double yunfei;//运费

    @Override
    protected void onInit(Bundle savedInstanceState) {

        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        ((LinearLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("填写订单");

        ((RelativeLayout) findViewById(R.id.rl_address)).setOnClickListener(this);
        ((Button) findViewById(R.id.bt)).setOnClickListener(this);

        // The extra is read as a serialized list of GoodsCarBean; the same list feeds both the
        // adapter and the totals loop below.
        List<GoodsCarBean> beanList = (List<GoodsCarBean>) getIntent().getSerializableExtra("bean");

        listBuild=new ArrayList<>();
        RecyclerView rv = findViewById(R.id.rv);

        adapter = new BuildOrderGoodsAdapter(this, beanList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

        // gs counts pieces and zj sums quantity times unit price. Example: items (num 2, price
        // 10.0, shipping "5") and (num 1, price 3.5, shipping "0") give gs 3, zj 23.5 and yunfei
        // 5.0, shown as ¥ 23.50, ¥ 28.50 payable and 共3件商品.
        int gs=0;
        double zj = 0;
        yunfei = 0;
        for (int i = 0; i < beanList.size(); i++) {
            StgoodsEntityListBean bean=new StgoodsEntityListBean();

            gs+=beanList.get(i).getNum();
            zj += beanList.get(i).getNum() * beanList.get(i).getPrice();
            // Shipping is added once per goods line, whatever that line's quantity is.
            yunfei += Double.parseDouble(beanList.get(i).getYunfei());

            // The entry's id is the item's type id and goodsId is the item id; count and price go
            // over as strings.
            bean.setId(beanList.get(i).getTypeId());
            bean.setGoodsId(beanList.get(i).getId());
            bean.setBuyCount(""+beanList.get(i).getNum());
            bean.setPrice(""+beanList.get(i).getPrice());

            listBuild.add(bean);
        }
        // The payable total adds shipping to the goods total, while the delivery line prints
        // yunfei without this 0.00 format, e.g. ¥ 5.0.
        DecimalFormat df = new DecimalFormat("0.00");
        ((TextView) findViewById(R.id.tv_all_money)).setText("¥ " + df.format(zj));
        ((TextView) findViewById(R.id.tv_true_money)).setText("¥ " + df.format(zj + yunfei));
        ((TextView) findViewById(R.id.tv_size)).setText("共"+gs+"件商品");

        ((TextView) findViewById(R.id.tv_peisong)).setText("¥ " + yunfei);

        tv_address_zhanwei = findViewById(R.id.tv_address_zhanwei);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        et_message = findViewById(R.id.et_message);

        // Asks for the user's default address; the onSuccess view callback fills the address
        // block.
        mPresenter.getAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected BuildOrderPresent bindPresenter() {
        return new BuildOrderPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_build_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                Intent intentAddress = new Intent(this, MineAddressActivity.class);
                // Request code 3 must match the check in onActivityResult, which reads the picked
                // address from the result.
                startActivityForResult(intentAddress, 3);
                break;

            case R.id.bt:
                // Both null (nothing loaded yet) and "" (no default address) block submission with
                // a toast.
                if (addressId == null || addressId.equals("")) {
                    Toast.makeText(mContext, "请选择地址", Toast.LENGTH_SHORT).show();
                } else {

                    String goods_detail = GsonUtil.toJson(listBuild).toString();
                    mPresenter.getBuild(et_message.getText().toString().trim(), addressId, "" + yunfei ,  goods_detail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(String response) {
        Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地址选择结果
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // Replaces any default address with the picked one, read from the extras "id", "name"
            // and "address". This branch needs RESULT_OK, so backing out of the picker keeps the
            // current address.
            addressId = data.getStringExtra("id");
            tv_address.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_address_zhanwei.setVisibility(View.GONE);
            tv_name.setText(data.getStringExtra("name"));
            tv_address.setText(data.getStringExtra("address"));
        }

    }

    @Override
    public void onSuccess(MineAddressDate date) {
        //初始化默认地址
        if (date.getDefaultX().getMobile() == null) {
            addressId = "";
            tv_address.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_address_zhanwei.setVisibility(View.VISIBLE);
        } else {
            addressId = "" + date.getDefaultX().getId();
            tv_address.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_address_zhanwei.setVisibility(View.GONE);
            tv_name.setText(date.getDefaultX().getName() + "   " + date.getDefaultX().getMobile());
            // The shown address is province, city, area and street joined with no separators.
            tv_address.setText(date.getDefaultX().getProvince() + date.getDefaultX().getCity() + date.getDefaultX().getArea() + date.getDefaultX().getAddress());

        }
    }

    @Override
    public void onBuildSuccess(BuildOrderDate date) {

        // Stores "shop" under the "payType" key in KV storage before the payment screen opens.
        KVSpUtils.encode("payType","shop");

        startActivity(new Intent(this, OrderPayActivity.class)
                .putExtra("order", date.getOrder().getOrderNo())
                .putExtra("price", "" + date.getOrder().getOrderPrice()));
        // Finishing removes the filled form from the back stack, so Back from the payment screen
        // does not return to it.
        finish();
    }
}
