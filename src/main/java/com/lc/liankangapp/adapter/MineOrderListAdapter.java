/*
 * Binds order rows: a total line, a status label, the action views allowed for that status, and a
 * nested list of the order's goods. Clicks go three ways: pay and logistics start a screen or a
 * VIEW intent directly, receive and cancel go to the getOrder and backOrder callbacks with the
 * holder tag and order id, and tv_talk opens the review screen with the goods list. Each convert
 * call builds a new nested adapter for the row and gives it the order status, id and order number.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.OrderTalkActivity;
import com.lc.liankangapp.activity.shop.OrderPayActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineOrderListData;
import com.lc.liankangapp.mvp.bean.TalkGoodsEntity;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineOrderListAdapter extends BaseRecyclerAdapter<MineOrderListData.PageBean.RecordsBean> {

    /**
     * Public callback fields that can be assigned directly; the setters below also rebind every
     * row.
     */
    public backOrder backOrder;
    public getOrder getOrder;

    public void setGetOrder(MineOrderListAdapter.getOrder getOrder) {
        this.getOrder = getOrder;
        notifyDataSetChanged();
    }

    public void setBackOrder(MineOrderListAdapter.backOrder backOrder) {
        this.backOrder = backOrder;
        notifyDataSetChanged();
    }

    public MineOrderListAdapter(Context context, List<MineOrderListData.PageBean.RecordsBean> data) {
        super(context, data, R.layout.item_mine_order_list);
    }

    @Override
    public void convert(BaseViewHolder holder, MineOrderListData.PageBean.RecordsBean item) {
        // With 3 goods and an actual cost of 59.9, the two texts read 共计3件商品，合计： and ¥59.9.
        holder.setText(R.id.tv_num_all, "共计" + item.getGoodsTotalNum() + "件商品，合计：");
        holder.setText(R.id.tv_money_all, "¥" + item.getActualCost());

        TextView tv_talk = holder.itemView.findViewById(R.id.tv_talk);
        TextView tv_pay = holder.itemView.findViewById(R.id.tv_pay);
        TextView tv_get = holder.itemView.findViewById(R.id.tv_get);
        TextView tv_back = holder.itemView.findViewById(R.id.tv_back);
        TextView tv_wait = holder.itemView.findViewById(R.id.tv_wait);
        TextView tv_del = holder.itemView.findViewById(R.id.tv_del);
        TextView tv_wuliu = holder.itemView.findViewById(R.id.tv_wuliu);
        // Each branch sets all seven action views because rows are recycled. Statuses 3 and 6
        // share a label, but only 6 shows tv_talk. Status 4 and any value not listed clear the
        // label and hide all the buttons.
        if (item.getOrderStatus() == 6) {
            holder.setText(R.id.tv_type, "交易成功");

            tv_talk.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tv_get.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
            tv_wait.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
            tv_wuliu.setVisibility(View.GONE);

            // tv_talk also gets a listener after the status chain, which is registered on every
            // bind whatever the status.
            holder.getView(R.id.tv_talk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, OrderTalkActivity.class).putExtra("id", "" + item.getId()));
                }
            });

        } else if (item.getOrderStatus() == 0) {
            // Unpaid orders are the only ones that offer both paying and cancelling.
            holder.setText(R.id.tv_type, "等待买家付款");

            tv_talk.setVisibility(View.GONE);
            tv_pay.setVisibility(View.VISIBLE);
            tv_get.setVisibility(View.GONE);
            tv_back.setVisibility(View.VISIBLE);
            tv_wait.setVisibility(View.GONE);
            tv_wuliu.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);

            holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores payType as shop in KVSpUtils before the pay screen starts, then
                    // passes the order number and actual cost as string extras.
                    KVSpUtils.encode("payType", "shop");
                    mContext.startActivity(new Intent(mContext, OrderPayActivity.class).putExtra("order", "" + item.getOrderNo()).putExtra("price", "" + item.getActualCost()));
                }
            });
            holder.getView(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the holder tag and the order id as a string to backOrder; the adapter
                    // itself changes no data.
                    backOrder.backOrder(holder.getTag(), "" + item.getId());
                }
            });

        } else if (item.getOrderStatus() == 1) {
            holder.setText(R.id.tv_type, "买家已付款");

            tv_talk.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_get.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
            // Paid orders show only tv_wait, and this branch attaches no click handling to it.
            tv_wait.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.GONE);
            tv_wuliu.setVisibility(View.GONE);


        } else if (item.getOrderStatus() == 2) {
            holder.setText(R.id.tv_type, "卖家已发货");

            tv_talk.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            // Shipped orders are the only ones that show receiving and logistics together.
            tv_get.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.GONE);
            tv_wait.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
            tv_wuliu.setVisibility(View.VISIBLE);

            holder.getView(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the holder tag and the order id as a string to getOrder.
                    getOrder.getOrder(holder.getTag(), "" + item.getId());
                }
            });

            holder.getView(R.id.tv_wuliu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The courier number is appended directly to ConstantHttp.WULIU_URL, and the
                    // result is opened with the VIEW action, so whichever app handles that URI
                    // shows it.
                    String URL = ConstantHttp.WULIU_URL + item.getCourierNumber();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(URL));
                    mContext.startActivity(intent);
                }
            });

        } else if (item.getOrderStatus() == 5) {
            holder.setText(R.id.tv_type, "退款");

            tv_talk.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_get.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
            tv_wait.setVisibility(View.GONE);
            tv_wuliu.setVisibility(View.GONE);
            // Status 5 shows only tv_del.
            tv_del.setVisibility(View.VISIBLE);


        } else if (item.getOrderStatus() == 3) {
            // Statuses 3 and 7 show no action views and differ only in their label.
            holder.setText(R.id.tv_type, "交易成功");

            tv_talk.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_get.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
            tv_wuliu.setVisibility(View.GONE);

            tv_wait.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);


        } else if (item.getOrderStatus() == 7) {
            holder.setText(R.id.tv_type, "已关闭");

            tv_talk.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_get.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
            tv_wuliu.setVisibility(View.GONE);

            tv_wait.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);


        } else {
            holder.setText(R.id.tv_type, "");

            tv_talk.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_get.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
            tv_wuliu.setVisibility(View.GONE);
            tv_wait.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
        }
        // Builds one TalkGoodsEntity per ordered goods item, copying its cover image, name and
        // spec names, and passes the list as the bean extra; ArrayList implements Serializable,
        // which makes the cast hold. For an order with 2 goods the list has 2 entries, in the
        // order of getOrderGoods.
        holder.setClickListener(R.id.tv_talk, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<TalkGoodsEntity> listG = new ArrayList<>();
                for (int i = 0; i < item.getOrderGoods().size(); i++) {
                    TalkGoodsEntity talkGoodsEntity = new TalkGoodsEntity();
                    talkGoodsEntity.setImg(item.getOrderGoods().get(i).getCoverImg());
                    talkGoodsEntity.setTitle(item.getOrderGoods().get(i).getGoodsName());
                    talkGoodsEntity.setInfo(item.getOrderGoods().get(i).getGoodsStandardNames());
                    listG.add(talkGoodsEntity);
                }

                mContext.startActivity(new Intent(mContext, OrderTalkActivity.class).putExtra("id", "" + item.getId()).putExtra("bean", (Serializable) listG));
            }
        });
        // A new LinearLayoutManager and OrderTwoAdapter are created on each bind, so the nested
        // list shows the goods of the item just bound rather than those of the row's previous
        // item.
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        OrderTwoAdapter alreadyTradeAdapter = new OrderTwoAdapter(mContext, item.getOrderGoods());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(alreadyTradeAdapter);
        // The status, id and order number are handed over after the adapter is attached to the
        // nested list.
        alreadyTradeAdapter.setType(item.getOrderStatus());
        alreadyTradeAdapter.setId("" + item.getId());
        alreadyTradeAdapter.setOrderNo(item.getOrderNo());


    }

    /**
     * Receives the holder tag as the position and the order id as a string when tv_get is clicked.
     */
    public interface getOrder {
        void getOrder(int position, String orderId);
    }

    /**
     * Receives the same pair of values when tv_back is clicked.
     */
    public interface backOrder {
        void backOrder(int position, String orderId);
    }

}
