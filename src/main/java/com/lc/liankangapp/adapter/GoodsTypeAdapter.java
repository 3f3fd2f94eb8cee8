/*
 * Lists goods categories, each with a title and a four-column grid of sub-entries drawn by
 * GoodsTypeTwoAdapter. When a sub-entry is tapped, the mark within that category moves to it, and
 * the host is told the outer holder tag and the sub-entry name. The mark lives in the entry beans
 * themselves, so it survives rebinding even though a new inner adapter is made each time.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.GoodsTypeBean;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.GridItemDecoration;

import java.util.List;

public class GoodsTypeAdapter extends BaseRecyclerAdapter<GoodsTypeBean> {
    click click;

    public void setClick(click click) {
        this.click = click;
    }

    public interface click {
        void click(int tag, String name);
    }

    public GoodsTypeAdapter(Context context, List<GoodsTypeBean> list) {
        super(context, list, R.layout.rv_goods_type);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsTypeBean item) {
        holder.setText(R.id.tv_name, item.getTitle());
        RecyclerView rv = holder.itemView.findViewById(R.id.rv);
        GoodsTypeTwoAdapter adapter = new GoodsTypeTwoAdapter(mContext, item.getList());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        // Recycled rows keep their decoration, so spacing is added only on the first bind of each
        // inner list.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new GridItemDecoration(4, mContext.getResources().getDimensionPixelSize(R.dimen.view_4_dp), false));
        }
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(adapter);

        adapter.setClick(new GoodsTypeTwoAdapter.click() {
            @Override
            public void click(int tag, int type, String name) {
                // Clears type 2 from every entry, then sets it on the tapped one, using its tag as
                // the index. For example, tapping tag 3 while tag 1 was marked leaves only tag 3
                // with type 2. Entries in other categories are not touched.
                List<GoodsTypeBean.GoodsTwoBean> list = item.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 2) {
                        list.get(i).setType(1);
                    }
                }
                list.get(tag).setType(2);
                adapter.setData(list);
                click.click(holder.getTag(), name);
            }
        });
    }
}
