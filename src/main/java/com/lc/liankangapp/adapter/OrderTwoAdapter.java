/*
 * Binds the goods lines inside one order card of the order list. Every row shares the order's id,
 * number and type, so one adapter instance serves one order. Tapping a row opens the refund detail
 * screen when type is 5, or the order detail screen otherwise.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.OrderBackDetailActivity;
import com.lc.liankangapp.activity.mine.orderandshop.OrderDetailActivity;
import com.lc.liankangapp.mvp.bean.MineOrderListData;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class OrderTwoAdapter extends BaseRecyclerAdapter<MineOrderListData.PageBean.RecordsBean.OrderGoodsBean> {

    /**
     * Order id shared by all rows. It is read at click time, and if it is unset it goes out as the
     * string "null" because of the concatenation.
     */
    private String id;
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Order type shared by all rows; 5 selects the refund detail screen.
     */
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public OrderTwoAdapter(Context context, List<MineOrderListData.PageBean.RecordsBean.OrderGoodsBean> data) {
        super(context, data, R.layout.item_order_two);
    }

    @Override
    public void convert(BaseViewHolder holder, final MineOrderListData.PageBean.RecordsBean.OrderGoodsBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(),10);
        holder.setText(R.id.tv_title,item.getGoodsName());
        holder.setText(R.id.tv_info,item.getGoodsStandardNames());
        holder.setText(R.id.tv_money,"¥"+item.getGoodsPrice());
        holder.setText(R.id.tv_num,"x"+item.getGoodsNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the goods id is 10 the tap does nothing.
                if (item.getGoodsId()==10){

                }else {
                    if (type==5){
                        mContext.startActivity(new Intent(mContext, OrderBackDetailActivity.class).putExtra("id", "" + id));
                    }else {
                        mContext.startActivity(new Intent(mContext, OrderDetailActivity.class).putExtra("id", "" + id).putExtra("orderNo", orderNo));
                    }

                }
            }
        });
    }
}
