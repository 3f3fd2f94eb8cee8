/*
 * Shows shop categories in two lists. onInit wires the views and asks the presenter for the
 * categories, and onSuccess builds the left list of names and fills the right list and header
 * image from the selected category. A LeftBean of type 2 marks the selected row and type 1 marks
 * the others; the first category starts selected, and a left click moves the mark and swaps the
 * right list and image. The search button opens the search page with an empty id and the typed
 * word.
 */
package com.lc.liankangapp.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.ShopLeftAdapter;
import com.lc.liankangapp.adapter.ShopRightTwoAdapter;
import com.lc.liankangapp.mvp.bean.LeftBean;
import com.lc.liankangapp.mvp.bean.ShopFenLeiDate;
import com.lc.liankangapp.mvp.presenter.ShopFenLeiPresent;
import com.lc.liankangapp.mvp.view.ShopFenLeiView;

import java.util.ArrayList;
import java.util.List;

//分类
public class ShopFenLeiActivity extends BaseRxActivity<ShopFenLeiPresent> implements ShopFenLeiView {

    private ShopLeftAdapter adapterLeft;
    private ShopRightTwoAdapter shopRightTwoAdapter;
    private ImageView iv_title;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.theme_bg)
                .fitsSystemWindows(true)
                .init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //左侧listView
        RecyclerView rv_left=findViewById(R.id.rv_left);
        adapterLeft = new ShopLeftAdapter(this, null);
        rv_left.setLayoutManager(new LinearLayoutManager(this));
        rv_left.setAdapter(adapterLeft);

        //右侧listView
        RecyclerView rv_right_two=findViewById(R.id.rv_right_two);
        shopRightTwoAdapter = new ShopRightTwoAdapter(this, null);
        rv_right_two.setLayoutManager(new LinearLayoutManager(this));
        rv_right_two.setAdapter(shopRightTwoAdapter);
        // Nested scrolling is off so the right list scrolls with its parent.
        rv_right_two.setNestedScrollingEnabled(false);
        rv_right_two.setVisibility(View.VISIBLE);

        iv_title=findViewById(R.id.iv_title);
        mPresenter.getFenLei();

        EditText et_word = findViewById(R.id.et_word);
        TextView tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed word is trimmed before it is sent, so "  tea " goes out as "tea".
                startActivity(new Intent(ShopFenLeiActivity.this,ShopSearchActivity.class).putExtra("id","").putExtra("word",et_word.getText().toString().trim()));
            }
        });
    }


    @Override
    protected ShopFenLeiPresent bindPresenter() {
        return new ShopFenLeiPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shop_fenlei;
    }

    //分类数据
    @Override
    public void onSuccess(ShopFenLeiDate result) {
        List<LeftBean> listLeft=new ArrayList<>();

        // One LeftBean per category, in server order; only index 0 gets type 2.
        for (int i = 0; i < result.getPage().size(); i++) {
            LeftBean leftBean=new LeftBean();
            leftBean.setName(result.getPage().get(i).getTypeName());
            listLeft.add(leftBean);
            //首先显示第一个数据选中
            if (i == 0) {
                leftBean.setType(2);
            } else {
                leftBean.setType(1);
            }
        }
        adapterLeft.setData(listLeft);
        // With no categories, the left list is set empty and nothing else is filled, and no click
        // handler is attached either.
        if (listLeft.isEmpty()) {
            return;
        }
        //一级默认展示第一条数据
        shopRightTwoAdapter.setData(result.getPage().get(0).getTypeList());

        // The header image is center-cropped and given a 10 px corner radius, with the same
        // resource as placeholder and on error.
        Glide.with(this).load(result.getPage().get(0).getCoverImg()).apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(10))).error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan).into(iv_title);

        //左侧recycler点击
        adapterLeft.setClick(new ShopLeftAdapter.click() {
            @Override
            public void click(int posion) {
                //全部选中的变为没选中
                for (int i = 0; i < listLeft.size(); i++) {
                    // Clearing every type 2 first leaves one row selected; e.g. a move from row 0
                    // to row 3 sets row 0 to 1 and row 3 to 2.
                    if (listLeft.get(i).getType() == 2) {
                        listLeft.get(i).setType(1);
                    }
                }
                //当前点击的选中
                listLeft.get(posion).setType(2);
                adapterLeft.notifyDataSetChanged();

                //右侧数据
                shopRightTwoAdapter.setData(result.getPage().get(posion).getTypeList());

                Glide.with(ShopFenLeiActivity.this).load(result.getPage().get(posion).getCoverImg()).apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(10))).error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan).into(iv_title);
            }
        });
    }

    /**
     * Failures leave both lists as they were.
     */
    @Override
    public void onFail(String msg) {

    }
}
