/*
 * Shows the user's browsing history as groups of goods and lets the user select items in an edit
 * mode, delete them, or add one to the cart. The presenter delivers the list to onSuccess, which
 * resets every group's typeOne and every item's typeTwo to 1, so reloading is also how selection
 * is cleared. Adapter callbacks flip these flags (2 means selected, matching the select-all icon)
 * and keep group flags, ifAll and the icon consistent. The delete button joins the selected item
 * ids for the presenter, and onDel leaves edit mode and reloads. The add-to-cart path stores
 * goodsId, fetches cart options, shows a dialog and posts the chosen spec with that stored id.
 */
package com.lc.liankangapp.activity.mine.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineLookAdapter;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.LookListDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.LooksPresent;
import com.lc.liankangapp.mvp.view.LooksView;
import com.lc.liankangapp.view.GoodsCarChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class MineLooksGoodsActivity extends BaseRxActivity<LooksPresent> implements LooksView, View.OnClickListener {

    /**
     * ifAll mirrors the select-all icon: it becomes true only when every group is selected, and
     * false after any reload or deselection.
     */
    private boolean ifAll = false;
    /**
     * editType is 1 while browsing and 2 while editing; the tv_right button switches between them.
     */
    private int editType = 1;
    private TextView tv_right;
    private ImageView iv_right;
    private RelativeLayout rl_bottom;
    private ImageView iv_all;

    private MineLookAdapter adapter;
    /**
     * Holds the grouped history as last loaded by onSuccess; the click handlers change its flags
     * in place and push it back to the adapter.
     */
    private List<LookListDate.GoodsHistoryBean> list = new ArrayList<>();
    private EmptyLayout em;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        ((LinearLayout) findViewById(R.id.ll_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_goto)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title_name)).setText("浏览记录");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("编辑");
        tv_right.setVisibility(View.VISIBLE);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.icon_gray_del);
        iv_right.setVisibility(View.GONE);
        iv_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        rl_bottom = findViewById(R.id.rl_bottom);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        iv_all = findViewById(R.id.iv_all);
        em = findViewById(R.id.em);
        RecyclerView rv = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The adapter starts without data; onSuccess fills it once the request below returns.
        adapter = new MineLookAdapter(this, null);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        mPresenter.getOrderList();
        adapter.setClickOne(new MineLookAdapter.clickOne() {
            @Override
            public void clickOne(int groupPosition) {
                // Toggles the tapped group and forces all its items to the group's new state; for
                // example, a group at typeOne 1 with three items ends at 2 with all three items at
                // 2.
                for (int i = 0; i < list.size(); i++) {
                    if (i == groupPosition) {
                        if (list.get(i).getTypeOne() == 1) {
                            list.get(i).setTypeOne(2);
                            for (int j = 0; j < list.get(i).getPage().size(); j++) {
                                list.get(i).getPage().get(j).setTypeTwo(2);
                            }
                        } else {
                            list.get(i).setTypeOne(1);
                            for (int j = 0; j < list.get(i).getPage().size(); j++) {
                                list.get(i).getPage().get(j).setTypeTwo(1);
                            }
                        }
                    }
                }
                // anyUnselected ends up 1 when any group is still not fully selected. Only when no
                // such group exists, including for an empty list, does the select-all icon switch
                // to selected.
                anyUnselected = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTypeOne() == 1) {
                        anyUnselected = 1;
                    }
                }
                if (anyUnselected == 1) {
                    ifAll = false;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                } else {
                    ifAll = true;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_yes);
                }
                adapter.setData(list);
            }
        });
        adapter.setClickTwo(new MineLookAdapter.clickTwo() {
            @Override
            public void clickTwo(int groupPosition, int childPosition) {
                // Flips only the tapped item between 1 and 2; every other item keeps its state.
                for (int i = 0; i < list.size(); i++) {
                    if (i == groupPosition) {
                        for (int j = 0; j < list.get(i).getPage().size(); j++) {
                            if (j == childPosition) {
                                if (list.get(i).getPage().get(j).getTypeTwo() == 1) {
                                    list.get(i).getPage().get(j).setTypeTwo(2);
                                } else {
                                    list.get(i).getPage().get(j).setTypeTwo(1);
                                }
                            }
                        }
                    }
                }
                // a group is marked selected only when all of its items are selected
                for (int i = 0; i < list.size(); i++) {
                    // zong starts at 1 and drops to 0 at any unselected item, so a group with no
                    // items counts as fully selected.
                    int zong = 1;
                    for (int j = 0; j < list.get(i).getPage().size(); j++) {
                        if (list.get(i).getPage().get(j).getTypeTwo() == 1) {
                            zong = 0;
                        }
                    }
                    if (zong != 0) {
                        list.get(i).setTypeOne(2);
                    } else {
                        list.get(i).setTypeOne(1);
                    }
                }
                // This is the same roll-up as in clickOne: any group still at 1 clears ifAll and
                // the icon.
                anyUnselected = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTypeOne() == 1) {
                        anyUnselected = 1;
                    }
                }
                if (anyUnselected == 1) {
                    ifAll = false;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                } else {
                    ifAll = true;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_yes);
                }
                adapter.setData(list);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_edit_list;
    }

    @Override
    protected LooksPresent bindPresenter() {
        return new LooksPresent(this, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Shows the editing view and reloads, which resets every selection, but leaves editType
        // unchanged.
        if (id == R.id.iv_right) {
            mPresenter.getOrderList();
            adapter.setType(1);
            iv_right.setVisibility(View.GONE);
            tv_right.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_all) {
            // Deselecting all is done by reloading, because onSuccess sets every flag back to 1.
            // Selecting all sets every flag to 2 locally without a request.
            if (ifAll) {
                ifAll = false;
                iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                mPresenter.getOrderList();
            } else {
                ifAll = true;
                iv_all.setImageResource(R.mipmap.icon_ads_select_yes);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setTypeOne(2);
                    List<LookListDate.GoodsHistoryBean.PageBean> list1 = list.get(i).getPage();
                    for (int j = 0; j < list1.size(); j++) {
                        list1.get(j).setTypeTwo(2);
                    }
                    list.get(i).setPage(list1);
                }
                adapter.setData(list);
            }
        } else if (id == R.id.tv_del) {
            // Collects the ids of items with typeTwo 2 across all groups as a comma list; for
            // example, ids 5 and 9 give "5,9". With nothing selected, the empty string is still
            // sent.
            String ids = "";
            for (int i = 0; i < list.size(); i++) {
                List<LookListDate.GoodsHistoryBean.PageBean> list1 = list.get(i).getPage();
                for (int j = 0; j < list1.size(); j++) {
                    if (list1.get(j).getTypeTwo() == 2) {
                        if (ids.equals("")) {
                            ids = "" + list1.get(j).getId();
                        } else {
                            ids = ids + "," + list1.get(j).getId();
                        }
                    }
                }
            }
            mPresenter.getDel(ids);
        } else if (id == R.id.tv_right) {
            // Entering edit mode (editType 1 to 2) and leaving it both clear ifAll and reload, so
            // selections never carry across modes. Adapter type 1 goes with editing and type 2
            // with browsing.
            if (editType == 1) {
                ifAll = false;
                editType = 2;
                iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                mPresenter.getOrderList();
                adapter.setType(1);
                tv_right.setText("完成");
                rl_bottom.setVisibility(View.VISIBLE);
            } else {
                editType = 1;
                ifAll = false;
                iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                mPresenter.getOrderList();
                adapter.setType(2);
                tv_right.setText("编辑");
                rl_bottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(LookListDate date) {
        // The server list replaces the old one, so any selection state held in the previous list
        // is dropped.
        list = date.getGoodsHistory();
        for (int i = 0; i < date.getGoodsHistory().size(); i++) {
            list.get(i).setTypeOne(1);
            List<LookListDate.GoodsHistoryBean.PageBean> list1 = date.getGoodsHistory().get(i).getPage();
            for (int j = 0; j < date.getGoodsHistory().get(i).getPage().size(); j++) {
                list1.get(j).setTypeTwo(1);
            }
            list.get(i).setPage(list1);
        }
        // An empty result shows the no-data layout and gives the adapter null instead of an empty
        // list.
        if (list.size() > 0) {
            em.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setData(list);
        } else {
            em.setErrorType(EmptyLayout.NO_DATA);
            adapter.setData(null);
        }

        // The add-to-cart listener is set again on each load. It records goodsId before requesting
        // cart info because the dialog callback in onGetInfo reads that field.
        adapter.setAddCar(new MineLookAdapter.addCar() {
            @Override
            public void addCar(String id) {
                goodsId = id;
                mPresenter.getCarInfo(goodsId);
            }
        });
    }

    private String goodsId;
    private List<CarInfoDate.GoodsItemsBean.ListBean> listItemBean;
    private List<CarInfoDate.StgoodsBean> listStgood;

    @Override
    public void onGetInfo(CarInfoDate date) {
        // Copies the spec and stock lists into new lists for the dialog; if either getter returns
        // null, addAll throws.
        listItemBean = new ArrayList<>();
        listItemBean.addAll(date.getGoodsItems().getList());
        listStgood = new ArrayList<>();
        listStgood.addAll(date.getStgoods());
        GoodsCarChooseDialog dialog = new GoodsCarChooseDialog(this, listItemBean, listStgood);
        dialog.show();
        dialog.setClick(new GoodsCarChooseDialog.click() {
            @Override
            public void change(String stgoodsId, String num, String price) {
                // goodsId is the id stored by the last addCar tap, paired here with the spec,
                // quantity and price picked in the dialog.
                mPresenter.postAddCar(goodsId, stgoodsId, num, price);
            }
        });
    }

    @Override
    public void onAddCar(NullDate date) {
        Toast.makeText(mContext, "商品已添加到购物车", Toast.LENGTH_SHORT).show();
    }

    /**
     * Scratch flag shared by both selection handlers; each handler resets it to 0 before scanning.
     */
    private int anyUnselected;

    @Override
    public void onDel(NullDate date) {
        // After a delete, the screen returns to browsing mode with selection cleared and reloads
        // the list so the removed items disappear.
        Toast.makeText(mContext, date.getMsg(), Toast.LENGTH_SHORT).show();
        ifAll = false;
        iv_all.setImageResource(R.mipmap.icon_ads_select_no);
        mPresenter.getOrderList();
        adapter.setType(2);
        tv_right.setText("编辑");
        editType = 1;
        tv_right.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.GONE);
    }
}
