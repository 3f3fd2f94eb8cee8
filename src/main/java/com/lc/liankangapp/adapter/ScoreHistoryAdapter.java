/*
 * Lists points-redemption history: cover, goods name, time, and the points spent shown as a
 * negative number. Tapping a row saves that order's number in KVSpUtils under "orderNo" and opens
 * ScorePayResultActivity with extra_pay_result set to true.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.scoreshop.ScorePayResultActivity;
import com.lc.liankangapp.mvp.bean.ScoreHistoryDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ScoreHistoryAdapter extends BaseRecyclerAdapter<ScoreHistoryDate.ListBean> {
    public ScoreHistoryAdapter(Context context, List<ScoreHistoryDate.ListBean> data) {
        super(context, data, R.layout.rv_item_score_history);
    }

    @Override
    public void convert(BaseViewHolder holder, final ScoreHistoryDate.ListBean item) {
        holder.setImageByGlide(mContext, R.id.iv,item.getCoverImg(),20);
        holder.setText(R.id.tv_title,item.getGoodsName());
        holder.setText(R.id.tv_time,item.getCreateTime());
        // The minus sign is prepended to the integral, e.g. 200 is shown as "-200".
        holder.setText(R.id.tv_score,"-"+item.getIntegral());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order number is passed through the key-value store rather than the Intent.
                // It is written before startActivity so it is already stored when the screen
                // starts.
                KVSpUtils.encode("orderNo",item.getOrderNo());
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_pay_result", true);
                mContext.startActivity(new Intent(mContext, ScorePayResultActivity.class).putExtras(bundle));
            }
        });
    }
}
