/*
 * Profile editing screen with five rows, each opening an editor for one field: avatar, nickname,
 * gender, birth date and region. Every change goes through EditUserPresenter.getEditUserInfo with
 * a type string: "0" for the avatar URL, "1" for the nickname (sent from EditNameActivity), "2"
 * for gender, "3" for the date and "4" for the province. The profile is reloaded in onResume and
 * again after each successful edit, so the rows show what the server returns rather than local
 * input. An avatar change takes two steps: the picked or captured file is uploaded first, then
 * onUploadeSuccess submits the returned image URL.
 */
package com.lc.liankangapp.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.UserGetDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.EditUserPresenter;
import com.lc.liankangapp.mvp.view.EditUserView;
import com.lc.liankangapp.utils.ImageUtils;
import com.lc.liankangapp.utils.UploadImageUtils;
import com.lc.liankangapp.view.AddressDialog;
import com.lc.liankangapp.view.wheel.DialogListener;
import com.lc.liankangapp.view.wheel.SelectDateDialog;
import com.lc.liankangapp.view.wheel.SexDialog;

import java.util.ArrayList;

public class EditUserActivity extends BaseRxActivity<EditUserPresenter>  implements View.OnClickListener, EditUserView {
    private TextView tv_name, tv_sex, tv_year, tv_loc;
    private ImageView user_img;
    /**
     * Created anew on each tap of the avatar row. It is null after the activity is recreated, and
     * the camera branch of onActivityResult checks for that.
     */
    private UploadImageUtils mUploadImageUtils;
    /**
     * Camera file path restored from saved state; it is read only when mUploadImageUtils is null.
     */
    private String mImageFilePath;
    /**
     * Holds the photo paths for the current upload; only index 0 is sent.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private SexDialog dialogSex;
    /**
     * Shared by the gender and region dialogs, and replaced on each tap.
     */
    private DialogListener listener;
    private SelectDateDialog mDateDialog;

    /**
     * Last nickname loaded from the server, handed to EditNameActivity as its starting text; it
     * stays empty until the first onSuccessGet.
     */
    private String name = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_user;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("编辑资料");

        user_img = (ImageView) findViewById(R.id.user_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_loc = (TextView) findViewById(R.id.tv_loc);

        RelativeLayout cv_one = (RelativeLayout) findViewById(R.id.cv_one);
        RelativeLayout cv_two = (RelativeLayout) findViewById(R.id.cv_two);
        RelativeLayout cv_three = (RelativeLayout) findViewById(R.id.cv_three);
        RelativeLayout cv_four = (RelativeLayout) findViewById(R.id.cv_four);
        RelativeLayout cv_five = (RelativeLayout) findViewById(R.id.cv_five);

        cv_one.setOnClickListener(this);
        cv_two.setOnClickListener(this);
        cv_three.setOnClickListener(this);
        cv_four.setOnClickListener(this);
        cv_five.setOnClickListener(this);


        // The date dialog is built once here and reused on every tap of the birth-date row.
        mDateDialog = SelectDateDialog.with(this)
                .setTitle("选择出生年月日")
                .onDismissListener(new SelectDateDialog.SelectorListener() {
                    @Override
                    public void selected(int year, int month, int day) {
                        // Month and day are zero-padded to two digits: year 1990, month 3, day 7
                        // gives "1990-03-07".
                        String month1 = "";
                        if (month < 10) {
                            month1 = "0" + month;
                        } else {
                            month1 = month + "";
                        }
                        // When day is -1, no request is made, so a date is sent only when a day
                        // came back with it.
                        if (day != -1) {
                            String day1 = "";
                            if (day < 10) {
                                day1 = "0" + day;
                            } else {
                                day1 = day + "";
                            }

                            String date = year + "-" + month1 + "-" + day1;
                            mPresenter.getEditUserInfo("3", date);
                        }

                    }
                })
                .create();
    }

