/*
 * Lets the user edit one listening sheet, identified by the "id" intent extra: its title,
 * description, cover image, media type and list of items. Every onResume asks the presenter for
 * the sheet, so the list refreshes after returning from EditSearchActivity. The form fields are
 * filled only from the first reply, so edits in progress are not overwritten. Rows are deleted one
 * at a time through the adapter callback. Tapping 提交 sends the fields together with either a newly
 * picked cover path or the loaded cover value, and the screen closes on success or on any reported
 * failure.
 */
package com.lc.liankangapp.activity.mylisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.MineListenSheetAdapter;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.TingDanListResult;
import com.lc.liankangapp.mvp.presenter.EditListenSheetPresent;
import com.lc.liankangapp.mvp.view.EditListenSheetView;
import com.lc.liankangapp.utils.ImageUtils;
import com.lc.liankangapp.utils.UploadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑歌单
 */
public class EditListenSheetActivity extends BaseRxActivity<EditListenSheetPresent> implements EditListenSheetView, View.OnClickListener {

    private ImageView iv_title,iv_title_edit;
    private EditText et_title,et_info;
    private RelativeLayout rl_add;
    private RecyclerView rv;
    private TextView tv_number,tv_choose_type;
    private LinearLayout ll_choose_type;
    private MineListenSheetAdapter adapter;
    /**
     * 0 until the first onGetSuccess, then 1; controls the one-time fill of the form fields.
     */
    private int firstEnt;
    /**
     * Items shown in the RecyclerView; null until the first onGetSuccess, then replaced by each
     * later reply.
     */
    private List<TingDanListResult.PlayListBean.VocieListBean> list;
    /**
     * Cover chosen in this session from the album or camera; only element 0 is shown or submitted,
     * and an empty list keeps the loaded cover.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private UploadImageUtils mUploadImageUtils;
    /**
     * 1 while the type dropdown ll_choose_type is hidden, 0 while it is shown.
     */
    int showChoose=1;
    /**
     * 0 means 声音 and 1 means 视频; it is sent to the server as the string "0" or "1".
     */
    private int chooseType=0;
    /**
     * Loaded cover value, with null turned into "" so it can be submitted unchanged.
     */
    private String pathImg="";
    /**
     * Rows whose delete is waiting for a server reply, oldest first. onDelSuccess removes them
     * from list.
     */
    private final List<TingDanListResult.PlayListBean.VocieListBean> delPending = new ArrayList<>();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();

