/*
 * Binds the current user's own circle posts, each as either a three-column picture grid or a video
 * cover chosen by type. Picture posts get a nested MineQuanziPicAdapter whose taps open a
 * full-screen preview of the same paths. Video taps open the player and row taps open the detail
 * screen. The delete label goes to the clickDel callback set through setClickDel. The avatar
 * always opens the signed-in user's profile, using the stored user id rather than the post's
 * creator.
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

import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.UserInfoActivity;
import com.lc.liankangapp.activity.quanzi.QuanziDetailActivity;
import com.lc.liankangapp.activity.quanzi.VideoPlayActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.MineQuanziDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineQuanziSingleAdapter extends BaseRecyclerAdapter<MineQuanziDate.PageBean.RecordsBean> {

    public MineQuanziSingleAdapter(Context mContext, List<MineQuanziDate.PageBean.RecordsBean> mData) {
        super(mContext, mData, R.layout.item_mine_quanzi_single);
    }

    @Override
    public void convert(BaseViewHolder holder, MineQuanziDate.PageBean.RecordsBean item) {
        // Both sections are read on each bind because a recycled row may still show the previous
        // post's section; each branch below sets both.
        final RelativeLayout rlVideo = holder.itemView.findViewById(R.id.rl_video);
        final RecyclerView rvPic = holder.itemView.findViewById(R.id.rv_pic);

        holder.setImageByGlide(mContext, R.id.iv_user, item.getHeadImg(), -1);
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_info, item.getContent());

        // Only type 0 counts as pictures; any other type value is shown as a video.
        if (item.getType() == 0) {//图片
            rvPic.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            // The path holds comma-separated image addresses, e.g. "a.jpg,b.jpg" gives two cells;
            // a null path fails here for picture posts.
            List<String> list = Arrays.asList(item.getPath().split(","));
            MineQuanziPicAdapter adapter = new MineQuanziPicAdapter(mContext, list);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            // A recycled row keeps the same inner RecyclerView, so the spacing decoration is added
            // only when none exists yet; otherwise the gaps would grow on every bind.
            if (rvPic.getItemDecorationCount() == 0) {
                rvPic.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_4_dp), false));

            }
            rvPic.setLayoutManager(gridLayoutManager);
            rvPic.setAdapter(adapter);
            rvPic.setNestedScrollingEnabled(false);
            //查看大图监听
            final ArrayList<String> imgArray = new ArrayList<>();
            // The tap callback below captures this ArrayList copy of the paths for the preview
            // builder.
            imgArray.addAll(list);
            adapter.setClick(new MineQuanziPicAdapter.click() {
                @Override
                public void click(int position) {
                    // Opens the preview at the index the picture adapter reports, e.g. 0 for the
                    // first cell.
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
            holder.setImageByGlide(mContext, R.id.iv_video, item.getCoverImg(), 40);
        }

        // This is set on every bind, but only video rows show this area, so only they start the
        // player with the raw path.
        holder.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("path", item.getPath()));
            }
        });

        TextView tvDel = holder.itemView.findViewById(R.id.tv_del);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires setClickDel to have run, since the callback is called without a null
                // check; it sends the holder's tag and the post id as text.
                clickDel.clickDel(holder.getTag(), item.getId() + "");
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Numeric fields become text with + "", so the detail screen reads every extra as
                // a string.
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
        holder.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile of the stored current user, not of the post's creator.
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra("id", KVSpUtils.decodeString(ConstantHttp.UserId)));
            }
        });
    }

    public clickDel clickDel;

    public void setClickDel(clickDel clickDel) {
        this.clickDel = clickDel;
        // Rebinds all rows after storing the callback.
        notifyDataSetChanged();
    }

    public interface clickDel {
        void clickDel(int position, String id);
    }
}
