/*
 * Binds browsing-history goods rows and switches each row between a selection mode and a browse
 * mode according to the type field. In selection mode a row click goes to the click callback;
 * otherwise it opens the goods detail screen with the item id. Every row also shows a price with a
 * smaller currency sign and a cart icon whose click goes to the addCar callback. Each setter calls
 * notifyDataSetChanged, so all rows rebind with the new callback or mode.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.mvp.bean.LookListDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineLookTwoAdapter extends BaseRecyclerAdapter<LookListDate.GoodsHistoryBean.PageBean> {

    private clickAddCar addCar;
    private click click;
    /**
     * A value of 1 turns on selection mode; any other value, including the default 0, is browse
     * mode.
     */
    int type;

    public void setAddCar(MineLookTwoAdapter.clickAddCar addCar) {
        this.addCar = addCar;
        notifyDataSetChanged();
    }

    public void setClick(MineLookTwoAdapter.click click) {
        this.click = click;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public MineLookTwoAdapter(Context context, List<LookListDate.GoodsHistoryBean.PageBean> data) {
        super(context, data, R.layout.rv_item_mine_look_two);
    }

    @Override
    public void convert(BaseViewHolder holder, LookListDate.GoodsHistoryBean.PageBean item) {
        ImageView ivChoose=holder.itemView.findViewById(R.id.iv_choose);
        if(type==1){
            ivChoose.setVisibility(View.VISIBLE);
            // A typeTwo of 1 gets the not-selected icon, and any other value gets the selected
            // icon.
            if(item.getTypeTwo()==1){
                ivChoose.setImageResource(R.mipmap.icon_ads_select_no);
            }else {
                ivChoose.setImageResource(R.mipmap.icon_ads_select_yes);
            }

            // Both branches replace the row listener on every bind, so a recycled row does not
            // keep the listener of the mode it was last bound in.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes holder.getTag() as the position argument.
                    click.click(holder.getTag());
                }
            });

        }else {
            ivChoose.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The goods id goes as a string extra, built by concatenation.
                    mContext.startActivity(new Intent(mContext,ShopDetailActivity.class).putExtra("id",""+item.getId()));
                }
            });
        }
        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(),10);
        holder.setText(R.id.tv_title_goods, item.getGoodsName());
        TextView tv_look_time = holder.itemView.findViewById(R.id.tv_look_time);

        TextView tv_time  = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_type  = holder.itemView.findViewById(R.id.tv_type);
        TextView tv_money = holder.itemView.findViewById(R.id.tv_money);
        ImageView iv_car = holder.itemView.findViewById(R.id.iv_car);
        // The spans size the text in pixels: the sign at 42, the middle at 62 and the last two
        // characters at 42. For a price of 12.5 the text is ¥ 12.5 with length 6, so index 0 is at
        // 42, indices 1 to 3 (space, 1, 2) are at 62, and indices 4 to 5 (.5) are at 42.
        Spannable span_money = new SpannableString("¥ " + item.getTruePrice());
        span_money.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span_money.setSpan(new AbsoluteSizeSpan(62), 1, span_money.length()-2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span_money.setSpan(new AbsoluteSizeSpan(42), span_money.length()-2, span_money.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_money.setText(span_money);
        // In this list the time and type views are always hidden, and the price and cart icon are
        // always shown.
        tv_look_time.setVisibility(View.GONE);
        tv_type.setVisibility(View.GONE);
        tv_time.setVisibility(View.GONE);
        tv_money.setVisibility(View.VISIBLE);
        iv_car.setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over only the goods id as a string; no position is passed.
                addCar.addCar(""+item.getId());
            }
        });


    }
    public interface click {
        void click(int position);
    }
    public interface clickAddCar {
        void addCar(String id);
    }
}
