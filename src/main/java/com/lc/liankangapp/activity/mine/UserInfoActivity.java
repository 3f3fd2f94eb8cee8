/*
 * Shows a user's profile page for the id passed in the "id" extra, and lets the viewer move on to
 * related lists. onInit binds views and listeners. It compares that id with the stored own user id
 * to choose an owner or a visitor layout. onResume then calls postMine on the presenter each time
 * the screen comes to the front, and the presenter answers through onSuccess or onFail. onSuccess
 * fills the header and four sections, and hides a section when its data is empty. Deleting a
 * circle and blacklisting the user also go through the presenter, whose callbacks reload the page
 * or close it.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.list.MineFansActivity;
import com.lc.liankangapp.activity.mine.list.MineZhuanjiListActivity;
import com.lc.liankangapp.activity.quanzi.QuanziListActivity;
import com.lc.liankangapp.adapter.MineDingYueAdapter;
import com.lc.liankangapp.adapter.MinePicAdapter;
import com.lc.liankangapp.adapter.MineQuanziAdapter;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.UserInfoDate;
import com.lc.liankangapp.mvp.presenter.UserInfoPresenter;
import com.lc.liankangapp.mvp.view.UserInfoView;

import java.util.ArrayList;

public class UserInfoActivity extends BaseRxActivity<UserInfoPresenter> implements View.OnClickListener, UserInfoView {

    private RelativeLayout cv_one, cv_zhuanji, cv_dingyue, rl_quanzi;
    /**
     * Reused by several onClick branches; each branch builds a fresh Intent into it before
     * starting the activity, so no extras carry over between taps.
     */
    private Intent intent;
    private RecyclerView rvPic, rv_quanzi;
    private RecyclerView rv_dingyue;
    private TextView tv_fans, tv_edit, tv_name, tv_warn,tv_black, tv_zhuanji_num, tv_zhuanji_title,
            tv_zhuanji_liten, tv_zhuanji_total, tv_dingyue_num, tv_quanzi_num;
    private ImageView iv_user_image, iv_zhuanji;
    /**
     * 关注&& 粉丝
     */
    private View v_fans, v_fellow;
    /**
     * Id of the profile being shown, read once in onInit. It is sent to postMine and getBlack, and
     * passed on as the "id" extra to the photo, circle and fans/following screens.
     */
    private String userId;
    /**
     * Rebuilt on every successful load that has circles. Its delete callback triggers postDel, and
     * onDelSuccess then reloads the whole page.
     */
    private MineQuanziAdapter quanziAdapter;
    private LinearLayout ll_choose_type;
    /**
     * State of the more menu: 1 means the menu is hidden, 0 means it is shown. The iv_right click
     * toggles it, and the menu's items set it back to 1.
     */
    int showChoose = 1;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        userId = getIntent().getStringExtra("id");
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView iv_right = findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.icon_shop_more);
        iv_right.setOnClickListener(this);
        rvPic = findViewById(R.id.rv_pic);
        rv_dingyue = findViewById(R.id.rv_dingyue);
        rv_quanzi = findViewById(R.id.rv_quanzi);
        cv_one = findViewById(R.id.cv_one);
        cv_one.setOnClickListener(this);
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        cv_zhuanji = findViewById(R.id.cv_zhuanji);
        cv_zhuanji.setOnClickListener(this);
        cv_dingyue = findViewById(R.id.cv_dingyue);
        cv_dingyue.setOnClickListener(this);
        tv_fans = findViewById(R.id.tv_fans);
        tv_fans.setOnClickListener(this);
        rl_quanzi = findViewById(R.id.rl_quanzi);
        rl_quanzi.setOnClickListener(this);
        ImageView iv_ewm = findViewById(R.id.iv_ewm);
        iv_ewm.setOnClickListener(this);

        // 粉丝&&关注
        v_fans = findViewById(R.id.v_fans);
        v_fellow = findViewById(R.id.v_fellow);
        v_fans.setOnClickListener(this);
        v_fellow.setOnClickListener(this);

        iv_user_image = findViewById(R.id.iv_user_image);
        tv_name = findViewById(R.id.tv_name);
        tv_zhuanji_num = findViewById(R.id.tv_zhuanji_num);
        tv_zhuanji_title = findViewById(R.id.tv_zhuanji_title);
        tv_zhuanji_liten = findViewById(R.id.tv_zhuanji_listen);
        tv_zhuanji_total = findViewById(R.id.tv_zhuanji_total);
        tv_dingyue_num = findViewById(R.id.tv_dingyue_num);
        iv_zhuanji = findViewById(R.id.iv_zhuanji);
        tv_quanzi_num = findViewById(R.id.tv_quanzi_num);

        ll_choose_type = findViewById(R.id.ll_choose_type);
        tv_warn =findViewById(R.id.tv_warn);
        tv_warn.setOnClickListener(this);
        tv_black =findViewById(R.id.tv_balck);
        tv_black.setOnClickListener(this);
        // Owner view when the id matches the stored own id: the more menu is hidden and editing is
        // offered. Otherwise the album, circle and subscription sections are hidden here. Because
        // onSuccess only ever sets sections to GONE, they stay hidden for visitors even when their
        // data is present.
        if (userId.equals(KVSpUtils.decodeString(ConstantHttp.UserId))) {
            iv_right.setVisibility(View.GONE);
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
            cv_zhuanji.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
            rl_quanzi.setVisibility(View.GONE);
            cv_dingyue.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onInit refreshes the page each time the user returns, for
        // example after editing the profile in EditUserActivity.
        mPresenter.postMine(userId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_info;
    }

    @Override
    protected UserInfoPresenter bindPresenter() {
        return new UserInfoPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Taps on cards and header items only start other screens. The two more-menu items also
        // reset showChoose to 1, so the next iv_right tap opens the menu again instead of closing
        // it.
        switch (v.getId()) {
            case R.id.cv_one:
                intent = new Intent(this, MineMorePicActivity.class);
                intent.putExtra("id", userId);
                startActivity(intent);
                break;
            case R.id.cv_zhuanji:
                intent = new Intent(this, MineZhuanjiListActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rl_quanzi:
                intent = new Intent(this, QuanziListActivity.class);
                intent.putExtra("type", "2").putExtra("id", userId);
                startActivity(intent);
                break;
            case R.id.cv_dingyue:
                intent = new Intent(this, MineListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_edit:

                intent = new Intent(this, EditUserActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_ewm:
                startActivity(new Intent(this, MineEWMActivity.class));
                break;
            case R.id.v_fans://粉丝
                // Navigation happens only when the stored own user id decodes to a non-empty
                // string. Type "1" here and type "2" in the next case open MineFansActivity on the
                // fans or the following list of the shown profile.
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals(""))
                    startActivity(new Intent(mContext, MineFansActivity.class)
                            .putExtra("type", "1").putExtra("id", userId));
                break;
            case R.id.v_fellow://关注
                if (!KVSpUtils.decodeString(ConstantHttp.UserId).equals(""))
                    startActivity(new Intent(mContext, MineFansActivity.class)
                            .putExtra("type", "2").putExtra("id", userId));
                break;
            case R.id.iv_right:
                if (showChoose == 1) {
                    showChoose = 0;
                    ll_choose_type.setVisibility(View.VISIBLE);
                } else {
                    showChoose = 1;
                    ll_choose_type.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_warn:
                startActivity(new Intent(this, WarnUserActivity.class));
                showChoose = 1;
                ll_choose_type.setVisibility(View.GONE);
                break;
            case R.id.tv_balck:
                // The presenter answers through onBlackSuccess, which closes this screen. The menu
                // is hidden right away, without waiting for that answer.
                mPresenter.getBlack(userId,"1");

                showChoose = 1;
                ll_choose_type.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(UserInfoDate object) {
        // Each call rebuilds every section from the new UserInfoDate, so a reload after a deletion
        // replaces the adapters rather than updating them.
        tv_name.setText(object.getUserInfo().getUserName());
        // Fans and following counts share one TextView; for example, 12 fans and 5 followed give
        // "粉丝：12       关注：5".
        tv_fans.setText("粉丝：" + object.getUserInfo().getFans()+"       "+"关注：" + object.getUserInfo().getAttent());
        Glide.with(mContext).load(object.getUserInfo().getHeadImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_user_image);
        // A null photo list hides the photo card, while an empty non-null list still builds an
        // empty three-column grid. Nothing here sets the card back to VISIBLE on a later load.
        if (object.getPhotoList() != null) {
            MinePicAdapter picAdapter = new MinePicAdapter(this, null);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            picAdapter.setList(object.getPhotoList());
            rvPic.setLayoutManager(layoutManager);
            rvPic.setAdapter(picAdapter);
            rvPic.setNestedScrollingEnabled(false);
            picAdapter.setClickBig(new MinePicAdapter.clickBig() {
                @Override
                public void clickBig(int pos) {
                    // The preview receives every photo path in list order and opens at the tapped
                    // index, so tapping pos 2 of five photos starts on the third one.
                    if (object.getPhotoList().size() == 0) {
                        return;
                    }
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (UserInfoDate.PhotoListBean bean : object.getPhotoList()) {
                        arrayList.add(bean.getPath());
                    }
                    BGAPhotoPreviewActivity.IntentBuilder builder = new BGAPhotoPreviewActivity.IntentBuilder(mContext).saveImgDir(null);
                    builder.previewPhotos(arrayList)
                            .currentPosition(pos);
                    mContext.startActivity(builder.build());
                }
            });
        } else {
            cv_one.setVisibility(View.GONE);
        }
        // The album card is chosen by the count alone: an album count of 0 hides it. Otherwise the
        // count, title, play count and file count are turned into strings by appending "", and the
        // cover falls back to icon_no_pic while loading and on error.
        if (object.getAlbum().getAlbumNum() != 0) {
            tv_zhuanji_num.setText(object.getAlbum().getAlbumNum() + "");
            tv_zhuanji_title.setText(object.getAlbum().getTitle() + "");
            tv_zhuanji_liten.setText(object.getAlbum().getTimesPlay() + "");
            tv_zhuanji_total.setText(object.getAlbum().getFileNum() + "");
            Glide.with(mContext).load(object.getAlbum().getCoverImg()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20))).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(iv_zhuanji);
        } else {
            cv_zhuanji.setVisibility(View.GONE);
        }
        // The section is chosen by the list size, but the number shown comes from getVoiceNum, so
        // the heading count can differ from the number of items in the grid.
        if (object.getVoice().getVoiceList().size() > 0) {
            tv_dingyue_num.setText(object.getVoice().getVoiceNum() + "");
            MineDingYueAdapter mineDingYueAdapter = new MineDingYueAdapter(this, object.getVoice().getVoiceList());
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            rv_dingyue.setLayoutManager(layoutManager);
            rv_dingyue.setAdapter(mineDingYueAdapter);
            rv_dingyue.setNestedScrollingEnabled(false);
        } else {
            cv_dingyue.setVisibility(View.GONE);
        }
        // Same rule as the subscription section: a non-empty circle list shows getCircleNum as the
        // heading and a one-column list. Its delete callback sends the circle id to postDel.
        if (object.getCircle().getCircleList().size()>0){
            tv_quanzi_num.setText(object.getCircle().getCircleNum() + "");
            quanziAdapter = new MineQuanziAdapter(this, object.getCircle().getCircleList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rv_quanzi.setLayoutManager(layoutManager);
            rv_quanzi.setAdapter(quanziAdapter);
            rv_quanzi.setNestedScrollingEnabled(false);
            quanziAdapter.setClickDel(new MineQuanziAdapter.clickDel() {
               private int pos;
                @Override
                public void clickDel(int pos,String circleId) {
                    this.pos = pos;
                    mPresenter.postDel(circleId);
                }
            });
        }else {
            rl_quanzi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDelSuccess(NullDate o) {
        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        mPresenter.postMine(userId);
    }

    @Override
    public void onDelFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBlackSuccess(NullDate o) {
        // finish only schedules closing, so the toast with the server message is still shown after
        // this call.
        finish();
        Toast.makeText(mContext,o.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
