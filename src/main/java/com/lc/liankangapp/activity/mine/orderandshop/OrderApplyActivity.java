/*
 * Refund application form. It shows the goods summary passed in the intent and lets the user pick
 * a reason, write a note and attach up to nine images in a three-column grid. The datas list holds
 * local image paths plus an empty-string entry that acts as the add tile while fewer than nine
 * images are held. On submit, each image is uploaded through the presenter; onUpPic joins the
 * returned URLs and sends the refund request once every upload has answered. Without images, the
 * request goes out at once. On success the order detail screen, if open, is closed along with this
 * one.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.AddImageAdapter;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.OrderApplyPresent;
import com.lc.liankangapp.mvp.view.OrderTalkView;
import com.lc.liankangapp.utils.ImageUtils;
import com.lc.liankangapp.utils.UploadImageUtils;
import com.lc.liankangapp.view.OrderBackChooseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */
public class OrderApplyActivity extends BaseRxActivity<OrderApplyPresent> implements OrderTalkView, View.OnClickListener, AddImageAdapter.ImgOnClickCallBack {


    private TextView tv_reason;
    private EditText et_talk;
    private AddImageAdapter imageAdapter;
    /**
     * Local image paths plus at most one "" add tile. addPath keeps the tile as the last entry
     * whenever fewer than nine paths are held.
     */
    private ArrayList<String> datas = new ArrayList<>();

    private UploadImageUtils mUploadImageUtils;


