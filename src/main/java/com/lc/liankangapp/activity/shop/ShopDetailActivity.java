/*
 * Shows one shop item's detail page. onInit wires the views and asks the presenter for the item
 * (by the "id" extra) and for the user's default address; the presenter answers through onSuccess,
 * onGetAddress, onSetCarSuccess and onGetFellow. onSuccess fills the banner, prices, delivery
 * tags, recommendations, comments and HTML description, and stores the spec, delivery and
 * parameter lists that onClick later hands to the choose and info dialogs. The favourite flag goes
 * from onSuccess to the collect click and comes back through onGetFellow. Most actions that need
 * an account first check the stored token and open the login page when it is empty.
 */
package com.lc.liankangapp.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineCarActivity;
import com.lc.liankangapp.adapter.GoodsPeisongAdapter;
import com.lc.liankangapp.adapter.ShopDetailTuijianAdapter;
import com.lc.liankangapp.adapter.ShopGoodsTalkAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;
import com.lc.liankangapp.mvp.bean.ShoucangDate;
import com.lc.liankangapp.mvp.presenter.ShopDetailPresent;
import com.lc.liankangapp.mvp.view.ShopDetailView;
import com.lc.liankangapp.sanfang.huanxin.ChatAcActivity;
import com.lc.liankangapp.utils.HtmlFormat;
import com.lc.liankangapp.view.GoodsDetailChooseDialog;
import com.lc.liankangapp.view.GoodsDetailInfoDialog;
import com.lc.liankangapp.view.GridItemDecoration;
import com.lc.liankangapp.view.banner.CustomBanner;
import com.lc.liankangapp.view.banner.HomeBannerEntity;

import java.util.ArrayList;
import java.util.List;

//商品详情
public class ShopDetailActivity extends BaseRxActivity<ShopDetailPresent> implements ShopDetailView, View.OnClickListener {

    /**
     * ll_wv holds the description and ll_talk the comments; onInit and the rl_one/rl_two clicks
     * keep one of them visible and the other gone.
     */
    private RelativeLayout ll_wv;
    private LinearLayout ll_talk;
    private RelativeLayout rl_kefu;
    private WebView wv;
    /**
     * The two tab underlines, shown and hidden together with ll_wv and ll_talk.
     */
    private View view_one;
    private View view_two;
    //轮播图数据
    private HomeBannerEntity entity;
    /**
     * Rebuilt on each detail response that has images; the banner's page counter reads its size.
     */
    private List<HomeBannerEntity> list;
    //参数数据
    private List<ShopDetailDate.ParameterBean> listGoods;
    //规格数据
    private List<ShopDetailDate.GoodsItemsBean.ListBean> listItemBean;
    //配送数据
    private List<ShopDetailDate.StgoodsBean> listStgood;
    //规格或者参数弹窗
    private GoodsDetailChooseDialog goodsDetailChooseDialog;
    /**
     * Both dialog fields get a new instance on every click that opens them.
     */
    private GoodsDetailInfoDialog goodsDetailInfoDialog;
    //轮播图
    private CustomBanner cb;
    //轮播图片地址
    private String[] split;
    //顶部金额
    private TextView tv_num_right, tv_num_left, tv_money, tv_money_old, tv_title_goods, tv_xiaoliang;
    //精彩推荐
    private ShopDetailTuijianAdapter shopTuijianAdapter;
    //顶部配送
    private GoodsPeisongAdapter goodsPeisongAdapter;
    //评论
    private ShopGoodsTalkAdapter adapter;
    //商品名称
    private String goodsName;
    //商品配送费用
    private String peisong;
    /**
     * Set in onInit and cleared in onDestroy, but only by the page it still points to.
     */
    public static ShopDetailActivity instance;

    /**
     * Province, city and district of the default address from onGetAddress; they stay null until
     * that response arrives, and both info dialogs receive them.
     */
    private String sheng;
    private String shi;
    private String qu;

    private ImageView iv_shoucang;

