/*
 * A single-layout RecyclerView adapter base. Each holder is inflated from one layout id, and
 * subclasses fill it in convert using the item at that position. The item count and positions come
 * straight from the held list. That is why add and remove change the list first and then send the
 * matching notify call.
 */
package com.base.app.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器基类。
 * The adapter works on the caller's own list (not a copy): add and remove change that list.
 */
public abstract class BaseRcvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    private final int mLayoutId;
    private List<T> mList;

    /**
     * A null list starts the adapter with a new empty one.
     */
    public BaseRcvAdapter(Context context, int layoutId, List<T> list) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    /**
     * 绑定第 position 项的数据。
     */
    protected abstract void convert(BaseViewHolder holder, int position, T item);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the item XML's layout params apply
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItemData(int position) {
        return mList.get(position);
    }

    /**
     * 替换数据（保留传入列表的引用）并刷新全部；null 视为空列表。
     */
    public void setNewData(List<T> list) {
        this.mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void add(T item) {
        mList.add(item);
        // The new item is last, so its position is size - 1; adding to an empty list notifies
        // position 0.
        notifyItemInserted(mList.size() - 1);
    }

    public void remove(int position) {
        // remove(int) shifts later items down by one, and notifyItemRemoved lets RecyclerView move
        // their rows to match.
        mList.remove(position);
        notifyItemRemoved(position);
    }
}
