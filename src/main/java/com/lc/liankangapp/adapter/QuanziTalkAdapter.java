/*
 * Binds circle comments with an avatar, name, time, collapsible content, and a delete button shown
 * only on the current user's own comments. Expand/collapse and delete taps go to the host through
 * the click interface. removeTalk drops a comment from the adapter's own list and animates only
 * that row.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.TalkDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class QuanziTalkAdapter extends BaseRecyclerAdapter<TalkDate.PageBean.RecordsBean>{

    /**
     * Host callback for both the toggle and delete taps; it must be set before either is tapped.
     */
    public click click;

    public void setClick(QuanziTalkAdapter.click click) {
        this.click = click;
        notifyDataSetChanged();
    }

    public QuanziTalkAdapter(Context context, List<TalkDate.PageBean.RecordsBean> data) {
        super(context, data, R.layout.item_talk);
    }

    @Override
    public void convert(final BaseViewHolder holder, final TalkDate.PageBean.RecordsBean item) {
        holder.setImageByGlide(mContext, R.id.iv,item.getHeadImg(),-1);
        holder.setText(R.id.tv_name,item.getUserName());
        holder.setText(R.id.tv_time,item.getCreateTime());
        TextView tv_all = holder.itemView.findViewById(R.id.tv_all);
        TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
        TextView tv_del = holder.itemView.findViewById(R.id.tv_del);
        // Delete is shown only when the stored user id equals the comment's creator id as a
        // String. The else branch resets visibility on recycled holders.
        if (KVSpUtils.decodeString(ConstantHttp.UserId).equals(String.valueOf(item.getCreateBy()))){
            tv_del.setVisibility(View.VISIBLE);
        }else {
            tv_del.setVisibility(View.GONE);
        }
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the position reflects earlier
                // removals.
                click.delClick(holder.getAdapterPosition(),String.valueOf(item.getId()));
            }
        });
        // getShow() must be non-null. "1" means collapsed, and any other value means expanded. A
        // collapsed comment longer than 37 characters shows its first 37 plus "..." with the
        // toggle visible, e.g. a 50-character comment shows 37 characters. Comments of 37
        // characters or fewer show whole with the toggle hidden.
        if (item.getShow().equals("1")){
            if (item.getContent().length() > 37) {
                tv_content.setText(item.getContent().substring(0, 37) + "...");
                tv_all.setVisibility(View.VISIBLE);
            }else {
                tv_content.setText(item.getContent());
                tv_all.setVisibility(View.GONE);
            }
            tv_all.setText("全部");
        }else {
            tv_content.setText(item.getContent());
            tv_all.setVisibility(View.VISIBLE);
            tv_all.setText("收起");
        }
        holder.getView(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's tag as the position together with the current show value, so
                // the host can flip the value and rebind.
                click.click(holder.getTag(),item.getShow());
            }
        });

    }

    /**
     * Removes the comment with this id wherever it now sits; the hosts' list field is this
     * adapter's own list.
     */
    public void removeTalk(String id) {
        List<TalkDate.PageBean.RecordsBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).getId()).equals(id)) {
                // Removing from the backing list before notifyItemRemoved keeps the adapter count
                // equal to the list size. The break means only the first comment with a matching
                // id is removed.
                list.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * click receives the position and the current show value; delClick receives the position and
     * the comment id as a String.
     */
    public interface click {
        void click(int pos,String type);
        void delClick(int pos,String talkid);
    }
}
