/*
 * Shows a paged two-column grid of recommended goods and lets the user add any item to the cart.
 * Pull-to-refresh and load-more both call the presenter's getHomeLike with the shared page
 * counter, and onSuccess either replaces or appends the records depending on that counter. The
 * loadingMore flag tells onFail whether to roll the counter back. Tapping an item's cart button
 * stores its id and requests its specs. onGetInfo then opens a choice dialog, and its confirm
 * callback posts the add-to-cart call with the stored id.
 */
package com.lc.liankangapp.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineShopLikeAdapter;
import com.lc.liankangapp.adapter.ShopLikeAdapter;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.TuijianMoreDate;
import com.lc.liankangapp.mvp.presenter.TuijianMorePresent;
import com.lc.liankangapp.mvp.view.TuijianMoreView;
import com.lc.liankangapp.view.GoodsCarChooseDialog;
import com.lc.liankangapp.view.GridItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopMoreTuijianActivity extends BaseRxActivity<TuijianMorePresent> implements TuijianMoreView, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout sm;
    /**
     * Page number of the last requested page, starting at 1. It is sent as a string alongside a
     * fixed page size of 10.
     */
    private int page = 1;
    /**
     * True while a load-more request is waiting for its reply, so a failure can step the counter back.
     */
    private boolean loadingMore;
    private EmptyLayout empty_layout;
    private MineShopLikeAdapter quanziAdapter;
    /**
     * Id from the most recent cart-button tap. It is read again when the dialog confirms, so a
     * newer tap replaces the id that gets posted.
     */
    private String goodsId;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).//状态栏字体为深色
                statusBarColor(R.color.theme_bg).//状态栏颜色
                fitsSystemWindows(true).
                init();


        ((LinearLayout) findViewById(R.id.lin_back)).setOnClickListener(view -> finish());
        sm = findViewById(R.id.sm);
        sm.setOnRefreshListener(this);
        sm.setOnLoadMoreListener(this);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("好物推荐");
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        RecyclerView rv = findViewById(R.id.rv);

        // The adapter starts with no data, and onSuccess fills it later.
        quanziAdapter = new MineShopLikeAdapter(mContext, null);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(this, 2);
        rv.addItemDecoration(new GridItemDecoration(2, mContext.getResources().getDimensionPixelSize(R.dimen.view_10_dp), false));
        rv.setLayoutManager(gridlayoutManager);
        rv.setAdapter(quanziAdapter);

        quanziAdapter.setClickCar(new ShopLikeAdapter.clickCar() {
            @Override
            public void clickCar(String id) {
                goodsId = id;
                mPresenter.getCarInfo(goodsId);
            }
        });
        // First load: page 1, 10 items per page.
        mPresenter.getHomeLike(page + "", "10");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_more_list;
    }

    @Override
    protected TuijianMorePresent bindPresenter() {
        return new TuijianMorePresent(this, this);
    }

    @Override
    public void onSuccess(TuijianMoreDate tuijianMoreDate) {
        loadingMore = false;
        // A page above 1 is a load-more reply. For example, with page 3 and a server total of 2
        // pages, the else branch steps back to 2 and shows the no-more-data toast without adding
        // anything.
        if (page > 1) {
            if (page <= tuijianMoreDate.getPage().getPages()) {
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                quanziAdapter.addData(tuijianMoreDate.getPage().getRecords());
            } else {
                page--;
                Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A page-1 reply replaces the whole list. An empty page 1 clears the adapter and
            // switches the empty layout to its no-data state.
            if (tuijianMoreDate.getPage().getRecords().size() > 0) {
                quanziAdapter.setData(tuijianMoreDate.getPage().getRecords());
                empty_layout.setErrorType(EmptyLayout.HIDE_LAYOUT);

            } else {
                quanziAdapter.setData(null);
                empty_layout.setErrorType(EmptyLayout.NO_DATA);

            }
        }
    }

    @Override
    public void onFail(String msg) {
        // Only a failed load-more is undone. A failed first load or refresh leaves the page at 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves before the reply arrives. onSuccess undoes it when the server reports
        // fewer pages, and onFail undoes it when the request fails.
        page++;
        loadingMore = true;
        // The footer indicator is finished before the request is sent, so it stops at once instead
        // of waiting for the reply.
        sm.finishLoadMore();
        mPresenter.getHomeLike(page + "", "10");

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Clearing the flag here means a late failure from an earlier load-more cannot push the
        // page below 1 after the reset.
        loadingMore = false;
        sm.finishRefresh();
        mPresenter.getHomeLike(page + "", "10");

    }

    @Override
    public void onGetInfo(CarInfoDate date) {
        // Both lists are copied into new ArrayLists before they are handed to the dialog.
        List<CarInfoDate.GoodsItemsBean.ListBean> lists = new ArrayList<>();
        lists.addAll(date.getGoodsItems().getList());
        List<CarInfoDate.StgoodsBean> stgoodslists = new ArrayList<>();
        stgoodslists.addAll(date.getStgoods());
        GoodsCarChooseDialog goodsCarChooseDialog = new GoodsCarChooseDialog(this, lists, stgoodslists);
        goodsCarChooseDialog.show();
        goodsCarChooseDialog.setClick(new GoodsCarChooseDialog.click() {
            @Override
            public void change(String stgoodsId, String num, String price) {
                // Uses the goodsId field as it stands when the user confirms, together with the
                // spec, quantity and price chosen in the dialog.
                mPresenter.postAddCar(goodsId, stgoodsId, num, price);
            }
        });
    }

    @Override
    public void onAddCar(NullDate date) {
        Toast.makeText(mContext,"商品已添加到购物车",Toast.LENGTH_SHORT).show();
    }
}
