/*
 * Binds one circle post per row of a RecyclerView. Each row shows the avatar, name, time and text,
 * then either a three-column grid of pictures or a video cover, chosen by the post's type. A
 * picture post gets its own MineQuanziPicAdapter, whose tap callback opens a full-screen preview
 * of the same path list at the tapped index. Taps on the video area and on the row start other
 * screens, and a tap on the delete label goes to the clickDel callback, which the host sets
 * through setClickDel.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.quanzi.QuanziDetailActivity;
import com.lc.liankangapp.activity.quanzi.VideoPlayActivity;
import com.lc.liankangapp.mvp.bean.UserInfoDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineQuanziAdapter extends BaseRecyclerAdapter<UserInfoDate.CircleBean.CircleListBean> {

    public MineQuanziAdapter(Context mContext, List<UserInfoDate.CircleBean.CircleListBean> mData) {
        super(mContext, mData, R.layout.item_mine_quanzi);
    }

    @Override
    public void convert(BaseViewHolder holder, UserInfoDate.CircleBean.CircleListBean item) {
        // Both sections are looked up on every bind because a recycled row may still show the
        // section its previous post used, so each branch below sets both visibilities.
        final RelativeLayout rlVideo = holder.itemView.findViewById(R.id.rl_video);
        final RecyclerView rvPic = holder.itemView.findViewById(R.id.rv_pic);

        holder.setImageByGlide(mContext, R.id.iv_user, item.getHeadImg(), -1);
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_info, item.getContent());

        // Only type 0 is treated as pictures; every other type value falls through to the video
        // branch.
        if (item.getType() == 0) {//图片
            rvPic.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            // The path is a comma-separated list of image addresses, e.g. "a.jpg,b.jpg" gives two
            // cells; it must not be null here, and an empty path still yields one empty entry.
            List<String> list = Arrays.asList(item.getPath().split(","));
            MineQuanziPicAdapter adapter = new MineQuanziPicAdapter(mContext, list);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            // A recycled row keeps the same inner RecyclerView, so the spacing decoration is added
            // only once; adding it on every bind would stack the gaps.
            if (rvPic.getItemDecorationCount() == 0) {
                rvPic.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_2_dp), false));
            }
            rvPic.setLayoutManager(gridLayoutManager);
            rvPic.setAdapter(adapter);
            rvPic.setNestedScrollingEnabled(false);
            //查看大图监听
            final ArrayList<String> imgArray = new ArrayList<>();
            imgArray.addAll(list);
            adapter.setClick(new MineQuanziPicAdapter.click() {
                @Override
                public void click(int position) {
                    // Opens the preview on the full path list at the position the picture adapter
                    // reports, e.g. a tap on the second cell starts at index 1.
                    BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                            .saveImgDir(null);
                    builder.previewPhotos(imgArray)// 当前预览的图片路径集合
                            .currentPosition(position);// 当前预览图片的索引
                    mContext.startActivity(builder.build());
                }
            });
        } else {//视频
            rlVideo.setVisibility(View.VISIBLE);
            rvPic.setVisibility(View.GONE);
            // Joins duration and play count, e.g. duration 90 and 15 plays give "90 丨 15次播放".
            holder.setText(R.id.tv_video_info, item.getDuration() + " 丨 " + item.getTimesPlay() + "次播放");
            holder.setImageByGlide(mContext, R.id.iv_video, item.getCoverImg(), 20);
        }

        // This listener is attached on every bind, but the video area is visible only for
        // non-picture posts, so only those rows reach the player, which gets the raw path.
        holder.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("path", item.getPath()));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Numeric fields are turned into text with + "", so the detail screen receives
                // every extra as a string.
                mContext.startActivity(new Intent(mContext, QuanziDetailActivity.class)
                        .putExtra("type", item.getType() + "")
                        .putExtra("name", item.getUserName())
                        .putExtra("time", item.getCreateTime())
                        .putExtra("content", item.getContent())
                        .putExtra("videoTime", item.getDuration() + "")
                        .putExtra("videoNum", item.getTimesPlay() + "")
                        .putExtra("videoImg", item.getCoverImg())
                        .putExtra("path", item.getPath())
                        .putExtra("img", item.getHeadImg())
                        .putExtra("id", item.getId() + "")
                        .putExtra("createBy", item.getCreateBy() + ""));
            }
        });

        TextView tvDel = holder.itemView.findViewById(R.id.tv_del);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setClickDel must have run before this tap, because the callback is used without
                // a null check; the row goes out as the holder's tag and the post as its id in
                // text form.
                clickDel.clickDel(holder.getTag(), item.getId() + "");
            }
        });
    }

    public clickDel clickDel;

    public void setClickDel(MineQuanziAdapter.clickDel clickDel) {
        this.clickDel = clickDel;
        // Rebinds every row after storing the callback.
        notifyDataSetChanged();
    }

    public interface clickDel {
        void clickDel(int position, String id);
    }
}
