/*
 * Lists the goods the user follows and supports removing several at once or adding one to the
 * shopping cart. The presenter's getList answer arrives in onSuccess, which stores it in list and
 * marks every item unselected; in edit mode, row clicks, the select-all control and the delete
 * button all work on the flags in that shared list. Delete sends the selected ids to getDel, and
 * onDelSuccess reloads the list and leaves edit mode. For the cart, addCar saves the goods id and
 * fetches its options, onGetInfo shows a GoodsCarChooseDialog, and the dialog's choice is posted
 * with that saved id.
 */
package com.lc.liankangapp.activity.mine.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineFellowAdapter;
import com.lc.liankangapp.mvp.bean.CarInfoDate;
import com.lc.liankangapp.mvp.bean.MineShoucangDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.ShoucangPresent;
import com.lc.liankangapp.mvp.view.ShoucangView;
import com.lc.liankangapp.view.GoodsCarChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class MineFellowGoodsActivity extends BaseRxActivity<ShoucangPresent> implements ShoucangView, View.OnClickListener {
    private MineFellowAdapter adapter;

    private ImageView iv_right;
    private TextView tv_right;
    private RelativeLayout rl_bottom;

    private TextView tv_num;

    private EmptyLayout em;

    /**
     * Each item's type is a selection flag: 1 is unselected and 2 is selected. The list is empty
     * until the first onSuccess.
     */
    private List<MineShoucangDate.ListBean> list = new ArrayList<>();

    /**
     * True only when every item is flagged selected. It decides what the select-all control does
     * next and is mirrored by the iv_all icon.
     */
    private boolean ifAll = false;

    /**
     * 1 means normal browsing and 2 means edit mode. The adapter receives the opposite code:
     * setType(1) for edit and setType(2) for browsing.
     */
    private int editType = 1;

    private ImageView iv_all;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("商品关注");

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

        tv_num = findViewById(R.id.tv_num);
        tv_num.setVisibility(View.VISIBLE);

        em = findViewById(R.id.em);

        RecyclerView rv = findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Starts with no data; rows appear once onSuccess passes the fetched list to setData.
        adapter = new MineFellowAdapter(this, null);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);

        mPresenter.getList();

        adapter.setClick(new MineFellowAdapter.click() {
            @Override
            public void click(int position) {
                // Flips the clicked item's flag between 1 and 2, then scans the whole list: if any
                // item is still 1 the select-all icon is cleared, otherwise it is set. For
                // example, with three items all selected, clicking the second sets it to 1, so
                // ifAll becomes false. With an empty list no item is 1, so ifAll becomes true.
                boolean ifZuc = false;
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        if (list.get(i).getType() == 1) {
                            list.get(i).setType(2);
                        } else {
                            list.get(i).setType(1);
                        }
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1) {
                        ifZuc = true;
                    }
                }

                if (ifZuc) {
                    ifAll = false;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                } else {
                    ifAll = true;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_yes);
                }

                adapter.setData(list);

            }
        });

        adapter.setAddCar(new MineFellowAdapter.addCar() {
            @Override
            public void addCar(String goodsId) {
                // Kept in a field because the dialog callback in onGetInfo reads it later; it
                // holds the id from the most recent request.
                MineFellowGoodsActivity.this.goodsId = goodsId;
                mPresenter.getCarInfo(MineFellowGoodsActivity.this.goodsId);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_edit_list;
    }

    @Override
    protected ShoucangPresent bindPresenter() {
        return new ShoucangPresent(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                ifAll = false;
                iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                mPresenter.getList();
                adapter.setType(1);
                tv_right.setText("完成");
                rl_bottom.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_right:
                // Both branches call getList, and onSuccess resets every flag to 1, so entering or
                // leaving edit mode always clears the selection.
                if (editType == 1) {
                    ifAll = false;
                    editType = 2;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                    mPresenter.getList();
                    adapter.setType(1);
                    tv_right.setText("完成");
                    rl_bottom.setVisibility(View.VISIBLE);
                } else {
                    editType = 1;
                    ifAll = false;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                    mPresenter.getList();
                    adapter.setType(2);
                    tv_right.setText("编辑");
                    rl_bottom.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_all:
                // Clearing the selection is done by reloading the list rather than resetting flags
                // locally, since onSuccess marks every item unselected.
                if (ifAll) {
                    ifAll = false;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_no);
                    mPresenter.getList();
                } else {
                    ifAll = true;
                    iv_all.setImageResource(R.mipmap.icon_ads_select_yes);
                    // Selecting all only changes the local flags; nothing is sent until delete is
                    // pressed.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setType(2);
                    }
                    adapter.setData(list);
                }
                break;
            case R.id.tv_del:
                // Joins the ids of items flagged 2 with commas, adding a comma only after the
                // first id. For example, selected ids 5 and 9 give "5,9"; with nothing selected,
                // an empty string is passed to getDel.
                String ids = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 2) {
                        if (ids.equals("")) {
                            ids = ids + list.get(i).getId();
                        } else {
                            ids = ids + "," + list.get(i).getId();
                        }
                    }
                }
                mPresenter.getDel(ids);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineShoucangDate data) {
        list = new ArrayList<>();
        list = data.getList();
        // Every load, including those triggered by edit toggles and by clearing select-all, starts
        // with all items unselected.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setType(1);
        }

        tv_num.setText("关注商品共 " + list.size() + "件");

        // An empty result shows the no-data layout and clears the adapter, while the count label
        // shows 0.
        if (list.size() > 0) {
            em.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setData(list);
        } else {
            em.setErrorType(EmptyLayout.NO_DATA);
            adapter.setData(null);
        }
    }

    @Override
    public void onDelSuccess(NullDate data, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        ifAll = false;
        iv_all.setImageResource(R.mipmap.icon_ads_select_no);
        mPresenter.getList();
        adapter.setType(2);
        tv_right.setText("编辑");
        editType = 1;
        tv_right.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.GONE);
    }

    private List<CarInfoDate.GoodsItemsBean.ListBean> listItemBean;
    private List<CarInfoDate.StgoodsBean> listStgood;

    private String goodsId;

    @Override
    public void onGetInfo(CarInfoDate data) {
        // The item and stock lists are copied into new lists before being passed to the dialog.
        listItemBean = new ArrayList<>();
        listItemBean.addAll(data.getGoodsItems().getList());
        listStgood = new ArrayList<>();
        listStgood.addAll(data.getStgoods());
        GoodsCarChooseDialog dialog = new GoodsCarChooseDialog(this, listItemBean, listStgood);
        dialog.show();
        dialog.setClick(new GoodsCarChooseDialog.click() {
            @Override
            public void change(String stgoodsId, String num, String price) {
                // Combines the saved goodsId with the stock id, quantity and price chosen in the
                // dialog.
                mPresenter.postAddCar(goodsId, stgoodsId, num, price);
            }
        });
    }

    @Override
    public void onAddCar(NullDate data) {
        Toast.makeText(mContext, "商品已添加到购物车", Toast.LENGTH_SHORT).show();
    }

}