    /**
     * Number of upload responses received in the current submit. It is compared with datas.size()
     * to know when all uploads are done.
     */
    private int imgUrls = 0;
    /**
     * Uploaded image URLs joined with commas, in the order the responses arrive.
     */
    private String imgList = "";



    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.lly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.tv_title)).setText("申请退款");

        findViewById(R.id.rl_choose).setOnClickListener(this);
        findViewById(R.id.tv_shengming).setOnClickListener(this);
        ImageView iv_goods = findViewById(R.id.iv_goods);
        Glide.with(this)
                .load(getIntent().getStringExtra("img"))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10)))
                .error(R.mipmap.icon_zhengzhan)
                .placeholder(R.mipmap.icon_zhengzhan)
                .into(iv_goods);
        ((TextView)findViewById(R.id.tv_title_goods)).setText(getIntent().getStringExtra("title"));
        ((TextView)findViewById(R.id.tv_num)).setText(getIntent().getStringExtra("num"));
        ((TextView)findViewById(R.id.tv_type)).setText(getIntent().getStringExtra("info"));
        ((TextView)findViewById(R.id.tv_money)).setText(getIntent().getStringExtra("price"));

        getIntent().getStringExtra("id");

        tv_reason = findViewById(R.id.tv_reason);
        et_talk = findViewById(R.id.et_talk);
        TextView tv_et_num = findViewById(R.id.tv_et_num);

        et_talk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the current length against 200. For example, 37 characters display
                // "37/200".
                tv_et_num.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        RecyclerView rv_pic = findViewById(R.id.rv_pic);

        // Starts with only the add tile, so the grid opens with one tap target.
        datas.add("");
        mUploadImageUtils = new UploadImageUtils(this);
        //设置照片可选9张
        imageAdapter = new AddImageAdapter(mContext, R.layout.item_image, datas, 0, 9,this);
        // Three columns, so nine images fill three rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rv_pic.setAdapter(imageAdapter);
        rv_pic.setLayoutManager(manager);

        findViewById(R.id.bt).setOnClickListener(this);

    }

    @Override
    protected OrderApplyPresent bindPresenter() {
        return new OrderApplyPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_apply;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_choose:

                OrderBackChooseDialog dialog = new OrderBackChooseDialog(OrderApplyActivity.this);
                dialog.show();
                dialog.setClick(new OrderBackChooseDialog.click() {
                    @Override
                    public void click(String str) {
                        tv_reason.setText(str);
                    }
                });
                break;
            case R.id.bt:

                // The reason label still shows its prompt until the dialog callback sets a reason,
                // so the prompt text means no reason was chosen.
                if(tv_reason.getText().toString().equals("请选择")){
                    Toast.makeText(mContext, "请选择退款原因", Toast.LENGTH_SHORT).show();
                }else{

                    // More entries than the add tile, if present, means at least one real image. The
                    // tile is removed first so that datas.size() equals the number of uploads.
                    // Both counters are reset so that a repeated press starts fresh.
                    if(datas.size() > (datas.contains("") ? 1 : 0)){
                        datas.remove("");
                        imgUrls = 0;
                        imgList = "";
                        for(int i = 0; i < datas.size(); i++){
                            // Starts one upload per path. Each response comes back through
                            // onUpPic, which sends the refund once the count matches.
                            mPresenter.getUpPic(datas.get(i));
                        }

                    }else{
                        // With no image to upload, the refund request is sent right away.
                        mPresenter.getTalk(tv_reason.getText().toString(), getIntent().getStringExtra("id"), getIntent().getStringExtra("goodid"),
                                imgList, et_talk.getText().toString().trim(), getIntent().getStringExtra("type"));
                    }
                }
                break;
            case R.id.tv_shengming:
                startActivity(new Intent(OrderApplyActivity.this, BackMoneyShengmingActivity.class));
                break;
        }
    }

    @Override
    public void onFail(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpPic(BaseResponse baseResponse) {
        // Counts this response and appends its URL. For example, three responses build "u1,u2,u3".
        imgUrls++;
        if(imgList.equals("")){
            imgList = baseResponse.getImgurl();
        }else{
            imgList = imgList + "," + baseResponse.getImgurl();
        }

        // Sends the refund only on the last response. onFail does not touch the counter, so a
        // failed upload stops the request until the button is pressed again, which resets the
        // count.
        if(imgUrls == datas.size()){
            mPresenter.getTalk(tv_reason.getText().toString(), getIntent().getStringExtra("id"), getIntent().getStringExtra("goodid"),
                    imgList, et_talk.getText().toString().trim(), getIntent().getStringExtra("type"));
        }

    }

    @Override
    public void onTalkSuccess(NullDate nullDate) {
        // Shows the message returned by the server rather than fixed text.
        Toast.makeText(mContext, nullDate.getMsg(), Toast.LENGTH_SHORT).show();

        // OrderDetailActivity keeps a static reference to itself. Closing it here means going back
        // does not return to the detail of the order just refunded.
        if(OrderDetailActivity.instance != null) {
            OrderDetailActivity.instance.finish();
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The picker result replaces the whole list with the selected paths, then addPath
                // puts the tile back.
                case 1001:
                    //选择照片
                    ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                        datas.clear();
                        datas.addAll(selectedPhotos);
                        addPath(datas);

                    break;
                case 1002:
                    //拍照
                    ImageUtils.galleryAddPic(mContext, mUploadImageUtils.mImageUriFromFile);
                    datas.add(mUploadImageUtils.getImageFile().getPath());
                    addPath(datas);
                    break;
            }
        }else{
            // On cancel, addPath restores the add tile that callBack removed before opening the
            // picker or preview.
            addPath(datas);
        }
    }

    /**
     * 处理图片
     */
    private void addPath(List<String> add_list) {
        // remove(Object) drops the first "" only, and at most one is ever present. The tile is
        // then re-added at the end while under nine. For example, eight paths gain a tile, but
        // nine do not.
        add_list.remove("");

            if (add_list.size() < 9) {
                add_list.add("");
            }
            imageAdapter.setNewData(add_list);

    }

    @Override
    public void callBack(int type, String path, int position) {
        // Resets the upload count, since the image list may change before the next submit.
        imgUrls = 0;
        // Removes the tile so that checkTakePic and the preview receive only real paths.
        datas.remove("");
        // An empty path means the add tile was tapped.
        if ("".equals(path)) {

            mUploadImageUtils.checkTakePic(datas);

        } else {
            photoPreviewWrapper(position);
            // Puts the tile back after the preview is launched.
            addPath(datas);
        }
    }

    /**
     * 图片预览
     */
    private void photoPreviewWrapper(int position) {
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                .saveImgDir(null); // 保存图片的目录，如果传 null，则没有保存图片功能
            photoPreviewIntentBuilder.previewPhotos(datas) // 全部的图片
                    .currentPosition(position); // 当前预览图片的索引

        // Opens the preview on the tapped image, with all held paths available for paging.
        startActivity(photoPreviewIntentBuilder.build());
    }

}
