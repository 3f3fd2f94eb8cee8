/*
 * Lets the user change their nickname. The current name arrives as the "name" extra, and the
 * title-bar button labelled "保存" submits the trimmed text through EditUserPresenter. The screen
 * closes on success and shows the server message as a toast on failure. Only the edit callbacks of
 * EditUserView act here; the get and upload callbacks are left empty.
 */
package com.lc.liankangapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.bean.UserGetDate;
import com.lc.liankangapp.mvp.model.BaseResponse;
import com.lc.liankangapp.mvp.presenter.EditUserPresenter;
import com.lc.liankangapp.mvp.view.EditUserView;

/**
 * Serves as the click listener for both the save button and the clear icon, and as the view the
 * presenter reports edit results to.
 */
public class EditNameActivity extends BaseRxActivity<EditUserPresenter> implements View.OnClickListener, EditUserView {

    private EditText et_name;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_name;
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
        ((TextView) findViewById(R.id.tv_title)).setText("编辑昵称");

        TextView nextstep = findViewById(R.id.nextstep);
        nextstep.setVisibility(View.VISIBLE);
        nextstep.setText("保存");
        nextstep.setOnClickListener(this);

        findViewById(R.id.iv_two).setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setText(getIntent().getStringExtra("name"));

    }

    @Override
    protected EditUserPresenter bindPresenter() {
        return new EditUserPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextstep:
                // Trimming before the check makes input of only spaces count as empty, which shows
                // the prompt instead of sending a request.
                if (et_name.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext,"请输入昵称",Toast.LENGTH_SHORT).show();
                } else {
                    // The nickname goes to the presenter under type "1"; EditUserActivity sends
                    // the other profile fields under other type strings.
                    mPresenter.getEditUserInfo("1", et_name.getText().toString().trim());
                }
                break;
            case R.id.iv_two:
                // Only clears the field; nothing is sent until save is pressed.
                et_name.setText("");
                break;
        }
    }

    @Override
    public void onFailGet(String message) {

    }

    @Override
    public void onSuccessGet(UserGetDate userGetDate) {

    }

    @Override
    public void onFailEdit(String message) {
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessEdit(NullDate nullDate) {
        Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
        // Closing returns to EditUserActivity, whose onResume reloads the profile so the new name
        // shows there.
        finish();
    }

    @Override
    public void onUploadeSuccess(BaseResponse liankangResp) {

    }
}
