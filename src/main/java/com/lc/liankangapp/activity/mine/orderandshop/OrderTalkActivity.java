/*
 * Collects a review for the items passed in under the "bean" extra and sends it through the
 * presenter. The review holds a whole-star rating, a text message, an anonymity flag and up to
 * nine photos. Photo paths live in datas, where an empty string stands for the add-photo tile;
 * addPath, callBack and onActivityResult take that tile out and put it back as the list changes.
 * Publishing first uploads each chosen photo, and onUpPic gathers the returned URLs into imgList.
 * Only after the last upload answers is getTalk called, and onTalkSuccess then closes the screen.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.AddImageAdapter;
import com.lc.liankangapp.adapter.TalkGoodsListAdapter;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.OrderTalkPresent;
import com.lc.liankangapp.mvp.view.OrderTalkView;
import com.lc.liankangapp.utils.ImageUtils;
import com.lc.liankangapp.utils.UploadImageUtils;
import com.lc.liankangapp.view.GridItemDecoration;
import com.lc.liankangapp.view.StarBarView;

import java.util.ArrayList;
import java.util.List;

public class OrderTalkActivity extends BaseRxActivity<OrderTalkPresent> implements OrderTalkView, AddImageAdapter.ImgOnClickCallBack {
    private EditText et_msg;
    private StarBarView star_one;
    /**
     * Paths of the chosen photos, plus one empty string at the end that the grid shows as the add
     * tile while fewer than nine photos are chosen.
     */
    private ArrayList<String> datas = new ArrayList<String>();
    private UploadImageUtils mUploadImageUtils;
    private AddImageAdapter imageAdapter;
    /**
     * Number of upload responses received in the current publish; it is compared with datas.size()
     * to spot the last one.
     */
    private int imgUrls = 0;
    /**
     * Returned image URLs joined by commas, sent as the image argument of getTalk.
     */
    private String imgList = "";
    private String imgAll = "";
    private int ifName = 0;//是否使用匿名  0不使用 1使用
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_talk;
    }

    @Override
    protected void onInit(Bundle bundle) {
        mImmersionBar
                .statusBarDarkFont(true)//状态栏深色字体
                .statusBarColor(R.color.theme_bg)//状态栏颜色
                .fitsSystemWindows(true)
                .init();
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("发表评价");
        TextView tv_publish = findViewById(R.id.tv_publish);
        tv_publish.setText("发布");
        tv_publish.setVisibility(View.VISIBLE);
        TextView tv_star = findViewById(R.id.tv_star);

        star_one = findViewById(R.id.star_one);
        star_one.setIntegerMark(true);//设置整数打分
        star_one.setStarMark(5.0f);//默认5分
        tv_star.setText("好评");
        star_one.setOnStarChangeListener(new StarBarView.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // Marks are whole numbers here, so the exact float comparisons hold: 1 gives the
                // lowest label, 5 the highest, and 2 to 4 the middle one.
                if (mark == 1.0f) {
                    tv_star.setText("差评");
                } else if (mark == 5.0f) {
                    tv_star.setText("好评");
                } else {
                    tv_star.setText("中评");
                }
            }
        });
        RelativeLayout rl_if_name = findViewById(R.id.rl_if_name);
        ImageView iv_if_name = findViewById(R.id.iv_if_name);
        rl_if_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between 0 and 1; the value reaches getTalk as the string "0" or "1".
                if (ifName == 0) {
                    ifName = 1;
                    iv_if_name.setImageResource(R.mipmap.icon_ads_select_yes);
                } else {
                    ifName = 0;
                    iv_if_name.setImageResource(R.mipmap.icon_ads_select_no);
                }
            }
        });
        //传过来的要评价的集合
        List list = (List) getIntent().getSerializableExtra("bean");

        RecyclerView rv = findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderTalkActivity.this);
        // The items from the intent are only displayed; the review itself is sent against the "id"
        // extra.
        TalkGoodsListAdapter myOrderTalkAdapter = new TalkGoodsListAdapter(OrderTalkActivity.this, list);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(myOrderTalkAdapter);

        et_msg = (EditText) findViewById(R.id.et_msg);
        RecyclerView rv_pic = (RecyclerView) findViewById(R.id.rv_pic);
        // 添加一个加图片的占位
        datas.add("");
        // Keeps the camera file that onActivityResult reads back for request 1002.
        mUploadImageUtils = new UploadImageUtils(this);
        imageAdapter = new AddImageAdapter(mContext, R.layout.item_image, datas, 0, 9, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        // Adds the spacing decoration only when none is present, so the gaps are not doubled if
        // this setup runs again on the same view.
        if (rv_pic.getItemDecorationCount() == 0) {
            rv_pic.addItemDecoration(new GridItemDecoration(3, mContext.getResources().getDimensionPixelSize(R.dimen.view_4_dp), false));
        }
        rv_pic.setAdapter(imageAdapter);
        rv_pic.setLayoutManager(gridLayoutManager);

        //发表评论
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先上传图片获取图片地址在上传评论
                if (!datas.isEmpty() && !"".equals(datas.get(0))) {
                    // A non-empty first entry means there is at least one real photo, as the add tile is always last.
                    // The tile is dropped first so the loop and the count in onUpPic only see real
                    // paths.
                    datas.remove("");
                    // Resets the counter and the URL string so that URLs from an earlier publish
                    // attempt are not mixed in.
                    imgUrls = 0;
                    imgList = "";
                    for (int i = 0; i < datas.size(); i++) {
                        // One upload request per path; each answer arrives in onUpPic, which sends
                        // the review once all of them are back.
                        mPresenter.getUpPic(datas.get(i));
                    }
                } else {
                    // Takes the first character of the mark's text, so 4.0f becomes "4.0" and then
                    // "4". With no photo chosen, the review is sent at once with the current
                    // imgList.
                    String starNum = ("" + star_one.getStarMark()).substring(0, 1);
                    mPresenter.getTalk(et_msg.getText().toString().trim(), getIntent().getStringExtra("id"), starNum, imgList,""+ifName);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 1001 is the photo picker: its selection replaces the whole list.
            if (requestCode == 1001) {
                /**
                 * 选择照片的回调
                 */
                ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                datas.clear();
                datas.addAll(photos);
                addPath(datas);
            } else if (requestCode == 1002) {
                /**
                 * 拍照的回调
                 */
                ImageUtils.galleryAddPic(mContext, mUploadImageUtils.mImageUriFromFile);
                // Request 1002 is the camera: the new file is registered with the gallery and its
                // path is appended to the photos already chosen.
                datas.add(mUploadImageUtils.getImageFile().getPath());
                addPath(datas);
            }
        } else {
            // On cancel or failure the list keeps its photos, but the add tile that callBack
            // removed is put back.
            addPath(datas);
        }
    }

    /**
     * 添加图片路径
     */
    private void addPath(List<String> datas) {
        // List.remove(Object) drops only the first empty entry. A tile is then re-added only while
        // there are fewer than nine photos, so with 9 paths the grid shows no add tile.
        datas.remove("");
        if (datas.size() < 9) {
            datas.add("");
        }
        imageAdapter.setNewData(datas);
    }

    @Override
    public void callBack(int flg, String path, int currentPosition) {
        // Clears the upload counter and removes the tile, so the list handed on holds only real
        // paths.
        imgUrls = 0;
        datas.remove("");
        if ("".equals(path)) {
            /**
             * 添加照片
             */
            mUploadImageUtils.checkTakePic(datas);
        } else {
            /**
             * 预览照片
             */
            photoPreviewWrapper(currentPosition);
            // The preview was started while the tile was out of the list; the tile is put back for
            // the grid afterwards.
            addPath(datas);
        }
    }

    /**
     * 使用BGAPhotoPreviewActivity预览照片
     */
    private void photoPreviewWrapper(int currentPosition) {
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                .saveImgDir(null);

        photoPreviewIntentBuilder.previewPhotos(datas)
                .currentPosition(currentPosition);
        startActivity(photoPreviewIntentBuilder.build());
    }

    @Override
    protected OrderTalkPresent bindPresenter() {
        return new OrderTalkPresent(this, this);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpPic(BaseResponse success) {
        // With two photos, the first response gives imgUrls 1 and imgList "u1", and the second
        // gives 2 and "u1,u2". That equals datas.size(), so the review is sent.
        imgUrls++;
        // URLs are joined in the order the responses arrive, which need not match the order of
        // datas.
        if (imgList.equals("")) {
            imgList = success.getImgurl();
        } else {
            imgList += "," + success.getImgurl();
        }

        if (imgUrls == datas.size()) {
            String starNum = ("" + star_one.getStarMark()).substring(0, 1);
            mPresenter.getTalk(et_msg.getText().toString().trim(), getIntent().getStringExtra("id"), starNum, imgList,""+ifName);
        }
    }

    @Override
    public void onTalkSuccess(NullDate success) {
        Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
        // The screen closes only after the review request succeeds.
        finish();
    }
}
