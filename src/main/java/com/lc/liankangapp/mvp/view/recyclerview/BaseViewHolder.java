/*
 * RecyclerView holder that finds child views by id, caches them in a SparseArray and offers
 * setters that return the holder so calls can chain. Each setter first fetches its child through
 * getView, then sets text, paint flags, visibility, an image or a listener on it. Images load
 * through Glide into ImageViews: a radius of -1 gives a circle crop, and any other radius gives a
 * centre crop with rounded corners. The int tag is a plain field set by the owner;
 * BaseRecyclerAdapter stores the bound position there on each bind.
 */
package com.lc.liankangapp.mvp.view.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;

/**
 * ViewHolder类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder{
    /**
     * Child views keyed by view id and filled lazily by getView, so a view that is found is
     * searched for in the item layout only once per holder.
     */
    private SparseArray<View> mViews;  //孩子节点的数组
    /**
     * Holds whatever the owner last passed to setTag; when a holder is rebound, the new value
     * overwrites the old one.
     */
    private int mTag;

    /**
     * 构造方法
     * @param itemView 列表项
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    /**
     * 通过孩子控件的id，获取该控件对象
     * @param viewId 孩子控件的id
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // A cached view is reused; a miss, including a cached null for an id that is absent from
        // the layout, falls back to findViewById.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if T is the wrong type for the id, the ClassCastException is thrown at
        // the caller's assignment, not here.
        return (T) view;
    }

    /***************************************赋值或设置属性*******************************************/
    /**
     * 设置列表项中文本框的文本
     * @param viewId 指定文本框控件的id
     * @param text：要设置的文本
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        // Returns this so setters chain, e.g. holder.setText(id, a).setVisibility(id2, View.GONE).
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * isHead puts newText first. With text "12" and newText "kg", true shows "kg12" and false
     * shows "12kg". The argument passed to the StringBuilder constructor must be non-null: newText
     * when isHead is true, text when it is false. A null in the other argument is appended as
     * "null".
     */
    public BaseViewHolder setText(int viewId, CharSequence text, String newText, boolean isHead) {
        TextView tv = getView(viewId);
        if (isHead) {
            tv.setText(new StringBuilder(newText).append(text));
        } else {
            tv.setText(new StringBuilder(text).append(newText));
        }
        return this;
    }

    /**
     * 设置标记文本
     * @param viewId
     * @param text
     * @return
     */
    public BaseViewHolder setTextWithLine(int viewId, CharSequence text, boolean hasLine) {
        TextView tv = getView(viewId);
        // setFlags replaces every paint flag, so only strike-through or only underline ends up
        // set, and anti-aliasing is dropped until setAntiAlias turns it back on below.
        if (hasLine) {
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        tv.getPaint().setAntiAlias(true);
        tv.setText(text);
        return this;
    }

    /**
     * 设置控件的显隐
     * @param viewId
     * @param visible
     * @return
     */
    public BaseViewHolder setVisibility(int viewId, int visible){
        // visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
        View view = getView(viewId);
        view.setVisibility(visible);
        return this;
    }

    /**
     * 设置列表项中的图片
     * @param viewId
     * @param resId
     * @return
     */
    public BaseViewHolder setImageResource(int viewId, int resId){
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * 设置列表项中的图片
     * @param context
     * @param viewId
     * @param url
     * @return
     */
    public BaseViewHolder setImageByGlide(Context context, int viewId, String url){
        ImageView iv = getView(viewId);
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(iv.getDrawable())
                .error(R.mipmap.icon_zhengzhan)
                .placeholder(R.mipmap.icon_zhengzhan)
                .into(iv);
        return this;
    }

    /**
     * 设置列表项中的图片
     * @param context
     * @param viewId
     * @param errorResId
     * @param url
     * @return
     */
    public BaseViewHolder setImageByGlide(Context context, int viewId, int errorResId, String url){
        ImageView iv = getView(viewId);
        // Uses the view's current drawable as the placeholder, so a recycled holder keeps showing
        // its previous image until the new one loads. errorResId is shown if the load fails.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .error(errorResId)
                .placeholder(iv.getDrawable())
                .into(iv);
        return this;
    }

    /**
     * 设置列表项中的圆角图片
     * @param context
     * @param viewId
     * @param url
     * @param radius 圆角的弧度
     * @return
     */
    public BaseViewHolder setImageByGlide(Context context, int viewId, String url, int radius){
        ImageView iv = getView(viewId);
        // -1 selects a circle crop with ic_image_normal as the fallback. Any other value is the
        // RoundedCorners radius in pixels after a centre crop, e.g. 8 rounds each corner by 8 px,
        // with icon_zhengzhan as the fallback.
        if (radius == -1) {
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.ic_image_normal)
                    .placeholder(R.mipmap.ic_image_normal)
                    .into(iv);
        } else {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(radius)))
                    .error(R.mipmap.icon_zhengzhan)
                    .placeholder(R.mipmap.icon_zhengzhan)
                    .into(iv);
        }
        // Sets the background to fully transparent, so it does not show behind the cropped
        // corners.
        iv.setBackgroundColor(0x00000000);

        return this;
    }

    /**
     * 设置列表项中的圆角图片
     * @param context
     * @param viewId
     * @param uri
     * @param radius 圆角的弧度
     * @return
     */
    public BaseViewHolder setImageByGlide(Context context, int viewId, Uri uri, int radius){
        ImageView iv = getView(viewId);
        // Uses the same -1 rule as the String overload, but loads a Uri and sets no placeholder or
        // error image.
        if (radius == -1) {
            Glide.with(context)
                    .load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
        } else {
            Glide.with(context)
                    .load(uri)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(radius))).into(iv);
        }
        iv.setBackgroundColor(0x00000000);

        return this;
    }

    /***************************************设置事件监听*******************************************/
    public void setClickListener(int viewId, View.OnClickListener listener) {
        // Unlike the setters, the listener methods return void and cannot be chained.
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        // Covers the whole row; a child given its own listener through setClickListener takes the
        // clicks on its area instead.
        itemView.setOnClickListener(listener);
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }
}
