/*
 * Shows the entries of a listening sheet with cover, title, duration and play count. Taps on the
 * delete icon go to the del callback with the holder's tag and the item id as a string. setDel
 * must be called before any delete icon is tapped.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.TingDanListResult;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineListenSheetAdapter extends BaseRecyclerAdapter<TingDanListResult.PlayListBean.VocieListBean> {
    private del del;

    public void setDel(MineListenSheetAdapter.del del) {
        this.del = del;
    }

    public MineListenSheetAdapter(Context context, List<TingDanListResult.PlayListBean.VocieListBean> data) {
        super(context, data, R.layout.item_mine_listen);
    }

    @Override
    public void convert(BaseViewHolder holder, TingDanListResult.PlayListBean.VocieListBean item) {
        holder.setImageByGlide(mContext, R.id.iv_zhuanji, item.getCoverImg(), 20);
        holder.setText(R.id.tv_zhuanji_title, item.getTitle());
        holder.setText(R.id.tv_zhuanji_listen, item.getDuration());
        holder.setText(R.id.tv_zhuanji_total, item.getTimesPlay());
        // The tag is read when the icon is tapped, and the id comes from the item bound in the
        // same pass, so a recycled row reports its current item.
        holder.getView(R.id.iv_del).setOnClickListener(v -> {
            del.del(holder.getTag(), item.getId() + "");
        });

    }

    public interface del {
        void del(int po, String id);
    }
}
