/*
 * Shows favourite-goods rows with cover, name and a size-styled price, and switches between a
 * browse mode and a selection mode through the type field. When type is 1, each row shows a check
 * icon driven by the item's own type flag, and a row tap sends the holder's tag to the click
 * callback. Otherwise the icon is hidden and a row tap opens ShopDetailActivity with the item id.
 * The iv_car view always sends the item id to addCar.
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

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.mvp.bean.MineShoucangDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineFellowAdapter extends BaseRecyclerAdapter<MineShoucangDate.ListBean> {

    private click click;
    private addCar addCar;
    private int type;

    public void setAddCar(MineFellowAdapter.addCar addCar) {
        this.addCar = addCar;
        notifyDataSetChanged();
    }

    public void setClick(MineFellowAdapter.click click) {
        this.click = click;
        notifyDataSetChanged();
    }

    /**
     * Unlike the callback setters, this setter does not refresh the list. The icon visibility only
     * changes once the caller notifies the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    public MineFellowAdapter(Context context, List<MineShoucangDate.ListBean> data) {
        super(context, data, R.layout.rv_item_mine_shoucang);
    }

    @Override
    public void convert(BaseViewHolder holder, MineShoucangDate.ListBean item) {

        ImageView iv_choose = holder.itemView.findViewById(R.id.iv_choose);
        if (type == 1) {
            iv_choose.setVisibility(View.VISIBLE);
            // An item type of 1 shows the unselected icon and any other value shows the selected
            // one.
            if (item.getType() == 1) {
                iv_choose.setImageResource(R.mipmap.icon_ads_select_no);
            } else {
                iv_choose.setImageResource(R.mipmap.icon_ads_select_yes);
            }

        } else {
            iv_choose.setVisibility(View.GONE);
        }

        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(), 10);
        holder.setText(R.id.tv_name, item.getGoodsName());

        // Uses the same three-span layout as the cart price: the sign at 42 px, the middle at 62
        // px and the last two characters at 42 px. For example, "¥ 9.90" gets spans 0–1, 1–4 ("
        // 9.") and 4–6 ("90").
        String str = "¥ " + item.getTruePrice();
        Spannable ss = new SpannableString(str);
        ss.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(62), 1, ss.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(42), ss.length() - 2, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.setText(R.id.tv_money, ss);

        holder.itemView.setOnClickListener(v -> {
            // The mode is checked when the row is tapped, not when it is bound, so a new type
            // takes effect on the next tap even before the rows are redrawn.
            if (type == 1) {
                click.click(holder.getTag());
            } else {
                mContext.startActivity(new Intent(mContext, ShopDetailActivity.class).putExtra("id", item.getId() + ""));
            }
        });

        holder.getView(R.id.iv_car).setOnClickListener(v -> {
            addCar.addCar(item.getId() + "");
        });

    }

    public interface click {
        void click(int po);
    }

    public interface addCar {
        void addCar(String id);
    }
}
