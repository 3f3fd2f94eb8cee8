/*
 * Shows redeemable goods with cover, name and a price that is either points alone or points plus a
 * cash balance. Tapping a card opens ScoreDetailActivity with the goods id and the user's points
 * set through setScoreMine. Tapping the button passes the goods data and its cash part to the
 * clickBuy callback, which must be set before any tap.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.scoreshop.ScoreDetailActivity;
import com.lc.liankangapp.mvp.bean.ScoreGoodsListDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class ScoreShopAdapter extends BaseRecyclerAdapter<ScoreGoodsListDate.GoodsBean> {
    /**
     * Holds the cash part of the row being bound. Every convert call rewrites it, so it only ever
     * holds the latest row's value.
     */
    private String moneyGood = "";

    public ScoreShopAdapter(Context context, List<ScoreGoodsListDate.GoodsBean> datas) {
        super(context, datas, R.layout.rv_item_score_shop);
    }

    /**
     * Holds the user's points, which are forwarded as a string extra; the value stays 0 until
     * setScoreMine is called.
     */
    private int scoreMine;

    public void setScoreMine(int scoreMine) {
        this.scoreMine = scoreMine;
    }

    @Override
    public void convert(BaseViewHolder holder, ScoreGoodsListDate.GoodsBean item) {

        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg());
        holder.setText(R.id.tv_title, item.getGoodsName());
        // A null balance or the exact text "0.00" shows points only and clears the cash part. A
        // balance of "12.50", for example, shows "积分+¥ 12.50" and stores "12.50".
        if (item.getBalance() == null) {
            holder.setText(R.id.tv_score, "" + item.getIntegral());
            holder.setText(R.id.tv_money, "积分");
            moneyGood = "";
        }else {
            if (item.getBalance().equals("0.00")) {
                holder.setText(R.id.tv_score, "" + item.getIntegral());
                holder.setText(R.id.tv_money, "积分");
                moneyGood = "";
            } else {
                holder.setText(R.id.tv_score, "" + item.getIntegral());
                holder.setText(R.id.tv_money, "积分+¥ " + item.getBalance());
                moneyGood = "" + item.getBalance();
            }
        }
        // 点击时使用本条目的金额
        final String itemMoney = moneyGood;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ScoreDetailActivity.class)
                        .putExtra("id", "" + item.getId())
                        .putExtra("scoreMine", "" + scoreMine)
                );
            }
        });

        // The listener reads itemMoney, which is captured at bind time. It does not read
        // moneyGood, because by the time of the tap that field may belong to a later-bound row.
        holder.getView(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickBuy.clickBuy(item.getIntegral(),"" + item.getId(), item.getCoverImg(), item.getGoodsName(), itemMoney);
            }
        });
    }

    private clickBuy clickBuy;

    public void setClickBuy(ScoreShopAdapter.clickBuy clickBuy) {
        this.clickBuy = clickBuy;
    }

    public interface clickBuy {
        void clickBuy(int score, String detailId, String imgUrl, String title, String money);

    }
}
