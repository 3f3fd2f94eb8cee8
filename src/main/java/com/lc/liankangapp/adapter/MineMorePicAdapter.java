/*
 * Binds a user's photo records as image tiles, each with a delete icon. A tile click reports its
 * position to clickBig, and a delete-icon click reports the position and photo id to clickDel. The
 * id and type fields both feed the delete icon's visibility, and each setter triggers a full
 * rebind.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MinePicDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;

import java.util.List;

public class MineMorePicAdapter extends BaseRecyclerAdapter<MinePicDate.PageBean.RecordsBean> {


    private clickBig clickBig;
    private clickDel clickDel;

    private int type;
    /**
     * Compared with the stored user id on every bind, so it has to be set before rows bind.
     */
    private String id;

    public void setClickBig(MineMorePicAdapter.clickBig clickBig) {
        this.clickBig = clickBig;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setClickDel(clickDel clickDel) {
        this.clickDel = clickDel;
        notifyDataSetChanged();
    }

    public void setId(String id) {
        this.id = id;
        notifyDataSetChanged();
    }

    public MineMorePicAdapter(Context context, List<MinePicDate.PageBean.RecordsBean> data) {
        super(context, data, R.layout.item_mine_more_pic);
    }

    @Override
    public void convert(BaseViewHolder holder, MinePicDate.PageBean.RecordsBean item) {
        ImageView ivDel = holder.itemView.findViewById(R.id.iv_del);
        // Shows the delete icon when id matches the user id read from KVSpUtils storage under
        // ConstantHttp.UserId.
        if(id.equals(KVSpUtils.decodeString(ConstantHttp.UserId))){
            ivDel.setVisibility(View.VISIBLE);
        }else{
            ivDel.setVisibility(View.GONE);
        }
        holder.setImageByGlide(mContext, R.id.iv_one, item.getPath(),10);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes holder.getTag() as the position and the photo id as a string.
                clickDel.clickDel(holder.getTag(),""+item.getId());
            }
        });
        // This check runs after the id check, so type 1 leaves the icon visible and any other
        // value hides it, whatever the id comparison gave.
        if(type==1){
            ivDel.setVisibility(View.VISIBLE);
        }else {
            ivDel.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tile reports its holder tag, whether or not its delete icon is shown.
                clickBig.clickBig(holder.getTag());
            }
        });

    }
    public interface clickBig {
        void clickBig(int position);
    }
    public interface clickDel {
        void clickDel(int position, String photoId);
    }
}
