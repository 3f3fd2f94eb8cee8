/*
 * Builds the shop home screen: a banner, a three-column recommended grid, a hot-goods list, three
 * category shortcuts and a two-column "like" grid that pages in ten items at a time and lets the
 * user add goods to the cart. onInit binds views and listeners only. Data arrives later through
 * the presenter, which onResume asks for the home data and page 1 of the like list, and which
 * answers through the ShopHomeView callbacks below. The activity keeps some state between
 * callbacks: the page counter is shared by onResume, onLoadMore and onSuccessLike, and the
 * category ids are stored by onSuccess and read by onClick. goodsId is set on a cart tap and read
 * again when the cart dialog confirms.
 */
package com.lc.liankangapp.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineCarActivity;
import com.lc.liankangapp.adapter.ShopHotAdapter;
import com.lc.liankangapp.adapter.ShopLikeAdapter;
import com.lc.liankangapp.adapter.ShopTuijianAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.GoodTuijianEntity;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.ShopChangeDate;
import com.lc.liankangapp.mvp.bean.ShopHomeDate;
import com.lc.liankangapp.mvp.bean.ShopLikeDate;
import com.lc.liankangapp.mvp.presenter.ShopHomePresent;
import com.lc.liankangapp.mvp.view.ShopHomeView;
import com.lc.liankangapp.view.GoodsCarChooseDialog;
import com.lc.liankangapp.view.GoodsDetailChooseDialog;
import com.lc.liankangapp.view.GridItemDecoration;
import com.lc.liankangapp.view.banner.CustomBanner;
import com.lc.liankangapp.view.banner.HomeBannerEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城主页
 */
public class ShopHomeActivity extends BaseRxActivity<ShopHomePresent> implements ShopHomeView, View.OnClickListener, OnLoadMoreListener {
    private RecyclerView rv_tuijian;
    private RecyclerView rv_hot;
    private RecyclerView rv_like;
    private SmartRefreshLayout sm;
    private LinearLayout llOne;
    private LinearLayout lltwo;
    private LinearLayout llThree;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private CustomBanner cb;

    /**
     * Banner entries, rebuilt from scratch on every onSuccess call and handed to banner().
     */
    private List<HomeBannerEntity> list;
    private HomeBannerEntity entity;
    private GoodTuijianEntity goodTuijianEntity;

    /**
     * Category ids for the three shortcuts, taken from positions 0 to 2 of the home response's
     * category list in onSuccess and sent as the "id" extra when a shortcut is tapped.
     */
    private String fenleiId1;
    private String fenleiId2;
    private String fenleiId3;
    /**
     * Goods whose cart icon was tapped last; onGetInfo's dialog callback reads it to tell the
     * presenter which goods to add.
     */
    private String goodsId;

    private List<GoodTuijianEntity> goodTuijianEntityList;
    private ShopTuijianAdapter shopTuijianAdapter;
    private ShopLikeAdapter shopLikeAdapter;
    private GoodsDetailChooseDialog goodsDetailChooseDialog;
    /**
     * Copies of the spec items and spec options from the cart-info response, passed to the
     * spec-choice dialog.
     */
    private List<CarInfoDate.GoodsItemsBean.ListBean> listItemBean;
    private List<CarInfoDate.StgoodsBean> listStgood;

