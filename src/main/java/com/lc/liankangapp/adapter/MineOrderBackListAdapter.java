/*
 * Binds refund records into rows that show the goods image, name, spec, price and quantity, plus a
 * status label and a reason line chosen by refund status. A row click opens the refund detail
 * screen with the record id. A tv_del click hands the position and id to the del callback.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.OrderBackDetailActivity;
import com.lc.liankangapp.mvp.bean.MineOrderBackListData;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineOrderBackListAdapter extends BaseRecyclerAdapter<MineOrderBackListData.PageBean.RecordsBean> {


    private del del;

    public void setDel(MineOrderBackListAdapter.del del) {
        this.del = del;
        notifyDataSetChanged();
    }

    public MineOrderBackListAdapter(Context context, List<MineOrderBackListData.PageBean.RecordsBean> data) {
        super(context, data, R.layout.item_mine_order_back_list);
    }

    @Override
    public void convert(BaseViewHolder holder, MineOrderBackListData.PageBean.RecordsBean item) {
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(),10);
        holder.setText(R.id.tv_title_goods,item.getGoodsName());
        holder.setText(R.id.tv_info,item.getGoodsStandardName());
        // Price and count get a currency-sign or x prefix; for example, a buy count of 3 shows as
        // x3.
        holder.setText(R.id.tv_money,"¥"+item.getGoodsPrice());
        holder.setText(R.id.tv_num,"x"+item.getBuyCount());
        TextView tv_del = holder.itemView.findViewById(R.id.tv_del);
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes holder.getTag() as the position and the record id as a string.
                del.del(holder.getTag(),""+item.getId());
            }
        });
        // Statuses 0 to 4 each set both tv_type and tv_reason, and only status 2 adds a value: the
        // refund price after the currency sign. Any other status sets neither text, so a recycled
        // row keeps the texts it held before.
        if(item.getRefundStatus()==0){
            holder.setText(R.id.tv_type,"退款中");
            holder.setText(R.id.tv_reason,"退款中");
        }else if(item.getRefundStatus()==1){
            holder.setText(R.id.tv_type,"申请中");
            holder.setText(R.id.tv_reason,"申请中");
        }else if(item.getRefundStatus()==2){
            holder.setText(R.id.tv_type,"退款完成");
            holder.setText(R.id.tv_reason,"退款成功  退款成功¥"+item.getRefundPrice());
        }else if(item.getRefundStatus()==3){
            holder.setText(R.id.tv_type,"退款失败");
            holder.setText(R.id.tv_reason,"退款关闭  退款已关闭");
        }else if(item.getRefundStatus()==4){
            holder.setText(R.id.tv_type,"取消退款");
            holder.setText(R.id.tv_reason,"取消退款");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record id goes as a string extra, the same id given to the del callback.
                mContext.startActivity(new Intent(mContext, OrderBackDetailActivity.class).putExtra("id",""+item.getId()));

            }
        });
    }
    public interface del {
        void del(int position, String orderId);
    }
}
