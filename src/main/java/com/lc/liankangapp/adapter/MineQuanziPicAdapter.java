/*
 * Shows one picture per cell of the nested grid used by the circle post adapters and reports each
 * cell tap to a single host callback.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineQuanziPicAdapter extends BaseRecyclerAdapter<String> {

    public MineQuanziPicAdapter(Context mContext, List<String> mData) {
        super(mContext, mData, R.layout.item_mine_quanzi_pic);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setImageByGlide(mContext, R.id.iv, item, 40);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the holder's tag as the position, which the parent adapters use as the
                // index into their preview list; setClick must be called before any tap.
                click.click(holder.getTag());
            }
        });
    }

    private click click;

    public void setClick(MineQuanziPicAdapter.click click) {
        this.click = click;
    }

    public interface click {
        void click(int postion);
    }
}
