/*
 * Binds the goods lines of one order detail, each with a refund/after-sale button whose look and
 * action depend on a screen-wide mode, type, set by the host. Modes 0 and 7 hide the button. Mode
 * 1, mode 2 and every other value show a label for the line's refund status. A tap with status 0
 * opens OrderBackChooseActivity with the order id, the goods line data and the line total. The
 * host should call setOrderId and setType before rows are tapped, since both are read when a row
 * is bound or clicked.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.OrderBackChooseActivity;
import com.lc.liankangapp.mvp.bean.MineOrderDetailData;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailAdapter extends BaseRecyclerAdapter<MineOrderDetailData.OrderGoodsBean> {
    /**
     * Sent as the "id" extra when a refund is started; it is read at click time.
     */
    String orderId;
    /**
     * Display mode for the refund button. It defaults to 0, which hides the button until setType
     * changes it.
     */
    int type;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        // Rebinds so any new click listeners send the new order id.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        // Rebinds so every row switches to the new mode's label and click behaviour.
        notifyDataSetChanged();
    }

    public OrderDetailAdapter(Context context, List<MineOrderDetailData.OrderGoodsBean> data) {
        super(context, data, R.layout.rv_item_order_detail);
    }

    @Override
    public void convert(final BaseViewHolder holder, final MineOrderDetailData.OrderGoodsBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(),10);
        holder.setText(R.id.tv_title, item.getGoodsName());
        holder.setText(R.id.tv_info, item.getGoodsStandardNames());
        holder.setText(R.id.tv_money, "¥ "+item.getGoodsPrice());
        holder.setText(R.id.tv_num, "x"+item.getGoodsNum());
        TextView tv_tuikuan = holder.itemView.findViewById(R.id.tv_tuikuan);
        // The button is made visible first because holders are recycled and the mode can change. A
        // row hidden under mode 0 or 7 would otherwise stay hidden after switching to another
        // mode.
        tv_tuikuan.setVisibility(View.VISIBLE);
        if (type==0){
            // This is the same view as tv_tuikuan, found again through the holder.
            holder.getView(R.id.tv_tuikuan).setVisibility(View.GONE);
        }else if (type==1){
            // refund status: 0 none, 1 applied, 2 refunded, 3 failed, 4 refunding
            if (item.getRefundStatus()==0){
                tv_tuikuan.setText("退款");
            }else if (item.getRefundStatus()==1){
                tv_tuikuan.setText("申请退款中");
            }else if (item.getRefundStatus()==2){
                tv_tuikuan.setText("已退款");
            }else if (item.getRefundStatus()==4){
                tv_tuikuan.setText("退款中");
            }else if (item.getRefundStatus()==3){
                tv_tuikuan.setText("退款失败");
            }
            // In this mode only status 0 reacts to a tap; taps on other statuses do nothing.
            holder.setClickListener(R.id.tv_tuikuan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getRefundStatus()==0){
                        int num = item.getGoodsNum();
                        double price = item.getGoodsPrice();
                        // The total is unit price times quantity in BigDecimal. valueOf uses the
                        // double's shortest decimal form, so 19.9 × 3 gives "59.7" rather than the
                        // double product 59.699999999999996. toPlainString keeps it out of
                        // exponent notation.
                        mContext.startActivity(new Intent(mContext, OrderBackChooseActivity.class)
                                .putExtra("goodid",""+item.getOrderGoodsId())
                                .putExtra("id", orderId)
                                .putExtra("img", item.getCoverImg())
                                .putExtra("title", item.getGoodsName())
                                .putExtra("info", item.getGoodsStandardNames())
                                .putExtra("num", "x" + item.getGoodsNum())
                                .putExtra("price", "¥ " + BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).toPlainString()));
                    }
                }
            });
        }else if (type==2){
            // refund status: 0 none, 1 applied, 2 refunded, 3 failed, 4 refunding
            if (item.getRefundStatus()==0){
                // Same status labels as mode 1, except status 0 gets its own label.
                tv_tuikuan.setText("退货");
            }else if (item.getRefundStatus()==1){
                tv_tuikuan.setText("申请退款中");
            }else if (item.getRefundStatus()==2){
                tv_tuikuan.setText("已退款");
            }else if (item.getRefundStatus()==4){
                tv_tuikuan.setText("退款中");
            }else if (item.getRefundStatus()==3){
                tv_tuikuan.setText("退款失败");
            }
            holder.setClickListener(R.id.tv_tuikuan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 0 starts the same refund flow as mode 1. Statuses 1, 2 and 4 rewrite
                    // the label with the text already shown for that status. Status 3, or any
                    // status outside 0 to 4, does nothing.
                    if (item.getRefundStatus()==0){
                        int num = item.getGoodsNum();
                        double price = item.getGoodsPrice();
                        mContext.startActivity(new Intent(mContext, OrderBackChooseActivity.class)
                                .putExtra("goodid",""+item.getOrderGoodsId())
                                .putExtra("id", orderId)
                                .putExtra("img", item.getCoverImg())
                                .putExtra("title", item.getGoodsName())
                                .putExtra("info", item.getGoodsStandardNames())
                                .putExtra("num", "x" + item.getGoodsNum())
                                .putExtra("price", "¥ " + BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).toPlainString()));
                    }else if (item.getRefundStatus()==1){
                        holder.setText(R.id.tv_tuikuan, "申请退款中");
                    }else if (item.getRefundStatus()==2){
                        holder.setText(R.id.tv_tuikuan, "已退款");
                    }else if (item.getRefundStatus()==4){
                        holder.setText(R.id.tv_tuikuan, "退款中");
                    }

                }
            });
        }else if (type==7){
            // Mode 7 hides the button as mode 0 does.
            tv_tuikuan.setVisibility(View.GONE);
        }else {
            // This branch covers every mode other than 0, 1, 2 and 7. If the status is not 0 to 4,
            // no branch sets text and the label keeps its previous text.
            if (item.getRefundStatus()==0){
                tv_tuikuan.setText("申请售后");
            }else if (item.getRefundStatus()==1){
                tv_tuikuan.setText("申请退款中");
            }else if (item.getRefundStatus()==2){
                tv_tuikuan.setText("已退款");
            }else if (item.getRefundStatus()==4){
                tv_tuikuan.setText("退款中");
            }else if (item.getRefundStatus()==3){
                tv_tuikuan.setText("退款失败");
            }
            // The tap handling matches mode 2: status 0 opens the refund flow, and statuses 1, 2
            // and 4 re-set their label.
            holder.setClickListener(R.id.tv_tuikuan, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getRefundStatus()==0){
                        int num = item.getGoodsNum();
                        double price = item.getGoodsPrice();
                        mContext.startActivity(new Intent(mContext, OrderBackChooseActivity.class)
                                .putExtra("goodid",""+item.getOrderGoodsId())
                                .putExtra("id", orderId)
                                .putExtra("img", item.getCoverImg())
                                .putExtra("title", item.getGoodsName())
                                .putExtra("info", item.getGoodsStandardNames())
                                .putExtra("num", "x" + item.getGoodsNum())
                                .putExtra("price", "¥ " + BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)).toPlainString()));
                    }else if (item.getRefundStatus()==1){
                        holder.setText(R.id.tv_tuikuan, "申请退款中");
                    }else if (item.getRefundStatus()==2){
                        holder.setText(R.id.tv_tuikuan, "已退款");
                    }else if (item.getRefundStatus()==4){
                        holder.setText(R.id.tv_tuikuan, "退款中");
                    }
                }
            });
        }

    }
}
