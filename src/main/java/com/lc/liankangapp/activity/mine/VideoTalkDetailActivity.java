/*
 * Shows a review detail screen built entirely from the launching intent's extras: the reviewer's
 * avatar and name, the time, the text, and the reviewed audio item's cover, title and duration. No
 * presenter is bound and nothing is loaded from the network. Tapping the audio item either shows a
 * VIP toast or opens AudioActivity with the item id and the serialized audio list.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.utils.KVSpUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.sheet.AudioActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.VoiceListBean;

public class VideoTalkDetailActivity extends BaseRxActivity {
    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title =findViewById(R.id.tv_title);
        tv_title.setText("评价详情");
        ImageView iv_user = findViewById(R.id.iv_user);
        // Both images fall back to a local placeholder while loading and on error, so a missing
        // image extra still leaves a picture in place.
        Glide.with(mContext).load(getIntent().getStringExtra("userImg")).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.ic_image_normal).placeholder(R.mipmap.ic_image_normal).into(iv_user);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(getIntent().getStringExtra("userName"));
        TextView tv_time = findViewById(R.id.tv_time);
        tv_time.setText(getIntent().getStringExtra("time"));
        TextView tv_content = findViewById(R.id.tv_info);
        tv_content.setText(getIntent().getStringExtra("info"));
        ImageView iv_goods = findViewById(R.id.iv_goods);
        Glide.with(mContext).load(getIntent().getStringExtra("img")).
                apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20)))
                .error(R.mipmap.icon_zhengzhan).placeholder(R.mipmap.icon_zhengzhan).into(iv_goods);
        TextView tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_name.setText(getIntent().getStringExtra("voiceTitle"));
        TextView tv_goods_time = findViewById(R.id.tv_voice_time);
        tv_goods_time.setText(getIntent().getStringExtra("voiceTime"));
        RelativeLayout rl_goods = findViewById(R.id.rl_goods);
        rl_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio list is read at tap time and passed on unchanged to AudioActivity,
                // together with the "id" extra as playId (0 when absent).
                VoiceListBean voiceListBean = (VoiceListBean) getIntent().getSerializableExtra("audioList");
                Intent intent1;
                // Playback is blocked only when the intent's isVip extra is exactly 0 and the
                // stored IsVIP flag is not "0". A missing isVip extra defaults to -1, so it never
                // blocks.
                if (getIntent().getIntExtra("isVip", -1) == 0 && !"0".equals(KVSpUtils.decodeString(ConstantHttp.IsVIP))) {// 音频需要购买vip
                    ToastUtils.showShort(mContext.getString(R.string.is_vip));
                    return;
                } else {
                    intent1 = new Intent(mContext, AudioActivity.class)
                            .putExtra("playId", getIntent().getIntExtra("id", 0))
                            .putExtra("audioList", voiceListBean);
                    mContext.startActivity(intent1);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_video_talk_detail;
    }
}
