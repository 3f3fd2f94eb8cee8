/*
 * Shows a bottom sheet that either displays a delivery fee with the default address (type 1) or
 * lists the goods' parameter entries (any other type), with a title and a close button. All values
 * come in through the constructor and are read only in onCreate.
 */
package com.lc.liankangapp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.MineAddressActivity;
import com.lc.liankangapp.adapter.GoodsInfoAdapter;
import com.lc.liankangapp.mvp.bean.ShopDetailDate;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailInfoDialog extends BaseDialog {
    int type;
    String title;
    List<ShopDetailDate.ParameterBean> listGoods = new ArrayList<>();
    /**
     * The province-, city- and district-level strings are joined with '>' for display, and only
     * sheng is checked for null.
     */
    String peisong, sheng, shi, qu;

    public GoodsDetailInfoDialog(Context context, int type, String title, List<ShopDetailDate.ParameterBean> listGoods, String peisong, String sheng, String shi, String qu) {
        super(context);
        setContentView(R.layout.dialog_good_attribute);
        this.type = type;
        this.title = title;
        this.listGoods = listGoods;
        this.peisong = peisong;
        this.sheng = sheng;
        this.shi = shi;
        this.qu = qu;
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rl_address = findViewById(R.id.rl_address);
        RecyclerView rv = findViewById(R.id.rv);

        TextView tv_money = findViewById(R.id.tv_money);
        TextView tv_address = findViewById(R.id.tv_address);

        // For type 1 the address row replaces the list, and a null sheng shows a
        // no-default-address text instead. For example, "A", "B", "C" show as "A>B>C".
        if (type == 1) {
            rl_address.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);

            tv_money.setText(peisong + "元");
            if (sheng != null) {
                tv_address.setText(sheng + ">" + shi + ">" + qu);
            } else {
                tv_address.setText("暂无默认配送地址");
            }

        } else {
            rl_address.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            GoodsInfoAdapter adapter = new GoodsInfoAdapter(getContext(), listGoods);

            rv.setAdapter(adapter);
            rv.setLayoutManager(manager);
        }

        // The address row opens the address screen whatever the type, but it is hidden (GONE) when
        // type is not 1, so it cannot be tapped then.
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), MineAddressActivity.class));
            }
        });

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        // The button only closes the dialog.
        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
