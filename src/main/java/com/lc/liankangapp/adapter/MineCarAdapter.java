/*
 * Renders cart rows with a selection icon, cover, name, quantity, spec text and a price in mixed
 * font sizes, and routes four kinds of taps to separate callbacks. Whole-row taps go to choose,
 * taps on the spec text go to type along with the goods and stgoods ids, and taps on iv_jian and
 * iv_jia go to jian and jia; each callback receives the holder's tag. Each setter stores its
 * callback and calls notifyDataSetChanged. Every callback must be set before its view is tapped,
 * since the handlers call them directly.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.MineCarDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineCarAdapter extends BaseRecyclerAdapter<MineCarDate.ListBean> {
    private jia jia;
    private jian jian;
    private choose choose;
    private type type;

    public void setType(MineCarAdapter.type type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setJia(MineCarAdapter.jia jia) {
        this.jia = jia;
        notifyDataSetChanged();
    }

    public void setJian(MineCarAdapter.jian jian) {
        this.jian = jian;
        notifyDataSetChanged();
    }

    public void setChoose(MineCarAdapter.choose choose) {
        this.choose = choose;
        notifyDataSetChanged();
    }

    public MineCarAdapter(Context context, List<MineCarDate.ListBean> data) {
        super(context, data, R.layout.rv_item_shop_car);
    }

    @Override
    public void convert(BaseViewHolder holder, MineCarDate.ListBean item) {
        ImageView iv_choose = holder.itemView.findViewById(R.id.iv_choose);
        // An ifChoose of 0 shows the unselected icon and any other value shows the selected one,
        // so the icon follows the item's own flag rather than any state kept by the adapter.
        if (item.getIfChoose() == 0) {
            iv_choose.setImageResource(R.mipmap.icon_ads_select_no);
        } else {
            iv_choose.setImageResource(R.mipmap.icon_ads_select_yes);
        }

        holder.setImageByGlide(mContext, R.id.iv, item.getCoverImg(), 10);
        holder.setText(R.id.tv_name, item.getGoodsName());
        holder.setText(2131297367, item.getQuantity()+"");
        holder.setText(R.id.tv_type, item.getGoodsStandardNames());

        TextView textView = holder.itemView.findViewById(R.id.tv_money);
        // The text is split into three absolute-size spans, in pixels: the currency sign at 42,
        // everything from the following space up to the last two characters at 62, and the last
        // two characters at 42. For a price text of "12.50" the string is "¥ 12.50" (length 7),
        // which gives 0–1 at 42, 1–5 (" 12.") at 62 and 5–7 ("50") at 42.
        String str = "¥ " + item.getPrice();
        Spannable ss = new SpannableString(str);
        ss.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(62), 1, ss.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(42), ss.length()- 2, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(ss);

        // The row tap only reports the tag. The listener has to flip ifChoose and refresh the
        // list, because convert reads the flag only when it binds a row.
        holder.itemView.setOnClickListener(v->{
            choose.choose(holder.getTag());//1 选中 0未选中
        });

        holder.getView(R.id.tv_type).setOnClickListener(v->{
            type.type(holder.getTag(),item.getGoodsId()+"",item.getStgoodsId()+"");
        });

        holder.getView(R.id.iv_jian).setOnClickListener(v->{
            jian.jian(holder.getTag());
        });

        holder.getView(R.id.iv_jia).setOnClickListener(v->{
            jia.jia(holder.getTag());
        });
    }

    public interface jia{
        void jia(int i);
    }

    public interface choose{
        void choose(int position);
    }

    public interface jian{
        void jian(int position);
    }

    public interface type{
        void type(int position,String goodsId,String stgoodsId);
    }
}
