/*
 * Lets the user link WeChat, QQ and Weibo accounts and opens the phone-binding screen. On start
 * the presenter loads the current binding flags, and onSuccess turns them into the ifwx/ifqq/ifwb
 * fields and the visibility of each row's bound label. A row click starts that platform's
 * authorization only while its flag is 0. QQ and Weibo callbacks pass the id they obtain to
 * getBind, and onBindSuccess maps the reply back to a row through chooseType. WeChat answers
 * through an EventBus DefaultEvent, so the activity registers in onInit, unregisters in onDestroy,
 * and reloads the flags instead of calling getBind.
 */
package com.lc.liankangapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.lc.liankangapp.constant.Config;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.BindResuleDate;
import com.lc.liankangapp.mvp.bean.MineBindDate;
import com.lc.liankangapp.mvp.presenter.MineBindPresent;
import com.lc.liankangapp.mvp.view.MineBindView;
import com.lc.liankangapp.sanfang.wx.login.DefaultEvent;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineBindActivity extends BaseRxActivity<MineBindPresent> implements MineBindView, View.OnClickListener {
    private TextView tv_wx_bind;
    private TextView tv_qq_bind;
    private TextView tv_wb_bind;

    /**
     * Binding flags from the server. 0 means not bound and lets the row click start authorization;
     * 1 means bound, and the click then does nothing but set chooseType.
     */
    private int ifwx;
    private int ifqq;
    private int ifwb;
    private Tencent mTencent;
    /**
     * Platform of the last row click: 1 is WeChat, 2 is QQ, 3 is Weibo. onBindSuccess reads it to
     * decide which label to reveal, and it stays 0 until a row is clicked.
     */
    private int chooseType;
    /**
     * QQ openid taken from the login response and sent to getBind.
     */
    private String openidqq;
    private RelativeLayout rl_bind;
    // sina///////////////////////////////////////////////////////////////////////////////////////////
    private SsoHandler mSsoHandler;
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // toolbar///////////////////////////////////////////////////////////////////////////////////
        mImmersionBar.statusBarDarkFont(true).statusBarColor(R.color.theme_bg).fitsSystemWindows(true).init();
        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_center = (TextView) findViewById(R.id.tv_center);
        tv_center.setText("账号绑定");
        // toolbar///////////////////////////////////////////////////////////////////////////////////

        rl_bind = findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);

        RelativeLayout rl_wx_bind = (RelativeLayout) findViewById(R.id.rl_wx_bind);
        tv_wx_bind = (TextView) findViewById(R.id.tv_wx_bind);

        RelativeLayout rl_qq_bind = (RelativeLayout) findViewById(R.id.rl_qq_bind);
        tv_qq_bind = (TextView) findViewById(R.id.tv_qq_bind);

        RelativeLayout rl_wb = (RelativeLayout) findViewById(R.id.rl_wb);
        tv_wb_bind = (TextView) findViewById(R.id.tv_wb_bind);

        rl_wb.setOnClickListener(this);
        rl_wx_bind.setOnClickListener(this);
        rl_qq_bind.setOnClickListener(this);
        // Loads the flags before a click relies on them. Until onSuccess runs every flag is 0, so
        // a click made that early still starts authorization.
        mPresenter.getInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MineBindPresent bindPresenter() {
        return new MineBindPresent(this, this);
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(MineBindDate mineBindDate) {
        // Each flag string is compared with "0", and any other value counts as bound. Because
        // equals is called on the flag itself, a null flag throws instead of counting as unbound.
        if (mineBindDate.getMap().getHasQq().equals("0")){
            ifqq = 0;
            tv_qq_bind.setVisibility(View.GONE);
        } else {
            ifqq = 1;
            tv_qq_bind.setVisibility(View.VISIBLE);
        }

        if (mineBindDate.getMap().getHasWx().equals("0")){
            ifwx = 0;
            tv_wx_bind.setVisibility(View.GONE);
        } else {
            ifwx = 1;
            tv_wx_bind.setVisibility(View.VISIBLE);
        }

        if (mineBindDate.getMap().getHasWb().equals("0")){
            ifwb = 0;
            tv_wb_bind.setVisibility(View.GONE);
        } else {
            ifwb = 1;
            tv_wb_bind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindSuccess(BindResuleDate bindResuleDate) {
        // A hasBinding of "0" is treated as a new binding. Any other value means the account is
        // already tied to another user, and no flag changes. The final else handles chooseType 3
        // and any other value.
        if (bindResuleDate.getHasBinding().equals("0")){
            Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
            if (chooseType == 1){
                ifwx = 1;
                tv_wx_bind.setVisibility(View.VISIBLE);
            } else if (chooseType == 2){
                ifqq = 1;
                tv_qq_bind.setVisibility(View.VISIBLE);
            } else {
                ifwb = 1;
                tv_wb_bind.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(this, "已绑定过其他用户", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_bind:
                startActivity(new Intent(this, MineBindTelActivity.class));
                break;
            case R.id.rl_wb:
                chooseType = 3;
                if (ifwb == 0) {
                    WeiBLogin();
                }
                break;
            case R.id.rl_wx_bind:
                chooseType = 1;
                if (ifwx == 0) {
                    // Writes ifMine as "1" to KVSpUtils before WeChat authorization starts;
                    // nothing in this class reads it back.
                    KVSpUtils.encode("ifMine", "1");
                    loginwx();
                }
                break;
            case R.id.rl_qq_bind:
                chooseType = 2;
                if (ifqq == 0) {
                    // A new Tencent instance is created per click and kept in mTencent.
                    // initOpenidAndToken and getUserInfo both depend on this assignment having
                    // happened first.
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                    mTencent.login(this, "all", new BaseUiListener());
                }
                break;
        }
    }

    //QQ//////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Tencent SDK so the pending login listener can fire.
        // Results with request code 10100 and result code 11101 are also passed to
        // handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        if(requestCode == 10100 && resultCode == 11101) {
            Tencent.handleResultData(data, new BaseUiListener());
        }
    }

    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // Order matters here. The openid and token must be set on mTencent before getUserInfo
            // builds its QQToken, and openidqq must be filled before getBind sends it with type
            // "2".
            initOpenidAndToken((JSONObject) o);
            getUserInfo();
            mPresenter.getBind(openidqq , "2");
        }

        private void initOpenidAndToken(JSONObject object) {

            // If one of the three keys is missing, the JSONException is printed and the
            // assignments after the failing key are skipped.
            try {
                openidqq = object.getString("openid");
                String token = object.getString("access_token");
                String expires = object.getString("expires_in");
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openidqq);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Fetches the QQ profile asynchronously and stores the nickname and the figureurl_qq_2 picture
     * URL in KVSpUtils under qqName and qqPic. Gender is read but discarded, and a missing key
     * skips the stores that follow it.
     */
    private void getUserInfo() {
        QQToken qqToken = mTencent.getQQToken();
        UserInfo userInfo = new UserInfo(this, qqToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    JSONObject object = new JSONObject(o.toString());
                    String nickname = object.getString("nickname");
                    object.getString("gender");
                    String figureurl = object.getString("figureurl_qq_2");
                    KVSpUtils.encode("qqName", nickname);
                    KVSpUtils.encode("qqPic", figureurl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(MineBindActivity.this, "获取用户QQ信息错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(MineBindActivity.this, "取消获取用户QQ信息", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //QQ//////////////////////////////////////////////////////////////////////////////////////////////


    //微信////////////////////////////////////////////////////////////////////////////////////////////
    private void loginwx(){
        boolean isWXInstalled = LKApplication.Companion.getWXManager().isWXAppInstalled();
        if(isWXInstalled) {
            Config.MARK_WX_LOGIN_BY_CLASS = this.getClass().getSimpleName();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is "clothing_" followed by nextInt(10000), a value from 0 to 9999, for
            // example clothing_4821. No code here checks it when the answer arrives.
            req.state = "clothing_" + new Random().nextInt(10000);
            LKApplication.Companion.getWXManager().sendReq(req);
        } else {
            Toast.makeText(mContext, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatSuccess(DefaultEvent event) {
        // Only events whose message equals the text_login_with_we_chat string are handled; other
        // DefaultEvents are ignored. MARK_CART_CHANGED is set first, then a Handler on the main
        // thread reloads the flags after 700 ms.
        if (event.getMsg().equals(getString(com.lc.liankangapp.R.string.text_login_with_we_chat))){
            Config.MARK_CART_CHANGED = true;
            new Handler().postDelayed(() -> mPresenter.getInfo() , 700);
        }
    }
    //微信////////////////////////////////////////////////////////////////////////////////////////////

    //sina
    private void WeiBLogin(){
        // Installs the Weibo SDK with the ConstantHttp AuthInfo on every click, and stores a fresh
        // SsoHandler in mSsoHandler before authorization starts.
        WbSdk.install(MineBindActivity.this,
                new AuthInfo(MineBindActivity.this, ConstantHttp.WbAppID , ConstantHttp.WEIBO_LOGIN_URL , ConstantHttp.SCOPE));
        mSsoHandler = new SsoHandler(MineBindActivity.this);
        mSsoHandler.authorizeClientSso(new AuthListener());
    }

    /**
     * 微博认证授权回调类。
     */
    class AuthListener implements WbAuthListener {
        @Override
        public void onSuccess(Oauth2AccessToken token) {
            // The uid becomes a String by concatenation, so a null uid turns into the text "null".
            // It is sent to getBind with type "3".
            String uid = ""+token.getUid();
            mPresenter.getBind(uid , "3");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // The toast shows the toString text of the error object.
            Toast.makeText(mContext, errorMessage+"", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void cancel() {
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind;
    }
}
