/*
 * Binds one circle post per row, as a picture grid, an audio entry or a video cover, chosen by
 * type. It also shows per-row controls that depend on who wrote the post and on the follow and
 * like flags. Picture taps open a preview in place, and audio taps open the meditation player.
 * Video, like, delete and follow taps are handed to three host callbacks (clickVideo, clickDel,
 * click), each stored through its own setter. Follow taps first check for a stored user id and
 * send the user to login when it is empty.
 */
package com.lc.liankangapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.meditation.MeditationPlayerActivity;
import com.lc.liankangapp.activity.mine.UserInfoActivity;
import com.lc.liankangapp.activity.quanzi.QuanziDetailActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.OtherQuanziDate;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;
import com.lc.liankangapp.mvp.view.recyclerview.BaseViewHolder;
import com.lc.liankangapp.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineQuanziAllAdapter extends BaseRecyclerAdapter<OtherQuanziDate.PageBean.RecordsBean> {

    public MineQuanziAllAdapter(Context mContext, List<OtherQuanziDate.PageBean.RecordsBean> mData) {
        super(mContext, mData, R.layout.item_mine_quanzi_all);
    }

    @Override
    public void convert(BaseViewHolder holder, OtherQuanziDate.PageBean.RecordsBean item) {
        final RelativeLayout rlVideo = holder.itemView.findViewById(R.id.rl_video);
        final RecyclerView rvPic = holder.itemView.findViewById(R.id.rv_pic);
        final LinearLayout llQuanziAudio = holder.itemView.findViewById(R.id.ll_quanzi_audio);
        final RelativeLayout rlShare = holder.itemView.findViewById(R.id.rl_share_bar);

        // The avatar opens the author's profile, keyed by the post's creator id as text.
        holder.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra("id", item.getCreateBy()+""));
            }
        });

        holder.setImageByGlide(mContext, R.id.iv_user, item.getHeadImg(), -1);
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_info, item.getContent());

        // The types split three ways: 0 is pictures, 2 is audio, and anything else is video. Each
        // branch sets all three sections' visibility because a recycled row keeps the previous
        // post's state.
        if (item.getType() == 0) {//图片
            rvPic.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            llQuanziAudio.setVisibility(View.GONE);
            // Comma-separated image paths, e.g. "a.jpg,b.jpg" gives two cells; the path must not
            // be null for picture posts.
            List<String> list = Arrays.asList(item.getPath().split(","));
            MineQuanziPicAdapter adapter = new MineQuanziPicAdapter(mContext, list);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            // The decoration is added only on the first bind of this inner list; otherwise
            // recycled rows would stack extra spacing.
            if (rvPic.getItemDecorationCount() == 0) {
                rvPic.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_4_dp), false));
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
                    // Starts the preview on the copied path list at the index the picture adapter
                    // reports.
                    BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                            .saveImgDir(null);
                    builder.previewPhotos(imgArray)// 当前预览的图片路径集合
                            .currentPosition(position);// 当前预览图片的索引
                    mContext.startActivity(builder.build());
                }
            });
        } else if (item.getType() == 2) {
            llQuanziAudio.setVisibility(View.VISIBLE);
            rvPic.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);
            holder.setText(R.id.tv_audio_title, item.title);

            llQuanziAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, MeditationPlayerActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("img", item.getCoverImg())
                            .putExtra("title", item.title)
                            .putExtra("url", item.getPath())
                            .putExtra("showShare", false)
                            .putExtra("bgUrl", item.backgroundImg));
                }
            });
        } else {//视频
            rvPic.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            llQuanziAudio.setVisibility(View.GONE);
            // Joins duration and play count, e.g. duration 90 and 15 plays give "90 丨 15次播放".
            holder.setText(R.id.tv_video_info, item.getDuration() + " 丨 " + item.getTimesPlay() + "次播放");
            holder.setImageByGlide(mContext, R.id.iv_video, item.getCoverImg(), 40);
        }

        // A video tap is not handled here. It goes to the clickVideo callback with the path and
        // the id as text, so setClickVideo must have run first.
        holder.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickVideo.clickVideo(item.getPath(), item.getId() + "");
            }
        });

        ImageView ivDel = holder.itemView.findViewById(R.id.iv_del);
        TextView tvDel = holder.itemView.findViewById(R.id.tv_del);
        LinearLayout llAll = holder.itemView.findViewById(R.id.ll_yellow);
        LinearLayout ll = holder.itemView.findViewById(R.id.ll_gray);
        TextView tvLike = holder.itemView.findViewById(R.id.tv_like);


        // The author's id as text is compared with the stored current user id. For one's own post,
        // both follow buttons are hidden and both delete controls are shown.
        if ((item.getCreateBy() + "").equals(KVSpUtils.decodeString(ConstantHttp.UserId))) {
            llAll.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            tvDel.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.GONE);
            tvDel.setVisibility(View.GONE);
            // isAtten 0 means not followed, so the yellow follow button shows; any other value
            // shows the gray button labelled as already followed.
            if (item.getIsAtten() == 0) {
                llAll.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            } else {
                llAll.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_guanzhu, "已关注");
            }
        }

        // Only isLike 1 shows the filled like icon; any other value shows the plain one.
        if (item.isLike == 1) {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_quanzi_liked), null, null, null);
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_quanzi_like), null, null, null);
        }

        tvLike.setText(item.likes);
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends getAdapterPosition, the row's current place in the adapter, while delete
                // and follow send the holder's tag. The current like flag goes along so the host
                // can flip it.
                clickDel.clickLike(holder.getAdapterPosition(), String.valueOf(item.getId()), item.isLike);
            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the holder's tag and the post id as text; clickDel must be set before this
                // tap.
                clickDel.clickDel(holder.getTag(), item.getId() + "");
            }
        });
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the stored user id is empty, the user is sent to login; otherwise the host
                // gets the author id, "0" for the yellow button, the row tag and the current
                // follow flag.
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                    click.click(item.getCreateBy() + "", "0", holder.getTag(), item.getIsAtten());
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals("")) {
                    // "1" marks a tap on the gray, already-followed button; the same login check
                    // applies.
                    click.click(item.getCreateBy() + "", "1", holder.getTag(), item.getIsAtten());
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes every post field to the detail screen, with numeric ones turned into text
                // by + "".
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
    }

    private clickVideo clickVideo;

    public void setClickVideo(MineQuanziAllAdapter.clickVideo clickVideo) {
        this.clickVideo = clickVideo;
        // Stores the video callback and rebinds every row.
        notifyDataSetChanged();
    }

    public interface clickVideo {
        void clickVideo(String path, String id);
    }


    public clickDel clickDel;

    public void setClickDel(MineQuanziAllAdapter.clickDel clickDel) {
        this.clickDel = clickDel;
        notifyDataSetChanged();
    }

    public interface clickDel {
        void clickDel(int position, String id);

        /**
         * Called from the like label with the adapter position, the post id and the current like
         * flag.
         */
        void clickLike(int adapterPosition, String id, int isLike);
    }


    private click click;

    public void setClick(MineQuanziAllAdapter.click click) {
        // Unlike the other two setters, this one does not rebind rows; the listeners read the
        // field only at tap time.
        this.click = click;
    }

    public interface click {
        /**
         * type is "0" from the yellow button and "1" from the gray one, and isGuanzhu carries the
         * post's isAtten value.
         */
        void click(String id, String type, int position, int isGuanzhu);
    }
}
