package com.lc.liankangapp.mvp.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器父类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    private LayoutInflater mInflater;//布局装载器对象
    private List<T> mData;//数据集合
    private int mLayoutId;//列表项布局文件id

    /**
     * 构造方法
     * @param context 上下文
     * @param datas 数据集合
     * @param layoutId 列表项布局文件Id
     */
    public BaseRecyclerAdapter(Context context, List<T> datas, int layoutId){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The caller's list is kept by reference, not copied, so changing it from outside needs a
        // notify call afterwards.
        mData = datas;
        mLayoutId = layoutId;
    }

    /**
     * 设置新数据集
     * @param list
     */
    public void setData(List<T> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * 在集合尾部添加数据
     * @param list
     */
    public void addData(List<T> list) {
        // Size is read before addAll so the range starts at the old end; e.g. 5 items plus 3
        // notifies positions 5 to 7. A null list is replaced first.
        if(mData == null){
            mData = new ArrayList<>();
        }
        int pos = mData.size();
        mData.addAll(list);
        notifyItemRangeInserted(pos, list.size());
    }

    /**
     * 插入一条数据到指定位置
     * @param index
     * @param obj
     */
    public void insertData(int index, T obj){
        // A null list is replaced so inserting works before any data was set.
        if(mData == null){
            mData = new ArrayList<>();
        }
        mData.add(index, obj);
        notifyItemInserted(index);
    }

    public void insertData(T obj){
        if(mData == null){
            mData = new ArrayList<>();
        }
        mData.add(obj);
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * 返回所有数据
     * @return
     */
    public List<T> getData() {
        return mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(mLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The tag is the position at bind time; it goes stale if items shift without a rebind.
        holder.setTag(position);
        if (mData == null) {
            convert(holder, null);
        } else {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 列表项的显示方法
     * @param holder 列表项
     * @param item 数据项
     */
    public abstract void convert(BaseViewHolder holder, T item);
}
