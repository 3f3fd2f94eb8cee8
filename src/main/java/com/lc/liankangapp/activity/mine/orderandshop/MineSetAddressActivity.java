/*
 * Form for creating or editing one delivery address. The intent extras "id" and "ifMoren" are read
 * in onInit, and both must be present because equals is called on them. An empty id means a new
 * address; any other id loads the saved address through the presenter, and onGetSuccess fills the
 * form. The region comes from an AddressDialog, which stores province, city and area separately
 * for the request. Results come back through onFail, onSuccess, onGetSuccess and onChangeSuccess,
 * and both success paths close the screen.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.MineAddressGetDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineSetAddressPresent;
import com.lc.liankangapp.mvp.view.MineSetAddressView;
import com.lc.liankangapp.view.AddressDialog;
import com.lc.liankangapp.view.wheel.DialogListener;

public class MineSetAddressActivity extends BaseRxActivity<MineSetAddressPresent> implements MineSetAddressView, View.OnClickListener {


    /**
     * Address id from the intent. An empty string selects the create path; anything else selects
     * the edit path.
     */
    private String id;
    private TextView tv_address;
    private EditText et_address;
    private EditText et_phone;
    private EditText et_name;
    /**
     * Default flag, either "1" or "0", sent to the presenter as is. In onInit, the toggle and
     * onGetSuccess, "1" always pairs with icon_ads_select_no and "0" with icon_ads_select_yes, so
     * all three places must change together.
     */
    private String ifMoren;
    private ImageView iv_moren;
    /**
     * Rebuilt every time the region dialog opens.
     */
    private DialogListener listener;
    /**
     * Region parts are set by the dialog callback or by onGetSuccess; they are null until one of
     * these runs.
     */
    private String provinceAddress;
    private String cityAddress;
    private String areaAddress;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.lly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.tv_title)).setText("");

        findViewById(R.id.rl_address).setOnClickListener(this);
        tv_address = findViewById(R.id.tv_address);
        findViewById(R.id.bt).setOnClickListener(this);

        et_address = findViewById(R.id.et_address);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);

        findViewById(R.id.rl_moren).setOnClickListener(this);
        iv_moren = findViewById(R.id.iv_moren);

        id = getIntent().getStringExtra("id");
        ifMoren = getIntent().getStringExtra("ifMoren");
        // Sets the icon to match the incoming flag before any address data arrives.
        if(ifMoren.equals("1")){
            iv_moren.setImageResource(R.mipmap.icon_ads_select_no);
        }else{
            iv_moren.setImageResource(R.mipmap.icon_ads_select_yes);
        }

        // Only an existing address is loaded; a new one starts with empty fields.
        if(!id.equals("")){
            mPresenter.getAddressInfo(id);
        }

    }

    @Override
    protected MineSetAddressPresent bindPresenter() {
        return new MineSetAddressPresent(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_set_ads;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_address:
                showAdressDialog();
                break;
            case R.id.bt:

                // The create path checks in a fixed order: name, phone, region, detail. Only the
                // first missing item gets a toast, and the request is sent only when all four are
                // filled.
                if(id.equals("")){
                    if(et_name.getText().toString().trim().equals("")){
                        Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show();
                    }else{
                        if(et_phone.getText().toString().trim().equals("")){
                            Toast.makeText(mContext, "请填写电话号", Toast.LENGTH_SHORT).show();
                        }else{
                            // The region label changes only through RefreshUi or onGetSuccess, so
                            // any text other than this prompt means a region has been set.
                            if(tv_address.getText().toString().equals("请选择所在省市区")){
                                Toast.makeText(mContext, "请选择地址", Toast.LENGTH_SHORT).show();
                            }else{
                                if(et_address.getText().toString().trim().equals("")){
                                    Toast.makeText(mContext, "请填写详细地址", Toast.LENGTH_SHORT).show();
                                }else{

                                    mPresenter.getAddressBuild(et_name.getText().toString().trim(),
                                            ifMoren, et_phone.getText().toString().trim(),
                                            provinceAddress, cityAddress, areaAddress,
                                            et_address.getText().toString().trim());

                                }
                            }
                        }
                    }

                }else{
                    // The edit path sends the current field values with the stored id, without the
                    // create path's checks.
                    mPresenter.getAddressChange(id, et_name.getText().toString().trim(),
                            ifMoren, et_phone.getText().toString().trim(),
                            provinceAddress, cityAddress, areaAddress,
                            et_address.getText().toString().trim());
                }
                break;
            case R.id.rl_moren:
                // Flips the flag and its icon together. For example, "1" becomes "0" and shows
                // icon_ads_select_yes.
                if(ifMoren.equals("1")){
                    iv_moren.setImageResource(R.mipmap.icon_ads_select_yes);
                    ifMoren = "0";
                }else{
                    iv_moren.setImageResource(R.mipmap.icon_ads_select_no);
                    ifMoren = "1";
                }
                break;
        }
    }

    /**
     * 显示地址选择框
     */
    public void showAdressDialog() {
        listener = new DialogListener() {
            @Override
            public void RefreshUi(String address,
                                  String province, String city, String area) {
                // Keeps the three parts for the request and shows the combined address text the
                // dialog supplies.
                provinceAddress = province;
                cityAddress = city;
                areaAddress = area;
                tv_address.setText(address);
            }
        };
        final AddressDialog dialog = new AddressDialog(this,
                listener);
        // Gravity and animation are set before show(), so the dialog slides in from the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        dialog.show();
        // After show(), the dialog window's width is set to the display width, so the picker spans
        // the screen.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);

    }
    
    @Override
    public void onFail(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(NullDate nullDate) {

        Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
        // Closes the form once the new address has been saved.
        finish();
    }

    @Override
    public void onGetSuccess(MineAddressGetDate mineAddressGetDate) {
        // Copies the saved address into the form, so an untouched edit resubmits the same values.
        et_name.setText(mineAddressGetDate.getAddress().getName());
        et_phone.setText(mineAddressGetDate.getAddress().getMobile());
        et_address.setText(mineAddressGetDate.getAddress().getAddress());

        provinceAddress = mineAddressGetDate.getAddress().getProvince();
        cityAddress = mineAddressGetDate.getAddress().getCity();
        areaAddress = mineAddressGetDate.getAddress().getArea();

        // Joins the three parts with no separator. For example, province "A", city "B" and area
        // "C" show as "ABC".
        tv_address.setText(mineAddressGetDate.getAddress().getProvince() +
                mineAddressGetDate.getAddress().getCity() +
                mineAddressGetDate.getAddress().getArea());

        // A server isDefault of 1 maps to "1"; any other value maps to "0".
        if(mineAddressGetDate.getAddress().getIsDefault() == 1){
            ifMoren = "1";
            iv_moren.setImageResource(R.mipmap.icon_ads_select_no);
        }else{
            ifMoren = "0";
            iv_moren.setImageResource(R.mipmap.icon_ads_select_yes);
        }

    }

    @Override
    public void onChangeSuccess(NullDate nullDate) {
        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
        // Closes the form once the change has been saved.
        finish();
    }
}