    @Override
    protected EditUserPresenter bindPresenter() {
        return new EditUserPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, and not only in onInit, refreshes the name after EditNameActivity closes
        // and the other rows after any return to this screen.
        mPresenter.getUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path across recreation, because the helper object holding it
        // does not survive when the activity is destroyed while the camera is open.
        if (mUploadImageUtils != null && mUploadImageUtils.getImageFile() != null) {
            outState.putString("imageFilePath", mUploadImageUtils.getImageFile().getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageFilePath = savedInstanceState.getString("imageFilePath");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cv_one:
                // A fresh helper per tap, so the image file it holds belongs to the latest
                // request.
                mUploadImageUtils = new UploadImageUtils(this);
                mUploadImageUtils.showPictureWind();
                break;
            case R.id.cv_two:
                Intent intent = new Intent(EditUserActivity.this, EditNameActivity.class)
                        .putExtra("name",name);
                startActivity(intent);
                break;
            case R.id.cv_three:
                listener = new DialogListener() {
                    @Override
                    public void man() {
                        // Gender is sent as the literal text "男" or "女" under type "2". The dialog
                        // is dismissed right after the request is issued, before its result
                        // arrives.
                        mPresenter.getEditUserInfo("2", "男");
                        dialogSex.dismiss();
                    }

                    @Override
                    public void woman() {
                        mPresenter.getEditUserInfo("2", "女");
                        dialogSex.dismiss();
                    }

                };

                dialogSex = new SexDialog(this, listener);
                dialogSex.getWindow().setGravity(Gravity.BOTTOM);
                dialogSex.getWindow().setWindowAnimations(R.style.ImagePickerDialogAnim);
                dialogSex.show();
                Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                WindowManager.LayoutParams p = dialogSex.getWindow().getAttributes(); // 获取对话框当前的参数值
                p.width = display.getWidth(); // 宽度设置为屏幕宽度
                dialogSex.getWindow().setAttributes(p); // 设置生效
                break;
            case R.id.cv_four:
                // Reuses the dialog built in onInit, whose listener sends the formatted date.
                mDateDialog.show();
                break;
            case R.id.cv_five:
                showAdressDialog();
                break;
        }
    }

    public void showAdressDialog() {

        listener = new DialogListener() {
            @Override
            public void RefreshUi(String Province, String City, String town, String code) {
                // Only the province goes to the server under type "4"; the city, town and code
                // from the dialog are not used.
                mPresenter.getEditUserInfo("4", Province);
            }


        };
        // A new dialog is built on every call, anchored at the bottom and stretched to screen
        // width below.
        AddressDialog addressTwoDialog = new AddressDialog(this,listener);
        addressTwoDialog.getWindow().setGravity(Gravity.BOTTOM);
        addressTwoDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        addressTwoDialog.show();
        Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = addressTwoDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth(); // 宽度设置为屏幕宽度
        addressTwoDialog.getWindow().setAttributes(p); // 设置生效
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 在startActivityForResult() 方法返回时回调该方法
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: // 选择照片成功
                    ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(intent);
                    // The list is cleared first so that index 0 is the first photo of this
                    // selection, not a leftover.
                    datas.clear();
                    datas.addAll(selectedPhotos);

                    mPresenter.upLoadPic(datas.get(0));

                    break;
                case 1002:// 拍照成功
                    if (mUploadImageUtils == null) {
                        // Recreated while the camera was open: only the saved file path is left.
                        if (mImageFilePath != null) {
                            datas.clear();
                            datas.add(mImageFilePath);
                            mPresenter.upLoadPic(datas.get(0));
                        }
                        break;
                    }
                    ImageUtils.galleryAddPic(mContext, mUploadImageUtils.mImageUriFromFile);

                    datas.clear();
                    // Uploads the file that the current helper created for this capture.
                    datas.add(mUploadImageUtils.getImageFile().getPath());

                     mPresenter.upLoadPic(datas.get(0));
                    break;
            }
        }

    }

    @Override
    public void onFailGet(String message) {
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessGet(UserGetDate userGetDate) {
        // Caches the name for the nickname editor; the other fields go straight into their rows.
        name = userGetDate.getUserData().getUserName();
        // The avatar is circle-cropped, with the same icon shown while loading and on error.
        Glide.with(this).load(userGetDate.getUserData().getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.icon_no_pic).placeholder(R.mipmap.icon_no_pic).into(user_img);
        tv_sex.setText(userGetDate.getUserData().getGender());
        tv_year.setText(userGetDate.getUserData().getBirth());
        tv_name.setText(userGetDate.getUserData().getUserName());
        tv_loc.setText(userGetDate.getUserData().getAddress());
    }

    @Override
    public void onFailEdit(String message) {
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessEdit(NullDate nullDate) {
        Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
        // Reloads the profile so the rows reflect what the server stored after the edit.
        mPresenter.getUserInfo();
    }

    @Override
    public void onUploadeSuccess(BaseResponse basebean) {
        // Second step of an avatar change: the URL of the uploaded image is saved as the avatar
        // under type "0".
        mPresenter.getEditUserInfo("0", basebean.imageUrl);
    }
}
