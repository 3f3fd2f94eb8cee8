/*
 * Shows up to three photo slots from the list given to setList, plus one extra slot after the
 * photos while fewer than three exist. All binding happens in onBindViewHolder after the base
 * call, because convert is empty. The slot count and images come from the list field, not from the
 * data passed to the constructor. Every slot, the extra one included, reports its holder tag to
 * clickBig when clicked.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.UserInfoDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MinePicAdapter extends BaseRecyclerAdapter<UserInfoDate.PhotoListBean> {


    /**
     * Starts empty, so getItemCount returns 1 before setList is called; setList then stores the
     * given list itself.
     */
    List<UserInfoDate.PhotoListBean> list = new ArrayList<>();
    private clickBig clickBig;



    public MinePicAdapter(Context context, List<UserInfoDate.PhotoListBean> data) {
        super(context, data, R.layout.item_mine_pic);
    }
    /**
     * Replaces the list and rebinds, which also updates the slot count.
     */
    public void setList(List<UserInfoDate.PhotoListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClickBig(MinePicAdapter.clickBig clickBig) {
        this.clickBig = clickBig;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, UserInfoDate.PhotoListBean item) {

    }

    // One slot more than the photos shown, capped at three slots
    @Override
    public int getItemCount() {
        // For 0, 1 and 2 photos the count is 1, 2 and 3; for 5 photos it is also 3.
        if(list.size()==0){
            return 1;
        }
        if(list.size()==1){
            return 2;
        }
        if(list.size()==2){
            return 3;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);
        TextView tv_one = holder.itemView.findViewById(R.id.tv_one);
        ImageView iv_one = holder.itemView.findViewById(R.id.iv_one);
        // A slot past the photos shows tv_one and clears the image view, so a recycled slot drops
        // the photo it showed before.
        if(i>=list.size()){
            tv_one.setVisibility(View.VISIBLE);
            Glide.with(mContext).clear(iv_one);
        }
        // Position i below list.size() loads photo i and hides tv_one; the slot just past the last
        // photo shows tv_one and no image. With 2 photos, positions 0 and 1 show photos and position 2 is
        // that extra slot. With 3 or more, positions 0 to 2 load photos 0 to 2 and any later
        // photos are not shown.
        if(list.size()==0){

        }else {
            if(list.size()==1){
                if(i==0){
                    tv_one.setVisibility(View.GONE);
                    // Each photo is center-cropped and then rounded with a 20 px corner radius,
                    // with the same icon as placeholder and on error.
                    Glide.with(mContext).load(list.get(0).getPath()).apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv_one);
                }

            }
            else if(list.size()==2){
                if(i==0){
                    tv_one.setVisibility(View.GONE);
                    Glide.with(mContext).load(list.get(0).getPath()).apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv_one);

                }else if(i==1){
                    tv_one.setVisibility(View.GONE);
                    Glide.with(mContext).load(list.get(1).getPath()).apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv_one);

                }
            }
            else {
                if(i==0){
                    tv_one.setVisibility(View.GONE);
                    Glide.with(mContext).load(list.get(0).getPath()).apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv_one);

                }else if(i==1){
                    tv_one.setVisibility(View.GONE);
                    Glide.with(mContext).load(list.get(1).getPath()).apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv_one);

                }else {
                    // Here i is 2, the last position getItemCount allows when three or more photos
                    // exist.
                    tv_one.setVisibility(View.GONE);
                    Glide.with(mContext).load(list.get(2).getPath()).apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(20))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv_one);

                }

            }

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes holder.getTag() as the position for every slot, the extra one included.
                clickBig.clickBig(holder.getTag());
            }
        });


    }
    public interface clickBig {
        void clickBig(int position);
    }
}
