/*
 * Completes a WeChat sign-in that the WeChat SDK hands back to this activity, then decides where
 * the user goes next. onResp takes the authorization code and exchanges it over HTTP for an access
 * token, open id and union id. It then passes the union id to WeChatPresenter, which answers
 * through onSuccess, onFail or onBindSuccess. Depending on stored flags and the server's answer,
 * the activity either binds WeChat to the current account, saves a login session, opens phone
 * binding with the WeChat profile, or opens password setup. The loading dialog, presenter and
 * token fields are shared state created in onResp and used by every later step.
 */
package com.lc.liankangapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.base.app.common.utils.KVSpUtils;
import com.google.gson.Gson;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.BindResuleDate;
import com.lc.liankangapp.sanfang.wx.login.DefaultEvent;
import com.lc.liankangapp.sanfang.wx.login.LoadingDialog;
import com.lc.liankangapp.sanfang.wx.login.LoginBandTelActivity;
import com.lc.liankangapp.sanfang.wx.login.MineWxDate;
import com.lc.liankangapp.sanfang.wx.login.WXView;
import com.lc.liankangapp.sanfang.wx.login.WeChatPresenter;
import com.lc.liankangapp.sanfang.wx.login.WXSetPasActivity;
import com.lc.liankangapp.sanfang.wx.login.WxUserResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements WXView.View, IWXAPIEventHandler {

    private IWXAPI wxapi;
    // 微信登陆后获取到的accessToken
    private String mAccessToken;
    // 微信登陆的openId
    private String mOpenId;
    private WeChatPresenter mPresenter;
    private LoadingDialog mDialog;
    /**
     * Union id from the token response; onSuccess reuses it when binding WeChat to an existing
     * account.
     */
    private String unionid;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current; handleIntent then dispatches the new intent to onReq
        // or onResp with this activity as handler.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String str;
        // Any non-OK error code, such as a cancelled or denied authorization, just closes the
        // activity.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
        } else {
            // A response of type 2 needs no further handling; every other successful response is
            // treated as an authorization response.
            if (baseResp.getType() == 2) {
                finish();
                return;
            }
            // The dialog and presenter must exist before getAccessToken, which shows the dialog
            // and later calls the presenter from its callback.
            mDialog = LoadingDialog.with(this).create();
            mPresenter = new WeChatPresenter(this, this);
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            str = resp.code;
            EventBus.getDefault().post(DefaultEvent.getInstance("toggleWeChat"));
            getAccessToken(str);
        }
    }

    private void getAccessToken(final String code) {

        // mDialog is already set by onResp at this point, so the check only prevents showing a
        // dialog that is already visible.
        if (null !=mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }

        OkHttpClient client = new OkHttpClient();
        String getAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WX_APP_ID" +
                "&secret=YOUR_WX_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";
        Request request = new Request.Builder().url(getAccessTokenUrl).build();
        // enqueue runs these callbacks on an OkHttp background thread, which is why the presenter
        // call and the parse-failure dismiss are wrapped in runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDialog.dismissWithFailure(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                if (response.body() != null) {
                    result = response.body().string();
                }
                try {
                    // getString throws JSONException when a key is absent, so an error body
                    // without access_token, openid or unionid goes to the catch branch and closes
                    // the dialog with a failure.
                    JSONObject jsonObject = new JSONObject(result);
                    mAccessToken = jsonObject.getString("access_token");
                    mOpenId = jsonObject.getString("openid");
                    unionid = jsonObject.getString("unionid");
                    // Token and open id stay in fields because onSuccess may later need them for
                    // getUserInfo.
                    runOnUiThread(() -> mPresenter.postWx(unionid));
                } catch (JSONException e) {
                    runOnUiThread(() -> mDialog.dismissWithFailure(null));
                    e.printStackTrace();
                }

            }
        });
    }

    private void getUserInfo(String token, String openId) {
        String getUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openId;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(getUserInfoUrl).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                 mDialog.dismissWithFailure(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    String logs = response.body().string();
                    // Gson maps the profile body to WxUserResult; nickname and avatar are saved in
                    // KVSpUtils under wxName and wxPic before the phone-binding screen opens.
                    WxUserResult wxUserResult = new Gson().fromJson(logs, WxUserResult.class);
                    KVSpUtils.encode("wxName", wxUserResult.getNickname());
                    KVSpUtils.encode("wxPic", wxUserResult.getAvatarUrl());
                    Intent intent = new Intent(WXEntryActivity.this, LoginBandTelActivity.class);
                    intent.putExtra("type","1");
                    // Type "1" and sanfangId pass the union id to LoginBandTelActivity, and the
                    // extra becomes text through concatenation.
                    intent.putExtra("sanfangId", wxUserResult.getUnionID() + "");
                    startActivity(intent);
                    WXEntryActivity.this.finish();
                }
                // The dialog is dismissed whether or not a body arrived; without a body the
                // activity stays open.
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(MineWxDate date) {
        // A stored ifMine of "1" means bind WeChat to the current account instead of logging in;
        // the result arrives in onBindSuccess.
        if (KVSpUtils.decodeString("ifMine").equals("1")) {
            mPresenter.postWxBind(unionid, "1");
        } else {
            if (LoginActivity.instance != null) {
                LoginActivity.instance.finish();
            }
            // haveUserId "1" saves the session and finishes; otherwise haveMobile "0" fetches the
            // profile and opens phone binding, and any other value opens WXSetPasActivity with the
            // user id.
            if (date.getMap().getHaveUserId().equals("1")) {
                KVSpUtils.encode(ConstantHttp.TOKEN, date.getMap().getToken());
                KVSpUtils.encode(ConstantHttp.UserImg, date.getMap().getHeadImg());
                KVSpUtils.encode(ConstantHttp.UserId, date.getMap().getUserId() + "");
                KVSpUtils.encode(ConstantHttp.UserName, date.getMap().getUserName());
                KVSpUtils.encode(ConstantHttp.UserTel, date.getMap().getMobile());
                runOnUiThread(() -> {
                    mDialog.dismissWithSuccess(null);
                    // 发送登录已经成功的消息
                    EventBus.getDefault().post(DefaultEvent.getInstance(getString(R.string.text_login_with_we_chat)));
                    // The Handler is created on the main thread, so finish runs 500 ms after the
                    // success dialog and login event.
                    new Handler().postDelayed(this::finish, 500);
                });
            } else {
                if (date.getMap().getHaveMobile().equals("0")) {
                    getUserInfo(mAccessToken, mOpenId);
                } else {
                    startActivity(new Intent(this, WXSetPasActivity.class).putExtra("id", date.getMap().getUserId() + ""));
                    runOnUiThread(() -> {
                        mDialog.dismiss();
                        finish();
                    });
                }
            }
        }

    }

    @Override
    public void onBindSuccess(BindResuleDate date) {
        // A hasBinding of "0" is reported as a new binding, and any other value as already bound.
        // Both cases end with the same success dialog, login event and delayed finish.
        if (date.getHasBinding().equals("0")) {
            Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "已绑定过其他用户", Toast.LENGTH_SHORT).show();
        }
        runOnUiThread(() -> {
            mDialog.dismissWithSuccess(null);
            // 发送登录已经成功的消息
            EventBus.getDefault().post(DefaultEvent.getInstance(getString(R.string.text_login_with_we_chat)));
            new Handler().postDelayed(this::finish, 500);
        });
    }
}