        ((LinearLayout) findViewById(R.id.toolbar_back)).setOnClickListener(this);
        TextView tv= findViewById(R.id.toolbar_title);
        TextView tvRight=findViewById(R.id.tv_right);
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        tv.setText(getString(R.string.update_sheet));
        findViewById(R.id.ll_type).setOnClickListener(this);
        ll_choose_type=findViewById(R.id.ll_choose_type);
        findViewById(R.id.tv_music).setOnClickListener(this);
        findViewById(R.id.tv_video).setOnClickListener(this);
        tv_choose_type=findViewById(R.id.tv_choose_type);
        iv_title=findViewById(R.id.iv_title);
        iv_title.setOnClickListener(this);
        iv_title_edit=findViewById(R.id.iv_title_edit);
        iv_title_edit.setOnClickListener(this);
        et_title=findViewById(R.id.et_title);
        et_info=findViewById(R.id.et_info);
        tv_number = findViewById(R.id.tv_number);
        rl_add = findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        rv = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Starts empty; rows arrive through setData in onGetSuccess.
        adapter = new MineListenSheetAdapter(this, null);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);

        firstEnt = 0;

        adapter.setDel(new MineListenSheetAdapter.del() {
            @Override
            public void del(int pos, String playbackId) {
                // The server reply arrives later, so the tapped row is queued for onDelSuccess.
                delPending.add(list.get(pos));
                mPresenter.getDel(getIntent().getStringExtra("id"),playbackId);
            }
        });
    }

    @Override
    protected EditListenSheetPresent bindPresenter() {
        return new EditListenSheetPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_sheet;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // With no newly picked image, pathImg is sent, which holds the loaded cover or "";
                // otherwise the first picked path is sent.
                if(datas.size()<1){
                    mPresenter.upInfo(getIntent().getStringExtra("id"),et_title.getText().toString().trim(),pathImg,et_info.getText().toString().trim(),""+chooseType);
                }else {
                    mPresenter.upInfo(getIntent().getStringExtra("id"),et_title.getText().toString().trim(),datas.get(0),et_info.getText().toString().trim(),""+chooseType);
                }
                break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.iv_title:
                //相册拍照
                mUploadImageUtils = new UploadImageUtils(EditListenSheetActivity.this);
                // The helper created here is reused by the iv_title_edit branch and by
                // onActivityResult, which reads its camera file and URI.
                mUploadImageUtils.showPictureWind();
                break;
            case R.id.iv_title_edit:
                //相册拍照
                mUploadImageUtils.showPictureWind();
                break;
            case R.id.ll_type:
                // Toggles the dropdown; choosing either type below also hides it and sets
                // showChoose back to 1.
                if(showChoose==1){
                    showChoose=0;
                    ll_choose_type.setVisibility(View.VISIBLE);
                }else {
                    showChoose=1;
                    ll_choose_type.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_music:
                chooseType=0;
                tv_choose_type.setText("声音");
                showChoose=1;
                ll_choose_type.setVisibility(View.GONE);
                break;
            case R.id.tv_video:
                chooseType=1;
                tv_choose_type.setText("视频");
                showChoose=1;
                ll_choose_type.setVisibility(View.GONE);
                break;
            case R.id.rl_add:
                // After items are added there, onResume reloads this sheet when the user comes
                // back.
                startActivity(new Intent(this, EditSearchActivity.class).putExtra("id", getIntent().getStringExtra("id")));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, so items added in EditSearchActivity show up
        // here.
        mPresenter.getInfo(getIntent().getStringExtra("id"));//获取歌单详情
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, which leaves datas and the cover view unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // 相册选图
                    case 1001:
                        // Replaces any earlier choice; only the first selected photo is used.
                        datas.clear();
                        datas.addAll(BGAPhotoPickerActivity.getSelectedPhotos(data));
                        iv_title_edit.setVisibility(View.VISIBLE);
                        iv_title.setVisibility(View.GONE);
                        Glide.with(this)
                                .load(datas.get(0))
                                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                                .into(iv_title_edit);
                        break;
                    // 拍照
                    case 1002:
                        iv_title_edit.setVisibility(View.VISIBLE);
                        iv_title.setVisibility(View.GONE);
                        // Registers the captured photo with the gallery before its file path
                        // becomes the new cover.
                        ImageUtils.galleryAddPic(mContext,mUploadImageUtils.mImageUriFromFile);
                        datas.clear();
                        datas.add(mUploadImageUtils.getImageFile().getPath());
                        Glide.with(this)
                                .load(datas.get(0))
                                .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                                .into(iv_title_edit);
                        break;
                }
                break;
        }
    }

    @Override
    public void onFail(String error) {
        Toast.makeText(mContext,error,Toast.LENGTH_SHORT).show();
        // Any error passed here closes the screen, so unsaved edits are lost.
        finish();
    }

    @Override
    public void onGetSuccess(TingDanListResult date) {
        // Only the first reply fills title, description, cover and type; later replies from
        // onResume refresh just the item list and count.
        if(firstEnt==0){
            et_title.setText(date.getPlayList().getTitle());
            et_info.setText(date.getPlayList().getDescription());
            if(date.getPlayList().getCoverImg()==null){
                pathImg="";
            }else {
                pathImg=date.getPlayList().getCoverImg();
            }
            Glide.with(this)
                    .load(date.getPlayList().getCoverImg())
                    .apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                    .error(R.mipmap.icon_zhengzhan)
                    .placeholder(R.mipmap.icon_zhengzhan)
                    .into(iv_title);
            // A type of "0" or a missing type means sound, and any other value means video. For
            // example, "1" sets chooseType to 1 and shows 视频.
            if(date.getPlayList().getType()!=null){
                if(date.getPlayList().getType().equals("0")){
                    chooseType=0;
                    tv_choose_type.setText("声音");
                }else {
                    chooseType=1;
                    tv_choose_type.setText("视频");
                }
            }else {
                chooseType=0;
                tv_choose_type.setText("声音");
            }
        }

        list=date.getPlayList().getVocieList();
        adapter.setData(list);
        // With three items, for example, the text reads 已添加3个声音.
        tv_number.setText("已添加"+list.size()+"个声音");
        firstEnt=1;
    }

    @Override
    public void onUpSuccess(NullDate date) {
        Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDelSuccess(NullDate date) {
        Toast.makeText(mContext,date.getMsg(),Toast.LENGTH_SHORT).show();
        // Removes the oldest pending row, found by the item itself since earlier removals shift
        // positions.
        list.remove(delPending.remove(0));
        // Hands the shortened list back to the adapter so the rows shown match list again.
        adapter.setData(list);
    }
}