    /**
     * One-based page of the like list that was last requested. onResume resets it, onLoadMore
     * raises it and onSuccessLike lowers it again when the server has no such page.
     */
    private int page = 1;
    /**
     * Mirrors the like-list records shown by the adapter; it is replaced on page 1 and appended to
     * on later pages.
     */
    List<ShopLikeDate.LikePageBean.RecordsBean> recordsBeanList = new ArrayList<>();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Dark status-bar icons on the theme background colour, with content fitted below the
        // system bars.
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.tv_title);
        title.setText("商城");

        ImageView iv_right = findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.icon_shop_detail_car);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored user id counts as logged in and opens the cart; otherwise the
                // login screen opens instead.
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                    startActivity(new Intent(mContext, MineCarActivity.class));//我的购物车
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });

        rv_tuijian = findViewById(R.id.rv_tuijian);
        rv_hot = findViewById(R.id.rv_hot);
        sm = findViewById(R.id.sm);
        // Pull-to-refresh is off because onResume reloads everything; only load-more is active,
        // and it goes to onLoadMore.
        sm.setEnableRefresh(false);
        sm.setOnLoadMoreListener(this);


        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The adapter starts without data; onSuccessLike fills it with setData or addData.
        shopLikeAdapter = new ShopLikeAdapter(this, null);
        rv_like = findViewById(R.id.rv_like);
        rv_like.setAdapter(shopLikeAdapter);
        rv_like.setLayoutManager(layoutManager);

        // Two-column spacing of 10 dp to match the two-span layout manager above.
        rv_like.addItemDecoration(new GridItemDecoration(2, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
        // The grid does not run its own nested scrolling, so the list scrolls together with the
        // page around it.
        rv_like.setNestedScrollingEnabled(false);

        // A cart tap first fetches the goods' spec and stock info; the dialog opens only when that
        // answer reaches onGetInfo.
        shopLikeAdapter.setClickCar(new ShopLikeAdapter.clickCar() {
            @Override
            public void clickCar(String id) {
                goodsId = id;
                mPresenter.getCarInfo(goodsId);
            }
        });

        RelativeLayout rlSearch = findViewById(R.id.rl_search);
        rlSearch.setOnClickListener(this);
        LinearLayout llFl = findViewById(R.id.ll_fenlei);
        llFl.setOnClickListener(this);

        GridLayoutManager layoutManager_tuijian = new GridLayoutManager(this, 3);
        // goodTuijianEntityList is still unset here, so the grid stays empty until onSuccess calls
        // setData.
        shopTuijianAdapter = new ShopTuijianAdapter(this, goodTuijianEntityList);
        rv_tuijian.setAdapter(shopTuijianAdapter);
        rv_tuijian.setLayoutManager(layoutManager_tuijian);

        rv_tuijian.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
        rv_tuijian.setNestedScrollingEnabled(false);

        llOne = findViewById(R.id.ll_fenlei_one);
        llOne.setOnClickListener(this);
        lltwo = findViewById(R.id.ll_fenlei_two);
        lltwo.setOnClickListener(this);
        llThree = findViewById(R.id.ll_fenlei_three);
        llThree.setOnClickListener(this);

        tvOne = findViewById(R.id.tv_fenlei_one);
        tvTwo = findViewById(R.id.tv_fenlei_two);
        tvThree = findViewById(R.id.tv_fenlei_three);

        ivOne = findViewById(R.id.iv_fenlei_one);
        ivTwo = findViewById(R.id.iv_fenlei_two);
        ivThree = findViewById(R.id.iv_fenlei_three);

        cb = findViewById(R.id.cb);

        TextView tvChange = findViewById(R.id.tv_huanyipi);
        tvChange.setOnClickListener(this);
        TextView tvMore = findViewById(R.id.tv_tuijian_more);
        tvMore.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shop_home;
    }

    @Override
    protected ShopHomePresent bindPresenter() {
        return new ShopHomePresent(this, this);
    }

    /**
     * Home data and the "like" list are fetched again on every resume, for example when returning
     * from the cart or login. The page is reset to 1, so the response replaces the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getHome();
        page = 1;
        mPresenter.getHomeLike(page + "", "10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                // Search with both extras empty, unlike the category shortcuts below, which pass a
                // category id.
                startActivity(new Intent(this, ShopSearchActivity.class).putExtra("id", "").putExtra("word", ""));
                break;
            case R.id.ll_fenlei:
                startActivity(new Intent(this, ShopFenLeiActivity.class));
                break;

            case R.id.ll_fenlei_one:
                // Each shortcut passes the id that onSuccess stored for its position. Hidden
                // shortcuts are INVISIBLE and so take no taps.
                startActivity(new Intent(this, ShopSearchActivity.class).putExtra("id", fenleiId1).putExtra("word", ""));
                break;

            case R.id.ll_fenlei_two:
                startActivity(new Intent(this, ShopSearchActivity.class).putExtra("id", fenleiId2).putExtra("word", ""));
                break;

            case R.id.ll_fenlei_three:
                startActivity(new Intent(this, ShopSearchActivity.class).putExtra("id", fenleiId3).putExtra("word", ""));
                break;

            case R.id.tv_huanyipi:
                // Requests a new batch of recommended goods; onChangeSuccess replaces the grid
                // with it.
                mPresenter.getChangeGoods();
                break;

            case R.id.tv_tuijian_more:
                startActivity(new Intent(this, ShopMoreTuijianActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(ShopHomeDate shopEntity) {
        //轮播图
        list = new ArrayList<>();
        // Maps each banner item to an entity: its cover image, its link url, and its numeric id
        // turned into a string.
        for (int i = 0; i < shopEntity.getBannerList().size(); i++) {
            entity = new HomeBannerEntity();
            entity.setPicurl(shopEntity.getBannerList().get(i).getCoverImg());
            entity.setLinkurl(shopEntity.getBannerList().get(i).getUrl());
            entity.setId(shopEntity.getBannerList().get(i).getId() + "");
            list.add(entity);
        }
        banner(cb, list);
        //今日推荐
        goodTuijianEntityList = new ArrayList<>();
        // Each recommended goods item keeps only its cover image, its true price as text and its
        // id as text.
        for (int i = 0; i < shopEntity.getGoodsList().size(); i++) {
            goodTuijianEntity = new GoodTuijianEntity();
            goodTuijianEntity.setImg(shopEntity.getGoodsList().get(i).getCoverImg());
            goodTuijianEntity.setPrice(shopEntity.getGoodsList().get(i).getTruePrice() + "");
            goodTuijianEntity.setId(shopEntity.getGoodsList().get(i).getId() + "");
            goodTuijianEntityList.add(goodTuijianEntity);
        }
        shopTuijianAdapter.setData(goodTuijianEntityList);
        //热销商品
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A new adapter and layout manager are created on each home response, so the previous hot
        // list is dropped rather than updated.
        ShopHotAdapter shopHotAdapter = new ShopHotAdapter(this, shopEntity.getHotList());
        rv_hot.setAdapter(shopHotAdapter);
        rv_hot.setLayoutManager(layoutManager);
        rv_hot.setNestedScrollingEnabled(false);
        //分类
        if (shopEntity.getGtList() == null || shopEntity.getGtList().size() == 0) {
            llOne.setVisibility(View.INVISIBLE);
            lltwo.setVisibility(View.INVISIBLE);
            llThree.setVisibility(View.INVISIBLE);
        } else if (shopEntity.getGtList().size() == 1) {
            fenleiId1 = shopEntity.getGtList().get(0).getId() + "";
            llOne.setVisibility(View.VISIBLE);
            lltwo.setVisibility(View.INVISIBLE);
            llThree.setVisibility(View.INVISIBLE);
            // Category icons are cropped to a circle, with the same fallback image used while
            // loading and on error.
            Glide.with(this)
                    .load(shopEntity.getGtList().get(0).getTypeIco())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.ic_image_normal)
                    .placeholder(R.mipmap.ic_image_normal)
                    .into(ivOne);

            tvOne.setText(shopEntity.getGtList().get(0).getTypeName());
        } else if (shopEntity.getGtList().size() == 2) {
            fenleiId1 = shopEntity.getGtList().get(0).getId() + "";
            fenleiId2 = shopEntity.getGtList().get(1).getId() + "";
            llOne.setVisibility(View.VISIBLE);
            lltwo.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(shopEntity.getGtList().get(0).getTypeIco())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.ic_image_normal)
                    .placeholder(R.mipmap.ic_image_normal)
                    .into(ivOne);
            Glide.with(this)
                    .load(shopEntity.getGtList().get(1).getTypeIco())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.ic_image_normal)
                    .placeholder(R.mipmap.ic_image_normal)
                    .into(ivTwo);
            tvOne.setText(shopEntity.getGtList().get(0).getTypeName());
            tvTwo.setText(shopEntity.getGtList().get(1).getTypeName());
        } else {
            fenleiId1 = shopEntity.getGtList().get(0).getId() + "";
            fenleiId2 = shopEntity.getGtList().get(1).getId() + "";
            fenleiId3 = shopEntity.getGtList().get(2).getId() + "";
            llOne.setVisibility(View.VISIBLE);
            lltwo.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(shopEntity.getGtList().get(0).getTypeIco())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.ic_image_normal)
                    .placeholder(R.mipmap.ic_image_normal)
                    .into(ivOne);
            Glide.with(this)
                    .load(shopEntity.getGtList().get(1).getTypeIco())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.ic_image_normal)
                    .placeholder(R.mipmap.ic_image_normal)
                    .into(ivTwo);
            Glide.with(this)
                    .load(shopEntity.getGtList().get(2).getTypeIco())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.ic_image_normal)
                    .placeholder(R.mipmap.ic_image_normal)
                    .into(ivThree);
            tvOne.setText(shopEntity.getGtList().get(0).getTypeName());
            tvTwo.setText(shopEntity.getGtList().get(1).getTypeName());
            tvThree.setText(shopEntity.getGtList().get(2).getTypeName());
        }
    }

    @Override
    public void onSuccessLike(ShopLikeDate shopLikeDate) {
        // Pages after the first are appended only if the server still has that page. Example: the
        // server reports 3 pages and the user is on page 3; load-more asks for page 4, the reply
        // still says 3, so page drops back to 3, a "no more data" toast shows, and the next
        // load-more asks for page 4 again.
        if (page > 1) {
            if (page <= shopLikeDate.getLikePage().getPages()) {
                recordsBeanList.addAll(shopLikeDate.getLikePage().getRecords());
                shopLikeAdapter.addData(shopLikeDate.getLikePage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Page 1 replaces the whole list, which is how onResume's reload discards earlier
            // pages. clear() empties the old list before the field is pointed at the response's
            // own record list.
            recordsBeanList.clear();
            recordsBeanList = shopLikeDate.getLikePage().getRecords();
            shopLikeAdapter.setData(shopLikeDate.getLikePage().getRecords());
        }
    }

    @Override
    public void onChangeSuccess(ShopChangeDate shopChangeDate) {
        //今日推荐
        goodTuijianEntityList.clear();
        goodTuijianEntityList = new ArrayList<>();
        for (int i = 0; i < shopChangeDate.getGoodsList().size(); i++) {
            goodTuijianEntity = new GoodTuijianEntity();
            goodTuijianEntity.setImg(shopChangeDate.getGoodsList().get(i).getCoverImg());
            goodTuijianEntity.setPrice(shopChangeDate.getGoodsList().get(i).getTruePrice() + "");
            goodTuijianEntity.setId(shopChangeDate.getGoodsList().get(i).getId() + "");
            goodTuijianEntityList.add(goodTuijianEntity);
        }
        shopTuijianAdapter.setData(goodTuijianEntityList);
    }

    @Override
    public void onGetInfo(CarInfoDate carInfoDate) {
        // Both lists are copied into new ArrayLists before the dialog gets them, and they are
        // rebuilt on each cart tap.
        listItemBean = new ArrayList<>();
        listItemBean.addAll(carInfoDate.getGoodsItems().getList());
        listStgood = new ArrayList<>();
        listStgood.addAll(carInfoDate.getStgoods());
        final GoodsCarChooseDialog dialog = new GoodsCarChooseDialog(this, listItemBean, listStgood);
        dialog.show();
        // When the user confirms in the dialog, it reports the chosen spec id, the quantity and
        // the price. These are sent together with goodsId, which holds the goods of the most
        // recent cart tap.
        dialog.setClick(new GoodsCarChooseDialog.click() {
            @Override
            public void change(String stgoodsId, String num, String price) {
                mPresenter.postAddCar(goodsId, stgoodsId, num, price);
            }
        });
    }

    @Override
    public void onAddCar(NullDate date) {
        // Only success is reported to the user; a failed add goes through onFail.
        Toast.makeText(mContext, "商品已添加到购物车", Toast.LENGTH_SHORT).show();
    }

    /**
     * Failures from any presenter request end here, and nothing is shown to the user.
     */
    @Override
    public void onFail(String msg) {

    }

    /**
     * Sets up the banner with one ImageView per entry. Each page is filled in updateUI through
     * Glide, with a center crop and 10-pixel rounded corners and one fallback image for loading
     * and for errors. The page-change and page-click listeners are attached but do nothing.
     */
    private void banner(CustomBanner cb, List<HomeBannerEntity> bannerAppList) {
        cb.setPages(new CustomBanner.ViewCreator<HomeBannerEntity>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, HomeBannerEntity entity) {
                Glide.with(context)
                        .load(entity.getBannerUrl())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10)))
                        .error(R.mipmap.icon_zhengzhan)
                        .placeholder(R.mipmap.icon_zhengzhan)
                        .into((ImageView) view);
            }
        }, bannerAppList);
        cb.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        cb.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object dat) {
            }
        });
        // Auto-turns every 2000 ms only when there are at least two pages; a single page, or none,
        // also has dragging turned off.
        if (bannerAppList.size() > 1) {
            cb.startTurning(2000);
        } else {
            cb.setDropAble(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more indicator is finished right away instead of waiting for the reply. page is
        // raised before the request, and onSuccessLike reverses that if the page does not exist.
        page++;
        sm.finishLoadMore();
        mPresenter.getHomeLike(page + "", "10");
    }
}
