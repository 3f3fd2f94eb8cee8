/*
 * Renders saved addresses, each row showing name and phone and the joined full address, and hands
 * every row action to a callback that the host registers. A tap on the row reports the address
 * through huixian. A long press reveals a hidden bar whose delete, copy and set buttons report
 * through del, copy and set. The edit icon opens MineSetAddressActivity directly. Callbacks are
 * kept in fields and read at the moment a click happens.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.MineSetAddressActivity;
import com.lc.liankangapp.mvp.bean.AddressListDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class AddressListAdapter extends BaseRecyclerAdapter<AddressListDate.ListBean> {
    /**
     * Receives the id, the name-and-phone line and the full address of a tapped row. Its setter
     * does not rebind, because the row listener reads this field only when clicked.
     */
    private huixian huixian;

    public void setHuixian(AddressListAdapter.huixian huixian) {
        this.huixian = huixian;
    }

    public interface huixian {
        void setHuixian(String shou_id, String name, String address);
    }

    private del del;

    public void setDel(del del) {
        this.del = del;
        notifyDataSetChanged();
    }

    /**
     * Called with the holder tag and the address id as a string when the delete button of the
     * revealed bar is tapped.
     */
    public interface del {
        void del(int tag, String id);
    }

    private copy copy;

    public void setCopy(copy copy) {
        this.copy = copy;
        notifyDataSetChanged();
    }

    public interface copy {
        /**
         * Receives the holder tag and the province, city, area and street text of the row, joined
         * with no separators.
         */
        void copy(int tag, String address);
    }

    private set set;

    public void setSet(set set) {
        this.set = set;
        notifyDataSetChanged();
    }

    public interface set {
        /**
         * Receives the holder tag and the address id as a string from the set button.
         */
        void set(int tag, String id);
    }

    public AddressListAdapter(Context context, List<AddressListDate.ListBean> list) {
        super(context, list, R.layout.rv_item_address);
    }

    @Override
    public void convert(BaseViewHolder holder, AddressListDate.ListBean item) {
        // A getIsDefault value of 0 shows the tv_moren label. Any other value makes it INVISIBLE,
        // so the label still keeps its space in the layout.
        if (item.getIsDefault() == 0) {
            holder.getView(R.id.tv_moren).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_moren).setVisibility(View.INVISIBLE);
        }
        holder.setText(R.id.tv_name, item.getName() + "   " + item.getMobile());
        holder.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
        // The action bar is hidden on every bind, so a recycled row never shows a bar left open by
        // a long press on a different address.
        LinearLayout ll_gone = holder.itemView.findViewById(R.id.ll_gone);
        ll_gone.setVisibility(View.GONE);
        TextView tv_del = holder.itemView.findViewById(R.id.tv_del);
        TextView tv_copy = holder.itemView.findViewById(R.id.tv_copy);
        TextView tv_set = holder.itemView.findViewById(R.id.tv_set);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ll_gone.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so the row's click listener and its
                // huixian callback do not also fire when the finger lifts.
                return true;
            }
        });

        holder.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id and default flag are sent as strings built by concatenation; for example, id
                // 12 and isDefault 0 become "12" and "0".
                mContext.startActivity(new Intent(mContext, MineSetAddressActivity.class)
                        .putExtra("id", "" + item.getId())
                        .putExtra("ifMoren", "" + item.getIsDefault()));
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action closes the bar before reporting, which leaves the row collapsed.
                ll_gone.setVisibility(View.GONE);
                del.del(holder.getTag(), "" + item.getId());
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_gone.setVisibility(View.GONE);
                copy.copy(holder.getTag(), item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
            }
        });

        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_gone.setVisibility(View.GONE);
                set.set(holder.getTag(), "" + item.getId());
            }
        });

        // Built once per bind, so the click reports the same name and address text that the row
        // displays.
        String shou_name = item.getName() +"   "+item.getMobile();
        String shou_address = item.getProvince() + item.getCity() + item.getArea() + item.getAddress();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                huixian.setHuixian("" + item.getId(), shou_name,shou_address);
            }
        });
    }
}