    /**
     * Wires every view and click listener, then requests the detail and the address; the tab state
     * is set last, so the description tab shows first.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Each new detail page overwrites this static field, so it points to the most recently
        // created one until that page is destroyed.
        instance=this;
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.theme_bg)
                .fitsSystemWindows(true)
                .init();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("商品详情");
        findViewById(R.id.iv_right2).setOnClickListener(this);

        //现价
        tv_money = findViewById(R.id.tv_money);
        //原价
        tv_money_old = findViewById(R.id.tv_money_old);
        //商品名称
        tv_title_goods = findViewById(R.id.tv_title_goods);
        //销量
        tv_xiaoliang = findViewById(R.id.tv_xiaoliang);

        // Three-column grid with 10dp spacing; nested scrolling is off so the grid scrolls with
        // the page instead of on its own.
        RecyclerView rv_tuijian = findViewById(R.id.rv_tuijian);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_tuijian.setAdapter(shopTuijianAdapter = new ShopDetailTuijianAdapter(this, null));
        rv_tuijian.setLayoutManager(gridLayoutManager);
        rv_tuijian.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
        rv_tuijian.setNestedScrollingEnabled(false);
        shopTuijianAdapter.setClick(new ShopDetailTuijianAdapter.click() {
            @Override
            public void click(String str) {
                // Opens another detail page for the tapped item on top of this one, and that new
                // page then becomes instance.
                startActivity(new Intent(ShopDetailActivity.this,ShopDetailActivity.class).putExtra("id",str));
            }
        });

        rl_kefu = findViewById(R.id.rl_kefu);
        rl_kefu.setOnClickListener(this);
        RelativeLayout rl_one = findViewById(R.id.rl_one);
        RelativeLayout rl_two = findViewById(R.id.rl_two);
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);

        wv = findViewById(R.id.wv);
        ll_wv = findViewById(R.id.ll_wv);
        ll_talk = findViewById(R.id.ll_talk);

        RecyclerView rv_talk = findViewById(R.id.rv_talk);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapters start with null data and are filled by onSuccess.
        adapter = new ShopGoodsTalkAdapter(this, null);
        rv_talk.setNestedScrollingEnabled(false);
        rv_talk.setAdapter(adapter);
        rv_talk.setLayoutManager(linearLayoutManager);
        TextView tv_more_talk = findViewById(R.id.tv_more_talk);
        tv_more_talk.setOnClickListener(this);

        RelativeLayout rl_send = findViewById(R.id.rl_send);
        RelativeLayout rl_info = findViewById(R.id.rl_info);
        RelativeLayout rl_choose = findViewById(R.id.rl_choose);
        rl_send.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        rl_choose.setOnClickListener(this);

        cb = findViewById(R.id.cb);

        RecyclerView rv_peisong = findViewById(R.id.rv_peisong);
        goodsPeisongAdapter = new GoodsPeisongAdapter(this, null);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        //设置为横向滑动
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_peisong.setAdapter(goodsPeisongAdapter);
        rv_peisong.setLayoutManager(linearLayoutManager2);

        tv_num_left = findViewById(R.id.tv_num_left);
        tv_num_right = findViewById(R.id.tv_num_right);

        // Both requests go out before the remaining views are looked up; results come back through
        // onSuccess and onGetAddress.
        mPresenter.getShopDetail(getIntent().getStringExtra("id"));
        mPresenter.getAddress();

        TextView tv_info = findViewById(R.id.tv_info);
        RelativeLayout rl_shoucang = findViewById(R.id.rl_shoucang);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        rl_shoucang.setOnClickListener(this);
        RelativeLayout rl_home = findViewById(R.id.rl_home);
        rl_home.setOnClickListener(this);

        // With a stored token but no earlier chat login, logs the chat client in, passing the
        // stored user id as both arguments, so the customer service button can open the chat
        // later.
        if (!StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))){
            if (!ChatClient.getInstance().isLoggedInBefore()) {
                ChatClient.getInstance().login(KVSpUtils.decodeString(ConstantHttp.UserId), KVSpUtils.decodeString(ConstantHttp.UserId), new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {
                        // On login error the message is shown and the page closes 500 ms later;
                        // both steps are posted to the UI thread because the Toast and the new
                        // Handler need it.
                        ShopDetailActivity.this.runOnUiThread(() -> {
                            Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(() -> {
                                finish();
                            }, 500);
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        }
        // The starting state matches a click on the first tab.
        view_one.setVisibility(View.VISIBLE);
        view_two.setVisibility(View.GONE);
        ll_wv.setVisibility(View.VISIBLE);
        ll_talk.setVisibility(View.GONE);
    }

    //商品详情数据
    @Override
    public void onSuccess(ShopDetailDate result) {
        // Keeps the parameter list and the default delivery cost, turned into text, for the info
        // and choose dialogs.
        listGoods = result.getParameter();
        peisong = "" + result.getGoods().getDefaultTrafficCost();

        // An isHx of 1 shows the customer service entry; any other value hides it.
        if (result.isHx==1){
            rl_kefu.setVisibility(View.VISIBLE);
        }else {
            rl_kefu.setVisibility(View.GONE);
        }

        if (result.getGoods().getImgs()!=null){
            // Comma-separated image URLs become one banner page each, so "a.jpg,b.jpg" gives two
            // pages; with no images the banner is left as it was.
            split = result.getGoods().getImgs().split(",");
            //轮播数据
            list = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                entity = new HomeBannerEntity();
                entity.setPicurl(split[i]);
                list.add(entity);
            }
            banner(cb, list);
        }

        //规格整理
        listItemBean = new ArrayList<>();
        // Copied into new lists so the dialogs get the specs and delivery options of this
        // response.
        listItemBean.addAll(result.getGoodsItems().getList());

        //规格配送
        listStgood = new ArrayList<>();
        listStgood.addAll(result.getStgoods());
        //精彩推荐
        shopTuijianAdapter.setData(result.getHotGoods());
        //详情
        wv.loadDataWithBaseURL(null, HtmlFormat.getNewContent(result.getGoods().getGoodsInfo()), "text/html", "utf-8", null);
        //商品名称
        tv_title_goods.setText(result.getGoods().getGoodsName());
        goodsName=result.getGoods().getGoodsName();
        //销量
        tv_xiaoliang.setText("销量:" + result.getGoods().getSoldCount());

        // Worked example: truePrice 12.50 gives "¥ 12.50", of length 7; index 0 (¥) and the last
        // two characters ("50") get size 42, while indexes 1 to 4 (" 12.") get size 62, so the
        // cents look smaller than the whole part.
        SpannableString f_tv_a = new SpannableString("¥ " + result.getGoods().getTruePrice());
        f_tv_a.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        f_tv_a.setSpan(new AbsoluteSizeSpan(62), 1, f_tv_a.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        f_tv_a.setSpan(new AbsoluteSizeSpan(42), f_tv_a.length() - 2, f_tv_a.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_money.setText(f_tv_a);
        //原价
        if (result.getGoods().getPrice()!=null){
            SpannableString f_tv_b = new SpannableString("价格 ¥" + result.getGoods().getPrice());
            // The strike starts at index 3, past "价格 ", so for price 20 only "¥20" is crossed out;
            // INVISIBLE in the else branch keeps the line's space in the layout.
            f_tv_b.setSpan(new StrikethroughSpan(), 3, f_tv_b.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_money_old.setText(f_tv_b);
            tv_money_old.setVisibility(View.VISIBLE);
        }else {
            tv_money_old.setVisibility(View.INVISIBLE);
        }

        //顶部配送数据
        List<ShopDetailDate.GoodsBean.ServicesBean> listPeisong=new ArrayList<>();
        // With no services from the server, one default entry titled "全国邮寄" is shown instead.
        if (result.getGoods().getServices()==null){
            ShopDetailDate.GoodsBean.ServicesBean servicesBean=new ShopDetailDate.GoodsBean.ServicesBean();
            servicesBean.setTitle("全国邮寄");
            listPeisong.add(servicesBean);
            goodsPeisongAdapter.setData(listPeisong);
        }else {
            goodsPeisongAdapter.setData(result.getGoods().getServices());
        }

        //评论
        adapter.setData(result.getComment());

        // The buy and cart buttons get their listeners only here, so they react only once a detail
        // response has arrived.
        RelativeLayout rl_car = findViewById(R.id.rl_car);
        RelativeLayout rl_buy = findViewById(R.id.rl_buy);
        rl_car.setOnClickListener(this);
        rl_buy.setOnClickListener(this);

        // Keeps the favourite flag from the detail response. The collect click sends it unchanged
        // as text, and onGetFellow keeps the flag the server answers.
        ifFellow =result.getGoods().getGFlag();
        // gFlag 0 shows the plain heart; any other value shows the liked icon.
        if (result.getGoods().getGFlag()==0){
            iv_shoucang.setImageResource(R.mipmap.icon_shop_detail_like);
        }else {
            iv_shoucang.setImageResource(R.mipmap.icon_shop_like_yes);
        }
    }

    /**
     * Failures are ignored, so the page keeps whatever it showed before.
     */
    @Override
    public void onFail(String msg) {

    }

