/*
 * Shows a paged, two-column product search result list that the user can re-query by keyword, sort
 * order and a side-drawer filter for in-stock items and a price range. Every query goes through
 * ShopSearchPresent.getSearchList and is built from shared fields: page, type, id, the keyword
 * text, stock, lowerPrice and higherPrice. Replies arrive in onSuccess, which replaces the list
 * for page 1 and appends for later pages. Each keyword edit, sort choice and confirmed filter
 * resets page to 1 before querying, while onLoadMore increments it and sets loadingMore so that
 * onFail can step it back. Tapping a cart icon in a result loads that product's options, shows
 * GoodsCarChooseDialog in onGetInfo, and posts the chosen option to the cart.
 */
package com.lc.liankangapp.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineCarActivity;
import com.lc.liankangapp.adapter.ShopLikeAdapter;
import com.lc.liankangapp.adapter.ShopSearchAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.ShopSearchDate;
import com.lc.liankangapp.mvp.presenter.ShopSearchPresent;
import com.lc.liankangapp.mvp.view.ShopSearchView;
import com.lc.liankangapp.view.GoodsCarChooseDialog;
import com.lc.liankangapp.view.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ShopSearchView callback target for the presenter, the single click listener for
 * every tappable view wired in onInit, and the refresh and load-more listener of the
 * SmartRefreshLayout.
 */
