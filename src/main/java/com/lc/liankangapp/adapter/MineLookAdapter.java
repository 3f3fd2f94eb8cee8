/*
 * Renders browsing history grouped by date: each outer row shows a date header and hosts its own
 * nested RecyclerView of goods driven by MineLookTwoAdapter. The type field turns selection mode
 * on for both levels. Header taps, inner item taps and inner addCar taps are forwarded to this
 * adapter's three callbacks. Every setter calls notifyDataSetChanged, which rebuilds each visible
 * row's inner list with the current type.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.LookListDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineLookAdapter extends BaseRecyclerAdapter<LookListDate.GoodsHistoryBean> {
    private clickOne clickOne;
    private clickTwo clickTwo;
    private addCar addCar;

    int type;

    public void setAddCar(MineLookAdapter.addCar addCar) {
        this.addCar = addCar;
        notifyDataSetChanged();
    }

    public void setClickTwo(MineLookAdapter.clickTwo clickTwo) {
        this.clickTwo = clickTwo;
        notifyDataSetChanged();
    }

    public void setClickOne(MineLookAdapter.clickOne clickOne) {
        this.clickOne = clickOne;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public MineLookAdapter(Context context, List<LookListDate.GoodsHistoryBean> data) {
        super(context, data, R.layout.rv_item_mine_look);
    }

    @Override
    public void convert(BaseViewHolder holder, LookListDate.GoodsHistoryBean item) {
        ImageView iv_choose = holder.itemView.findViewById(R.id.iv_choose);
        holder.setText(2131297367, item.getDate());

        // In selection mode, a typeOne of 1 shows the unselected icon and any other value shows
        // the selected one. A header tap reports the holder's tag to clickOne.
        if (type == 1) {
            iv_choose.setVisibility(View.VISIBLE);
            if (item.getTypeOne() == 1) {
                iv_choose.setImageResource(R.mipmap.icon_ads_select_no);
            } else {
                iv_choose.setImageResource(R.mipmap.icon_ads_select_yes);
            }

            holder.getView(R.id.rl_top).setOnClickListener(v -> {
                clickOne.clickOne(holder.getTag());
            });

        } else {
            iv_choose.setVisibility(View.GONE);
            // Clearing the listener in browse mode matters because holders are recycled; a row
            // bound earlier in selection mode would otherwise keep forwarding header taps.
            holder.getView(R.id.rl_top).setOnClickListener(null);
        }

        RecyclerView rv = holder.itemView.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        // A new layout manager and inner adapter are created on every bind from the item's page
        // list, so the inner list always matches the group now shown. The type is passed down
        // before the adapter is attached.
        MineLookTwoAdapter mineLookTwoAdapter = new MineLookTwoAdapter(mContext, item.getPage());
        mineLookTwoAdapter.setType(type);
        rv.setLayoutManager(manager);
        rv.setAdapter(mineLookTwoAdapter);


        mineLookTwoAdapter.setClick(new MineLookTwoAdapter.click() {
            @Override
            public void click(int po) {
                // Inner taps become a group-and-child pair made of the outer holder's tag plus the
                // inner index. An inner po of 2 in a row tagged 1 reaches clickTwo as (1, 2).
                clickTwo.clickTwo(holder.getTag(), po);
            }
        });

        mineLookTwoAdapter.setAddCar(new MineLookTwoAdapter.clickAddCar() {
            @Override
            public void addCar(String id) {
                // The id from the inner row is passed on unchanged, so addCar must be set on this
                // adapter before any inner car icon is tapped.
                addCar.addCar(id);
            }
        });

    }

    public interface clickOne{
        void clickOne(int groupPosition);
    }

    public interface clickTwo{
        void clickTwo(int groupPosition, int childPosition);
    }

    public interface addCar{
        void addCar(String id);
    }
}