    //加入购物车成功
    @Override
    public void onSetCarSuccess(NullDate result) {
        // Reached after the choose dialog's addCar callback has led to a successful postAddCar.
        Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
    }

    //是否收藏商品
    @Override
    public void onGetFellow(ShoucangDate result) {
        // Any gFlag other than "1" counts as not favourited, both for the stored flag and for the
        // icon.
        ifFellow = result.getgFlag().equals("1") ? 1 : 0;
        if (result.getgFlag().equals("1")){
            iv_shoucang.setImageResource(R.mipmap.icon_shop_like_yes);
        }else {
            iv_shoucang.setImageResource(R.mipmap.icon_shop_detail_like);
        }
    }

    //地址
    @Override
    public void onGetAddress(MineAddressDate result) {
        // Stores the parts of the default address for the delivery and parameter dialogs.
        sheng = result.getDefaultX().getProvince();
        shi = result.getDefaultX().getCity();
        qu = result.getDefaultX().getArea();
    }

    private int ifFellow;

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so closing an older page does
        // not wipe a newer page's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected ShopDetailPresent bindPresenter() {
        return new ShopDetailPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right2:
                startActivity(new Intent(this, MineCarActivity.class));
                break;
            // Customer service: with no token, opens login; with a token and an earlier chat
            // login, opens ChatAcActivity titled 客服 through IntentBuilder; otherwise, opens login.
            case R.id.rl_kefu:
                if (StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    if (ChatClient.getInstance().isLoggedInBefore()) {
                        startActivity(new IntentBuilder(this)
                                .setTargetClass(ChatAcActivity.class)
                                .setTitleName("客服")
                                .setServiceIMNumber("kefuchannelimid_258000")
                                .build());
                    }else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
            // Buy, cart and spec all open the same choose dialog with the stored spec list,
            // delivery list, name and delivery cost; its addCar callback forwards the chosen ids,
            // count and price to postAddCar.
            case R.id.rl_buy:
            case R.id.rl_car:
            case R.id.rl_choose:
                if (StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    goodsDetailChooseDialog = new GoodsDetailChooseDialog(this, listItemBean, listStgood,goodsName,peisong);
                    goodsDetailChooseDialog.show();
                    goodsDetailChooseDialog.setClick(new GoodsDetailChooseDialog.click() {
                        @Override
                        public void addCar(String goodsId, String stgoodsId, String num, String price) {
                            mPresenter.postAddCar(goodsId, stgoodsId, num, price);
                        }
                    });
                }
                break;
            case R.id.rl_send:
                // Type 1 is the delivery note and gets no parameter list, while type 2 below gets
                // listGoods; both receive the delivery cost and the address parts, which are null
                // if those responses have not arrived.
                goodsDetailInfoDialog = new GoodsDetailInfoDialog(this, 1, "配送说明",null,peisong,sheng,shi,qu);
                goodsDetailInfoDialog.show();
                break;
            case R.id.rl_info:
                goodsDetailInfoDialog = new GoodsDetailInfoDialog(this, 2, "商品参数",listGoods,peisong,sheng,shi,qu);
                goodsDetailInfoDialog.show();
                break;
            // Switches to the description tab; rl_two below does the reverse and shows the
            // comments.
            case R.id.rl_one:
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.GONE);
                ll_wv.setVisibility(View.VISIBLE);
                ll_talk.setVisibility(View.GONE);
                break;
            case R.id.rl_two:
                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.VISIBLE);
                ll_talk.setVisibility(View.VISIBLE);
                ll_wv.setVisibility(View.GONE);
                break;
            case R.id.tv_more_talk:
                // Passes the same item id on to the full comment list.
                startActivity(new Intent(this,ShopTalkListActivity.class).putExtra("id",getIntent().getStringExtra("id")));
                break;
            case R.id.rl_shoucang:
                if (StringUtils.isEmpty(KVSpUtils.decodeString(ConstantHttp.TOKEN))) {
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    // Sends the current flag as text, e.g. "0" when not favourited; the answer
                    // lands in onGetFellow, which updates the flag and icon.
                    mPresenter.getShopFellow(getIntent().getStringExtra("id"),ifFellow+"");
                }
                break;
            case R.id.rl_home:
                // Opens the shop home and closes this page, so Back does not return to it.
                startActivity(new Intent(this, ShopHomeActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    //banner
    private void banner(CustomBanner cb, List<HomeBannerEntity> list) {
        // Each page is a new ImageView stretched with FIT_XY; updateUI loads the entry's URL with
        // Glide, using the same image as placeholder and on error.
        cb.setPages(new CustomBanner.ViewCreator<HomeBannerEntity>() {

            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, HomeBannerEntity data) {
                Glide.with(context).load(data.getBannerUrl()).placeholder(R.mipmap.icon_zhengzhan).error(R.mipmap.icon_zhengzhan).into(((ImageView) view));
            }
        }, list);
        cb.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is 1-based, e.g. while on the second of three images it shows "2"
                // and "/3".
                tv_num_left.setText(position + 1 + "");
                tv_num_right.setText("/" + list.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Page taps do nothing.
        cb.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object data) {
            }
        });
        // Only a banner with more than one image starts turning, with 2000L; a single image skips
        // that and calls setDropAble(false).
        if (list.size() > 1) {
            cb.startTurning(2000L);
        } else {
            cb.setDropAble(false);
        }
    }

}