public class ShopSearchActivity extends BaseRxActivity<ShopSearchPresent> implements ShopSearchView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout sm;
    /**
     * One-based page number sent with each query. It is reset to 1 for a new query, raised by
     * onLoadMore, and lowered again when a later page turns out to be past the last page or the
     * load-more request fails.
     */
    private int page = 1;
    /**
     * True while a load-more request waits for its reply; onFail also gets the other
     * requests' failures, which must not step page back.
     */
    private boolean loadingMore;


    private EditText et_word;

    /**
     * The seven sort option rows inside the rl_top panel, split into three groups:
     * zonghe/xinpin/pinglun, the two xiaoliang rows and the two jiage rows. rl_default, rl_num and
     * rl_price each show one group; the tv_ and iv_ fields below belong to the same seven options
     * and mark which one is chosen.
     */
    private RelativeLayout rl_zonghe, rl_xinpin, rl_pinglun, rl_xiaoliang1, rl_xiaoliang2, rl_jiage1, rl_jiage2;
    /**
     * Overlay that holds the sort option rows. It is hidden at start, opened by the three header
     * buttons, and hidden again by choosing an option, tapping the overlay itself or opening the
     * filter drawer.
     */
    private RelativeLayout rl_top;
    private TextView tv_zonghe, tv_xinpin, tv_pinglun, tv_xiaoliang1, tv_xiaoliang2, tv_jiage1, tv_jiage2;
    private RecyclerView rv_goods;
    private ImageView iv_zonghe, iv_xinpin, iv_pinglun, iv_xiaoliang1, iv_xiaoliang2, iv_jiage1, iv_jiage2;
    /**
     * Its setData and addData are driven by onSuccess; its clickCar callback starts the
     * add-to-cart flow.
     */
    private ShopSearchAdapter shopLikeAdapter;
    /**
     * Header labels of the three sort groups. The active group is tinted F0BA47 and shows the
     * chosen option's text; the other two fall back to their fixed captions.
     */
    private TextView tv_all, tv_xiaoliang, tv_jiage;
    /**
     * Sent as a string with every query. The click handler pairs rl_xiaoliang2 with 1,
     * rl_xiaoliang1 with 2, rl_jiage2 with 3 and rl_jiage1 with 4.
     */
    private int type = 0;//type 综合：0，销量：1，2，价格：3，4新品：5，评论：6
    /**
     * id comes from the launching Intent and is never changed here. stock and the two price bounds
     * start empty and change only when the drawer's confirm button is pressed, so typing in the
     * price boxes does not affect a search until then.
     */
    private String id, stock, lowerPrice, higherPrice;

    private EmptyLayout empty_layout;
    private DrawerLayout drawerLayout;

    /**
     * The drawer panel toggled by openRightLayout.
     */
    private RelativeLayout rightView;
    private TextView tv_youhuo;//选择货
    /**
     * 1 once the in-stock chip has been tapped, 0 after the drawer is cancelled. openRightLayout
     * paints the chip from this value, and confirming turns it into stock "1" or "".
     */
    private int ifClickYouhuo = 0;
    private EditText et_down_money;//钱
    private EditText et_up_money;

    /**
     * Supplies the layout that the base activity inflates before onInit runs.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shop_search;
    }

    /**
     * Looks up and wires every view, then fires the first search from the Intent's "id" and "word"
     * extras. The order of steps matters: the filter fields must hold empty strings before the
     * first query reads them, and the keyword must be set before the TextWatcher is attached.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true)
                .statusBarColor(R.color.theme_bg)
                .fitsSystemWindows(true).init();//状态栏黑色字体
        LinearLayout left = findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        drawerLayout = findViewById(R.id.fjmd_drawer_layout);
        rightView = findViewById(R.id.fjmd_resault_right);
        // Makes sure the filter drawer starts closed, since openRightLayout decides whether to
        // open or close purely from its current state.
        if (drawerLayout.isDrawerOpen(rightView)) {
            drawerLayout.closeDrawer(rightView);
        }
        empty_layout = findViewById(R.id.empty_layout);

        // With the drawer locked closed, swiping cannot open it, so it opens and closes only
        // through openRightLayout.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        findViewById(R.id.rl_select).setOnClickListener(this);


        // Results show in two columns. The GridItemDecoration receives the same column count plus
        // the view_10_dp spacing, so the two values must change together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Starts with null data; the first onSuccess fills the adapter.
        shopLikeAdapter = new ShopSearchAdapter(this, null);
        rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setAdapter(shopLikeAdapter);
        rv_goods.setLayoutManager(gridLayoutManager);
        rv_goods.addItemDecoration(new GridItemDecoration(2, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
        // Remembers the tapped product in goodsId before asking for its options, because
        // onGetInfo's dialog callback reads goodsId to post the cart entry.
        shopLikeAdapter.setClickCar(new ShopLikeAdapter.clickCar() {
            @Override
            public void clickCar(String id) {
                goodsId = id;
                mPresenter.getCarInfo(goodsId);


            }
        });
        // The cart shortcut is handled in onClick, which checks the stored user id first.
        findViewById(R.id.iv_shop).setOnClickListener(this);


        // These three header buttons only switch which sort options the rl_top panel shows; the
        // query runs when an option inside the panel is picked.
        RelativeLayout rl_default, rl_num, rl_price;
        rl_default = findViewById(R.id.rl_default);
        rl_num = findViewById(R.id.rl_num);
        rl_price = findViewById(R.id.rl_price);
        rl_default.setOnClickListener(this);
        rl_num.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        rl_top = findViewById(R.id.rl_top);
        rl_top.setVisibility(View.GONE);
        rl_top.setOnClickListener(this);
        tv_all = findViewById(R.id.tv_all);
        tv_xiaoliang = findViewById(R.id.tv_xiaoliang);
        tv_jiage = findViewById(R.id.tv_jiage);


        rl_zonghe = findViewById(R.id.rl_zonghe);
        tv_zonghe = findViewById(R.id.tv_zonghe);
        iv_zonghe = findViewById(R.id.iv_zonghe);
        rl_xinpin = findViewById(R.id.rl_xinpin);
        tv_xinpin = findViewById(R.id.tv_xinpin);
        iv_xinpin = findViewById(R.id.iv_xinpin);
        rl_pinglun = findViewById(R.id.rl_pinglun);
        tv_pinglun = findViewById(R.id.tv_pinglun);
        iv_pinglun = findViewById(R.id.iv_pinglun);
        rl_xiaoliang1 = findViewById(R.id.rl_xiaoliang1);
        tv_xiaoliang1 = findViewById(R.id.tv_xiaoliang1);
        iv_xiaoliang1 = findViewById(R.id.iv_xiaoliang1);
        rl_xiaoliang2 = findViewById(R.id.rl_xiaoliang2);
        tv_xiaoliang2 = findViewById(R.id.tv_xiaoliang2);
        iv_xiaoliang2 = findViewById(R.id.iv_xiaoliang2);
        rl_jiage1 = findViewById(R.id.rl_jiage1);
        tv_jiage1 = findViewById(R.id.tv_jiage1);
        iv_jiage1 = findViewById(R.id.iv_jiage1);
        rl_jiage2 = findViewById(R.id.rl_jiage2);
        tv_jiage2 = findViewById(R.id.tv_jiage2);
        iv_jiage2 = findViewById(R.id.iv_jiage2);


        rl_zonghe.setOnClickListener(this);
        rl_xinpin.setOnClickListener(this);
        rl_pinglun.setOnClickListener(this);
        rl_xiaoliang1.setOnClickListener(this);
        rl_xiaoliang2.setOnClickListener(this);
        rl_jiage1.setOnClickListener(this);
        rl_jiage2.setOnClickListener(this);
        et_word = findViewById(R.id.et_word);

        // Both the pull-to-refresh and the load-more gestures call back into this activity.
        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        // Must not be reassigned later; every query, including paging, sends this same id.
        id = getIntent().getStringExtra("id");
        stock = "";
        lowerPrice = "";
        higherPrice = "";
        // Sets the initial keyword while no TextWatcher is attached yet. Otherwise the watcher
        // would fire a second page-1 search right after the one below.
        et_word.setText(getIntent().getStringExtra("word"));
        // First query: page 1, 10 items per page, type 0, with no stock or price filter.
        mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);


        // Every edit of the keyword, including the clear from iv_close, starts a new search from
        // page 1.
        et_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                page = 1;
                // Reads the keyword from the Editable rather than et_word. Several searches can be
                // sent while the user types, one per change.
                mPresenter.getSearchList(page + "", "10", type + "", id, s.toString(), stock, lowerPrice, higherPrice);
            }
        });
        // The clear button empties the keyword, which triggers the watcher above instead of
        // querying directly.
        findViewById(R.id.iv_close).setOnClickListener(this);

        tv_youhuo = findViewById(R.id.tv_youhuo);
        tv_youhuo.setOnClickListener(this);
        et_down_money = findViewById(R.id.et_down_money);
        et_up_money = findViewById(R.id.et_up_money);

        findViewById(R.id.tv_right_yes).setOnClickListener(this);
        findViewById(R.id.tv_right_no).setOnClickListener(this);
    }


    /**
     * Dispatches every click registered in onInit by view id. The sort option cases follow one
     * pattern: set type, reset page, tint the chosen option and show its marker while greying the
     * rest, close the panel, update the three header labels and query again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirming the filter copies the drawer's state into stock and the price bounds.
            // Page is reset because the result set changes, and openRightLayout closes the drawer,
            // which is open when this button can be pressed.
            case R.id.tv_right_yes:
                if (ifClickYouhuo == 1) {
                    stock = "1";
                } else {
                    stock = "";
                }
                // The price bounds are sent as typed, with no parsing; empty boxes give empty
                // strings.
                lowerPrice = et_down_money.getText().toString();
                higherPrice = et_up_money.getText().toString();
                page = 1;
                openRightLayout();
                mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
                break;
            // Cancelling clears the chip selection and closes the drawer without querying. stock,
            // lowerPrice and higherPrice keep whatever the last confirm set.
            case R.id.tv_right_no:
                ifClickYouhuo = 0;
                openRightLayout();

                break;
            // Only marks and paints the chip; nothing is sent until the confirm button is pressed.
            case R.id.tv_youhuo:
                ifClickYouhuo = 1;
                tv_youhuo.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_youhuo.setBackground(getResources().getDrawable(R.drawable.bg_yellow_5_all));
                break;
            case R.id.iv_close:
                et_word.setText("");
                break;
            case R.id.iv_shop:
                // An empty stored user id opens LoginActivity instead of the cart screen.
                if (KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, MineCarActivity.class));
                }

                break;
            // Shows the comprehensive, new and review options and hides the sales and price
            // options. rl_num and rl_price below do the same for their own groups.
            case R.id.rl_default:
                rl_top.setVisibility(View.VISIBLE);
                rl_zonghe.setVisibility(View.VISIBLE);
                rl_xinpin.setVisibility(View.VISIBLE);
                rl_pinglun.setVisibility(View.VISIBLE);
                rl_xiaoliang1.setVisibility(View.GONE);
                rl_xiaoliang2.setVisibility(View.GONE);
                rl_jiage1.setVisibility(View.GONE);
                rl_jiage2.setVisibility(View.GONE);
                break;
            case R.id.rl_num:
                rl_top.setVisibility(View.VISIBLE);
                rl_zonghe.setVisibility(View.GONE);
                rl_xinpin.setVisibility(View.GONE);
                rl_pinglun.setVisibility(View.GONE);
                rl_xiaoliang1.setVisibility(View.VISIBLE);
                rl_xiaoliang2.setVisibility(View.VISIBLE);
                rl_jiage1.setVisibility(View.GONE);
                rl_jiage2.setVisibility(View.GONE);
                break;
            case R.id.rl_price:
                rl_top.setVisibility(View.VISIBLE);
                rl_zonghe.setVisibility(View.GONE);
                rl_xinpin.setVisibility(View.GONE);
                rl_pinglun.setVisibility(View.GONE);
                rl_xiaoliang1.setVisibility(View.GONE);
                rl_xiaoliang2.setVisibility(View.GONE);
                rl_jiage1.setVisibility(View.VISIBLE);
                rl_jiage2.setVisibility(View.VISIBLE);
                break;
            // Closes the sort panel before toggling the filter drawer, so the two never show
            // together.
            case R.id.rl_select:
                rl_top.setVisibility(View.GONE);
                openRightLayout();

                break;
            case R.id.rl_top:
                rl_top.setVisibility(View.GONE);
                break;
            // Type 0. The header's first label takes this option's text; sales and price return to
            // their default captions.
            case R.id.rl_zonghe:
                type = 0;
                page = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_xinpin.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_pinglun.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang2.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage2.setTextColor(getResources().getColor(R.color.song_title_color));
                iv_zonghe.setVisibility(View.VISIBLE);
                iv_xinpin.setVisibility(View.GONE);
                iv_pinglun.setVisibility(View.GONE);
                iv_xiaoliang1.setVisibility(View.GONE);
                iv_xiaoliang2.setVisibility(View.GONE);
                iv_jiage1.setVisibility(View.GONE);
                iv_jiage2.setVisibility(View.GONE);
                rl_top.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.F0BA47));
                // The first header label shows the chosen option's own text, so it follows
                // whatever the layout defines for that option.
                tv_all.setText(tv_zonghe.getText().toString());
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang.setText("销量");
                tv_jiage.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage.setText("价格");
                mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
                break;
            // Type 5, shown under the first header label, the same way as the comprehensive
            // option.
            case R.id.rl_xinpin:
                type = 5;
                page = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xinpin.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_pinglun.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang2.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage2.setTextColor(getResources().getColor(R.color.song_title_color));
                iv_zonghe.setVisibility(View.GONE);
                iv_xinpin.setVisibility(View.VISIBLE);
                iv_pinglun.setVisibility(View.GONE);
                iv_xiaoliang1.setVisibility(View.GONE);
                iv_xiaoliang2.setVisibility(View.GONE);
                iv_jiage1.setVisibility(View.GONE);
                iv_jiage2.setVisibility(View.GONE);
                rl_top.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_all.setText(tv_xinpin.getText().toString());
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang.setText("销量");
                tv_jiage.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage.setText("价格");
                mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
                break;
            // Type 6, also shown under the first header label.
            case R.id.rl_pinglun:
                type = 6;
                page = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xinpin.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_pinglun.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_xiaoliang1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang2.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage2.setTextColor(getResources().getColor(R.color.song_title_color));
                iv_zonghe.setVisibility(View.GONE);
                iv_xinpin.setVisibility(View.GONE);
                iv_pinglun.setVisibility(View.VISIBLE);
                iv_xiaoliang1.setVisibility(View.GONE);
                iv_xiaoliang2.setVisibility(View.GONE);
                iv_jiage1.setVisibility(View.GONE);
                iv_jiage2.setVisibility(View.GONE);
                rl_top.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_all.setText(tv_pinglun.getText().toString());
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang.setText("销量");
                tv_jiage.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage.setText("价格");
                mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
                break;
            // Type 2. Here the first header label goes back to the fixed "综合" caption, and the
            // sales label takes this option's text.
            case R.id.rl_xiaoliang1:
                type = 2;
                page = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xinpin.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_pinglun.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang1.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_xiaoliang2.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage2.setTextColor(getResources().getColor(R.color.song_title_color));
                iv_zonghe.setVisibility(View.GONE);
                iv_xinpin.setVisibility(View.GONE);
                iv_pinglun.setVisibility(View.GONE);
                iv_xiaoliang1.setVisibility(View.VISIBLE);
                iv_xiaoliang2.setVisibility(View.GONE);
                iv_jiage1.setVisibility(View.GONE);
                iv_jiage2.setVisibility(View.GONE);
                rl_top.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_all.setText("综合");
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_xiaoliang.setText(tv_xiaoliang1.getText().toString());
                tv_jiage.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage.setText("价格");
                mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
                break;
            // Type 1, the second sales option, which moves the sales header label the same way.
            case R.id.rl_xiaoliang2:
                type = 1;
                page = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xinpin.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_pinglun.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang2.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_jiage1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage2.setTextColor(getResources().getColor(R.color.song_title_color));
                iv_zonghe.setVisibility(View.GONE);
                iv_xinpin.setVisibility(View.GONE);
                iv_pinglun.setVisibility(View.GONE);
                iv_xiaoliang1.setVisibility(View.GONE);
                iv_xiaoliang2.setVisibility(View.VISIBLE);
                iv_jiage1.setVisibility(View.GONE);
                iv_jiage2.setVisibility(View.GONE);
                rl_top.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_all.setText("综合");
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_xiaoliang.setText(tv_xiaoliang2.getText().toString());
                tv_jiage.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage.setText("价格");
                mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
                break;
            // Type 4. The price header label takes this option's text, and the other two labels
            // return to their captions.
            case R.id.rl_jiage1:
                type = 4;
                page = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xinpin.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_pinglun.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang2.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage1.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_jiage2.setTextColor(getResources().getColor(R.color.song_title_color));
                iv_zonghe.setVisibility(View.GONE);
                iv_xinpin.setVisibility(View.GONE);
                iv_pinglun.setVisibility(View.GONE);
                iv_xiaoliang1.setVisibility(View.GONE);
                iv_xiaoliang2.setVisibility(View.GONE);
                iv_jiage1.setVisibility(View.VISIBLE);
                iv_jiage2.setVisibility(View.GONE);
                rl_top.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_all.setText("综合");
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang.setText("销量");
                tv_jiage.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_jiage.setText(tv_jiage1.getText().toString());
                mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
                break;
            // Type 3, the second price option.
            case R.id.rl_jiage2:
                type = 3;
                page = 1;
                tv_zonghe.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xinpin.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_pinglun.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang2.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage1.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_jiage2.setTextColor(getResources().getColor(R.color.F0BA47));
                iv_zonghe.setVisibility(View.GONE);
                iv_xinpin.setVisibility(View.GONE);
                iv_pinglun.setVisibility(View.GONE);
                iv_xiaoliang1.setVisibility(View.GONE);
                iv_xiaoliang2.setVisibility(View.GONE);
                iv_jiage1.setVisibility(View.GONE);
                iv_jiage2.setVisibility(View.VISIBLE);
                rl_top.setVisibility(View.GONE);
                tv_all.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_all.setText("综合");
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.song_title_color));
                tv_xiaoliang.setText("销量");
                tv_jiage.setTextColor(getResources().getColor(R.color.F0BA47));
                tv_jiage.setText(tv_jiage2.getText().toString());
                mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
                break;
        }
    }

    /**
     * Repaints the in-stock chip from ifClickYouhuo, then toggles the drawer. Repainting on every
     * open and close keeps the chip matching ifClickYouhuo after a cancel has reset it to 0.
     */
    public void openRightLayout() {
        if (ifClickYouhuo == 1) {
            tv_youhuo.setTextColor(getResources().getColor(R.color.colorWhite));
            tv_youhuo.setBackground(getResources().getDrawable(R.drawable.bg_yellow_5_all));
        } else {
            tv_youhuo.setTextColor(getResources().getColor(R.color.song_title_color));
            tv_youhuo.setBackground(getResources().getDrawable(R.drawable.bg_gray_5_all));
        }

        if (drawerLayout.isDrawerOpen(rightView)) {
            drawerLayout.closeDrawer(rightView);
        } else {
            drawerLayout.openDrawer(rightView);
        }
    }

    /**
     * Creates the presenter that queries with this activity as both context and view callback.
     */
    @Override
    protected ShopSearchPresent bindPresenter() {
        return new ShopSearchPresent(this, this);
    }

    /**
     * Handles a search reply. For page 1 it replaces the list or shows the empty state. For later
     * pages it appends only while page is within the server's page count; otherwise it steps page
     * back and shows a no-more-data toast.
     */
    @Override
    public void onSuccess(ShopSearchDate date) {
        // Any successful reply ends a pending load-more, so a later failure of another request
        // will not lower page.
        loadingMore = false;
        if (page > 1) {
            // Example: with 3 pages in total, loading more from page 3 sends page 4. The reply's
            // getPages() is 3, so nothing is appended and page returns to 3, letting the next pull
            // ask for page 4 again.
            if (page <= date.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);

                shopLikeAdapter.addData(date.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {

            // A first page with no records clears the adapter and shows the NO_DATA state instead
            // of leaving the previous results on screen.
            if (date.getPage().getRecords().size() > 0) {
                shopLikeAdapter.setData(date.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } else {
                shopLikeAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);
            }
        }
    }

    /**
     * Failures leave the list and the empty layout as they were; a failed load-more steps the page
     * counter back, and the message is shown.
     */
    @Override
    public void onFail(String msg) {
        // Example: page is 2, a load-more sends page 3 and fails, so page goes back to 2 and the
        // next pull asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set by the adapter's clickCar callback and read later by the dialog callback in onGetInfo.
     */
    private String goodsId;

    /**
     * Shows the option chooser for the product whose options were requested in clickCar. The
     * dialog's change callback posts the chosen option, quantity and price for goodsId.
     */
    @Override
    public void onGetInfo(CarInfoDate date) {
        // Copies the reply's item list and option list into new lists before handing them to the
        // dialog.
        List<CarInfoDate.GoodsItemsBean.ListBean> model = new ArrayList<>();
        model.addAll(date.getGoodsItems().getList());
        List<CarInfoDate.StgoodsBean> list = new ArrayList<>();
        list.addAll(date.getStgoods());
        GoodsCarChooseDialog goodsCarChooseDialog = new GoodsCarChooseDialog(this, model, list);
        goodsCarChooseDialog.show();
        goodsCarChooseDialog.setClick(new GoodsCarChooseDialog.click() {
            @Override
            public void change(String stgoodsId, String num, String price) {
                mPresenter.postAddCar(goodsId, stgoodsId, num, price);
            }
        });


    }

    /**
     * Called after postAddCar succeeds; it only confirms with a toast and does not refresh the
     * search list.
     */
    @Override
    public void onAddCar(NullDate date) {
        Toast.makeText(mContext, "商品已添加到购物车", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for the next page with the current sort, keyword and filter. onSuccess decides whether
     * the reply is appended or page is rolled back.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        // Must be set together with the increment, so that onFail knows this request's failure
        // should undo it.
        loadingMore = true;
        // Ends the load-more animation right away instead of waiting for the reply, so the layout
        // is ready for the next pull whatever the outcome.
        sm.finishLoadMore();
        mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
    }

    /**
     * Reloads page 1 with the current settings. onSuccess then replaces the list, because page is
     * 1.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Like load-more, the refresh indicator is dismissed before the request is sent.
        sm.finishRefresh();
        mPresenter.getSearchList(page + "", "10", type + "", id, et_word.getText().toString(), stock, lowerPrice, higherPrice);
    }
}
