/*
 * Shows a report form with six fixed reason rows and a submit button. Each reason is a WarnDate
 * with a type value. The adapter's click callback rewrites every row's type, giving 2 to the
 * tapped row and 1 to the others, and then hands the list back to the adapter. Submitting only
 * shows a success toast and closes the screen.
 */
package com.lc.liankangapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.WarnDateAdapter;
import com.lc.liankangapp.mvp.bean.WarnDate;

import java.util.ArrayList;
import java.util.List;

public class WarnUserActivity extends BaseRxActivity implements View.OnClickListener {

    /**
     * Scratch reference used while building the reason list. Each new WarnDate is assigned here,
     * configured and added, so after onInit it points at the last row.
     */
    private WarnDate bean;

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        Button button = findViewById(R.id.bt);
        button.setOnClickListener(this);
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("举报");
        // Every row starts with type 1, so no row has type 2 until one is tapped.
        List<WarnDate> list = new ArrayList<>();

        bean = new WarnDate();
        bean.setName("广告内容");
        bean.setType(1);
        list.add(bean);
        bean = new WarnDate();
        bean.setName("搬运抄袭");
        bean.setType(1);
        list.add(bean);
        bean = new WarnDate();
        bean.setName("不友善内容");
        bean.setType(1);
        list.add(bean);
        bean = new WarnDate();
        bean.setName("违法违规");
        bean.setType(1);
        list.add(bean);
        bean = new WarnDate();
        bean.setName("色情低俗");
        bean.setType(1);
        list.add(bean);
        bean = new WarnDate();
        bean.setName("其他");
        bean.setType(1);
        list.add(bean);
        RecyclerView rv = findViewById(R.id.rv);
        WarnDateAdapter warnDateAdapter = new WarnDateAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setAdapter(warnDateAdapter);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        warnDateAdapter.setClick(new WarnDateAdapter.click() {
            @Override
            public void click(int pos) {
                // For example, tapping pos 2 leaves the types as 1,1,2,1,1,1. A later tap on
                // another row moves the 2 there, so at most one row has type 2 at any time.
                for (int i = 0; i < list.size(); i++) {
                    if (i == pos) {
                        list.get(i).setType(2);
                    } else {
                        list.get(i).setType(1);
                    }
                }
                warnDateAdapter.setData(list);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_warn;
    }

    @Override
    public void onClick(View v) {
        // The tapped reason is not read here; the button only shows the confirmation and closes
        // the screen.
        if (v.getId() == R.id.bt) {
            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
