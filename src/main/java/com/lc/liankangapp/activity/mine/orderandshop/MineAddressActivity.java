/*
 * Lists the user's shipping addresses and lets them add, copy, delete or make one the default; it
 * can also return a tapped address to the screen that opened it. onInit connects the adapter's
 * callbacks to presenter calls and calls getAddress once. The list is fetched with getAddressList
 * in onResume, in onActivityResult and after each delete or default-change success, so the adapter
 * is always refilled from the server rather than edited in place. ifHaveAddress, set in
 * onSuccessGet, decides whether tapping a row returns it as a result.
 */
package com.lc.liankangapp.activity.mine.orderandshop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.liankangapp.R;
import com.lc.liankangapp.adapter.AddressListAdapter;
import com.lc.liankangapp.mvp.bean.AddressListDate;
import com.lc.liankangapp.mvp.bean.MineAddressDate;
import com.lc.liankangapp.mvp.bean.NullDate;
import com.lc.liankangapp.mvp.presenter.MineAddressPresent;
import com.lc.liankangapp.mvp.view.MineAddressView;

public class MineAddressActivity extends BaseRxActivity<MineAddressPresent> implements MineAddressView{

    private AddressListAdapter adapter;
    /**
     * Stays 0, the int default, until onSuccessGet sees a default address with a mobile number.
     * While it is 0, tapping an address sends it back to the caller and closes the screen,
     * including before any response has arrived.
     */
    private int ifHaveAddress;

    @Override
    protected void onInit(Bundle bundle) {
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_title)).setText("收货地址");
        RecyclerView rv=findViewById(R.id.rv);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        // Starts with no data; onSuccess fills it once the list response arrives.
        adapter=new AddressListAdapter(this,null);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        Button bt=findViewById(R.id.bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with an empty id. Because it is started without a request
                // code, onActivityResult is not called for it; the new address shows up through
                // the reload in onResume.
                startActivity(new Intent(MineAddressActivity.this,MineSetAddressActivity.class).putExtra("id","").putExtra("ifMoren","1"));
            }
        });
        adapter.setCopy(new AddressListAdapter.copy() {
            @Override
            public void copy(int postion, String mobile) {
                copyA(mobile);
            }
        });
        adapter.setDel(new AddressListAdapter.del() {
            @Override
            public void del(int postion, String id) {
                mPresenter.getAddressDel(id);
            }
        });
        adapter.setSet(new AddressListAdapter.set() {
            @Override
            public void set(int postion, String id) {
                mPresenter.getAddressSet(id);
            }
        });

        mPresenter.getAddress();
        adapter.setHuixian(new AddressListAdapter.huixian() {
            @Override
            public void setHuixian(String id, String name,String address) {
                if(ifHaveAddress==0){
                    // Reuses the intent that started this screen, so its existing extras go back
                    // to the caller together with the added id, name and address.
                    Intent intent1=getIntent();
                    intent1.putExtra("id",id);
                    intent1.putExtra("name",name);
                    intent1.putExtra("address",address);
                    setResult(RESULT_OK,intent1);
                    finish();
                }
            }
        });
    }

    public void copyA(String s) {
        // CLIPBOARD_SERVICE is a static Context constant, here reached through the instance.
        ClipboardManager cm = (ClipboardManager) getSystemService(MineAddressActivity.this.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(null, s));
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected MineAddressPresent bindPresenter() {
        return new MineAddressPresent(this,this);
    }

    @Override
    public void onFail(String errorMessages) {
        Toast.makeText(mContext, errorMessages, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(AddressListDate addressListDate) {
        // Replaces the adapter's whole data set with the list from the response.
        adapter.setData(addressListDate.getList());
    }

    @Override
    public void onDelSuccess(NullDate nullDate) {
        // After a delete, the full list is fetched again so that the rows match the server.
        mPresenter.getAddressList();
    }

    @Override
    public void onSetSuccess(NullDate nullDate) {
        // After a default change, the list is reloaded, because another row's default mark may
        // have moved.
        mPresenter.getAddressList();
    }

    @Override
    public void onSuccessGet(MineAddressDate mineAddressDate) {
        // A default address whose mobile is null counts as having no address. getDefaultX() itself
        // must be non-null, or this line throws.
        if(mineAddressDate.getDefaultX().getMobile()==null){
            ifHaveAddress=0;
        }else{
            ifHaveAddress=1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request or result code.
        mPresenter.getAddressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so on return from a result both reloads
        // run.
        mPresenter.getAddressList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_address;
    }
}
