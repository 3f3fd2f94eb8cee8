/*
 * Signs a user in by phone number and password or through WeChat, QQ or Weibo, and on success
 * stores the session fields with KVSpUtils and logs the same user id into ChatClient before
 * closing. Password login goes through LoginPresenter.postLogin and is answered in onSuccess. QQ
 * and Weibo obtain a third-party id from their SDKs and post it through the presenter; the
 * LoginView callbacks onQQLoginSuccess and onWBLoginSuccess then either store the session or send
 * the user to phone binding. WeChat login hands off to the WeChat app and finishes at once, and a
 * DefaultEvent on EventBus can also close the screen. sanfangType records which SDK was started so
 * onActivityResult can route the returned result to it.
 */
package com.lc.liankangapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KVSpUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.MineWebActivity;
import com.lc.liankangapp.constant.Config;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.LoginDate;
import com.lc.liankangapp.mvp.presenter.LoginPresenter;
import com.lc.liankangapp.mvp.view.LoginView;
import com.lc.liankangapp.sanfang.wx.login.DefaultEvent;
import com.lc.liankangapp.sanfang.wx.login.LoginBandTelActivity;
import com.lc.liankangapp.sanfang.wx.login.MineWxDate;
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

import java.security.SecureRandom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseRxActivity<LoginPresenter> implements View.OnClickListener
    , LoginView {
  @Override protected LoginPresenter bindPresenter() {
    return new LoginPresenter(this, this);
  }

  /**
   * Set in onInit and cleared in onDestroy only when it still points to this activity, so
   * destroying an older instance does not null out a newer one.
   */
  public static LoginActivity instance;
  private TextView tv_regist;
  private EditText et_pasword;
  private EditText et_phonenumber;
  private ImageView iv_fuwu;
  private LinearLayout ll_fuwu;
  private TextView tv_yhxyr;

  /**
   * Agreement tick state, 0 unticked and 1 ticked; toggled by ll_fuwu and required to be 1 before
   * a password login is posted.
   */
  int fuwu = 0;

  @Override protected void onInit(Bundle savedInstanceState) {
    instance = this;
    // Registered here and unregistered in onDestroy; needed so onWeChatSuccess receives
    // DefaultEvent posts while the screen is alive.
    EventBus.getDefault().register(this);
          mImmersionBar.statusBarDarkFont(true)
        .statusBarColor(R.color.theme_bg)
        .fitsSystemWindows(true)
        .init();

    tv_regist = findViewById(R.id.tv_regist);
    tv_regist.setOnClickListener(this);

    findViewById(R.id.ll_back).setOnClickListener(this);
    findViewById(R.id.tv_forget).setOnClickListener(this);

    et_pasword = findViewById(R.id.et_pasword);
    et_phonenumber = findViewById(R.id.et_phonenumber);

    Button button = findViewById(R.id.bt_login);
    button.setOnClickListener(this);

    iv_fuwu = findViewById(R.id.iv_fuwu);
    ll_fuwu = findViewById(R.id.ll_fuwu);
    ll_fuwu.setOnClickListener(this);

    tv_yhxyr = findViewById(R.id.tv_yhxyr);
    tv_yhxyr.setOnClickListener(this);
    
    findViewById(R.id.rl_wx).setOnClickListener(this);
    findViewById(R.id.rl_qq).setOnClickListener(this);
    findViewById(R.id.rl_wb).setOnClickListener(this);

    // IS_FIRST is written as true every time this screen initialises.
    KVSpUtils.encode(ConstantHttp.IS_FIRST,true);
  }

  /**
   * Only when the WeChat app is installed: records this class's simple name in
   * Config.MARK_WX_LOGIN_BY_CLASS, sends an auth request whose state ends in a random number from
   * 0 to 9999, and finishes this screen without waiting for the reply.
   */
  private void loginwx() {
    if (LKApplication.Companion.getWXManager().isWXAppInstalled()) {
      Config.MARK_WX_LOGIN_BY_CLASS = this.getClass().getSimpleName();
      SendAuth.Req req = new SendAuth.Req();
      req.scope = "snsapi_userinfo";
      req.state = "clothing_" + new SecureRandom().nextInt(10000);
      LKApplication.Companion.getWXManager().sendReq(req);
      finish();
    } else {
      Toast.makeText(mContext, "您未安装微信客户端", Toast.LENGTH_SHORT).show();
    }
  }


  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_wx:
        // Stores "ifMine" as "2" before handing off to WeChat.
        KVSpUtils.encode("ifMine","2");
        loginwx();
        break;
      case R.id.rl_qq:
        // sanfangType must be set before the SDK call so onActivityResult routes the result
        // correctly: 0 for QQ, 1 for Weibo.
        sanfangType = 0;
        loginqq();
        break;
      case R.id.rl_wb:
        sanfangType = 1;
        WeiBLogin();
        break;
      case R.id.ll_back:
        finish();
        break;
      case R.id.tv_forget:
        startActivity(new Intent(LoginActivity.this, ForgetActivity.class).putExtra("type","login"));
        break;
      case R.id.bt_login:
        // Validation order is phone, then password, then agreement; each failure shows a prompt
        // and returns without calling the presenter.
        if (et_phonenumber.getText().toString().trim().equals("")) {
          Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
          return;
        }
        if (et_pasword.getText().toString().trim().equals("")) {
          Toast.makeText(mContext, "请填写密码", Toast.LENGTH_SHORT).show();
          return;
        }
        if (fuwu == 0) {
          Toast.makeText(mContext, "请同意《用户服务协议》", Toast.LENGTH_SHORT).show();
          return;
        }
        mPresenter.postLogin(et_phonenumber.getText().toString().trim(),
            et_pasword.getText().toString().trim());
        break;
      case R.id.tv_regist:
        startActivity(new Intent(LoginActivity.this, RegistActivity.class));
        break;
      case R.id.tv_yhxyr:
        startActivity(new Intent(this, MineWebActivity.class).putExtra("type","4"));
        break;
      case R.id.ll_fuwu:
        // Flips fuwu between 0 and 1 and swaps the icon to match.
        if (fuwu == 0) {
          fuwu = 1;
          iv_fuwu.setImageResource(R.mipmap.icon_choose_fuwu);
        } else {
          fuwu = 0;
          iv_fuwu.setImageResource(R.mipmap.icon_unchoose_fuwu);
        }
        break;
    }
  }

  @Override protected int getLayoutResource() {
    return R.layout.activity_login;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (instance == this) {
      instance = null;
    }
  }

  /**
   * Only a toast; the screen stays open so the user can correct the input and try again.
   */
  @Override public void onFail(String i) {
    Toast.makeText(mContext, i, Toast.LENGTH_SHORT).show();
  }

  /**
   * Session fields are stored first, then ChatClient login uses the user id as both username and
   * password; the screen finishes only after that login succeeds, while an error leaves it open
   * with a toast.
   */
  @Override public void onSuccess(LoginDate loginDate) {
    KVSpUtils.encode(ConstantHttp.TOKEN, loginDate.getToken());
    KVSpUtils.encode(ConstantHttp.UserImg, loginDate.getHeadImg());
    KVSpUtils.encode(ConstantHttp.UserId, "" + loginDate.getUserId());
    KVSpUtils.encode(ConstantHttp.UserName, loginDate.getUserName());
    KVSpUtils.encode(ConstantHttp.UserTel, loginDate.getMobile());
    KVSpUtils.encode(ConstantHttp.IsVIP, loginDate.isVip);

    ChatClient.getInstance().login(loginDate.getUserId() + "", loginDate.getUserId() + "",
        new Callback() {
          @Override public void onSuccess() {
            finish();
          }

          @Override
          public void onError(int code, String error) {
            // The toast goes through runOnUiThread because the ChatClient callback is not tied to
            // the main thread.
            runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
          }

          @Override public void onProgress(int progress, String status) {

          }
        });
  }

  /**
   * Delivered on the main thread; only an event whose message equals the text_login_with_we_chat
   * string counts, which sets MARK_CART_CHANGED and finishes after 700 ms.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onWeChatSuccess(DefaultEvent object) {
    if (object.getMsg().equals(getString(R.string.text_login_with_we_chat))) {
      //登录成功
      Config.MARK_CART_CHANGED = true;
      new Handler().postDelayed(this::finish, 700);
    }
  }


  /**
   * Created anew on each loginqq call and then used by BaseUiListener and getUserInfo to hold the
   * token and open id and read the profile.
   */
  private Tencent mTencent;
  /**
   * QQ openid from the last auth result; passed as sanfangId to the phone-binding screen.
   */
  private String openidqq = "";

  private void loginqq() {
    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
    mTencent.login(this, "all", new BaseUiListener());
  }

  private int sanfangType;

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Weibo results go to mSsoHandler when one exists. QQ results go to
    // Tencent.onActivityResultData, and when the request code is 10100 and the result code is
    // 11101 they are also passed to handleResultData; each call gets a new BaseUiListener.
    if (sanfangType == 1) {
      // SSO 授权回调
      if (mSsoHandler != null) {
        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
      }
    } else if (sanfangType == 0) {
      Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
      if (requestCode == 10100) {
        if (resultCode == 11101) {
          Tencent.handleResultData(data, new BaseUiListener());
        }
      }
    }
  }

  /**
   * haveUserId "1" means the account exists, so the session is stored and ChatClient login
   * follows. Otherwise haveMobile "0" opens LoginBandTelActivity with the openid and type "2", and
   * any other haveMobile value stores the session and logs into ChatClient the same way.
   */
  @Override public void onQQLoginSuccess(MineWxDate mineWxDate) {
    if (mineWxDate.getMap().getHaveUserId().equals("1")) {
      KVSpUtils.encode(ConstantHttp.TOKEN, mineWxDate.getMap().getToken());
      KVSpUtils.encode(ConstantHttp.UserImg, mineWxDate.getMap().getHeadImg());
      KVSpUtils.encode(ConstantHttp.UserId, "" + mineWxDate.getMap().getUserId());
      KVSpUtils.encode(ConstantHttp.UserName, mineWxDate.getMap().getUserName());
      KVSpUtils.encode(ConstantHttp.UserTel, mineWxDate.getMap().getMobile());

      // As in onSuccess, finishing waits for ChatClient login to succeed; an error only toasts.
      ChatClient.getInstance().login(mineWxDate.getMap().getUserId() + "",
          mineWxDate.getMap().getUserId() + "", new Callback() {
            @Override public void onSuccess() {
              finish();
            }

            @Override
            public void onError(int code, String error) {
              runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
            }

            @Override public void onProgress(int progress, String status) {

            }
          });
    } else {
      if (mineWxDate.getMap().getHaveMobile().equals("0")) {//没有手机号
        //绑定手机号
        Intent intentMobile = new Intent(LoginActivity.this, LoginBandTelActivity.class);
        intentMobile.putExtra("sanfangId", "" + openidqq).putExtra("type", "2");
        startActivity(intentMobile);
      } else {//有手机号  //直接登录
        KVSpUtils.encode(ConstantHttp.TOKEN, mineWxDate.getMap().getToken());
        KVSpUtils.encode(ConstantHttp.UserImg, mineWxDate.getMap().getHeadImg());
        KVSpUtils.encode(ConstantHttp.UserId, "" + mineWxDate.getMap().getUserId());
        KVSpUtils.encode(ConstantHttp.UserName, mineWxDate.getMap().getUserName());
        KVSpUtils.encode(ConstantHttp.UserTel, mineWxDate.getMap().getMobile());

        ChatClient.getInstance().login(mineWxDate.getMap().getUserId() + "",
            mineWxDate.getMap().getUserId() + "", new Callback() {
              @Override public void onSuccess() {
                finish();
              }

              @Override
              public void onError(int code, String error) {
                runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
              }

              @Override public void onProgress(int progress, String status) {

              }
            });
      }
    }
  }

  /**
   * Shared QQ listener: onComplete stores the auth data and posts the openid, then reads the
   * profile; onError and onCancel do nothing, so a failed or cancelled QQ login leaves the screen
   * as it was.
   */
  class BaseUiListener implements IUiListener {

    @Override public void onComplete(Object o) {
      initOpenidAndToken((JSONObject) o);
      getUserInfo();
    }

    /**
     * If openid, access_token or expires_in is missing, getString throws, the trace is printed and
     * postLoginQQ is skipped; onComplete still calls getUserInfo afterwards.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
      try {
        openidqq = jsonObject.getString("openid");
        String token = jsonObject.getString("access_token");
        String expires = jsonObject.getString("expires_in");

        mTencent.setAccessToken(token, expires);
        mTencent.setOpenId(openidqq);

        mPresenter.postLoginQQ(openidqq);

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override public void onError(UiError uiError) {

    }

    @Override public void onCancel() {

    }
  }

  /**
   * Reads the QQ profile with the current token and saves the nickname and the figureurl_qq_2
   * image under "qqName" and "qqPic"; gender is read but not kept, and a parse error only prints a
   * trace.
   */
  private void getUserInfo() {
    QQToken qqToken = mTencent.getQQToken();
    UserInfo userInfo = new UserInfo(LoginActivity.this, qqToken);

    userInfo.getUserInfo(new IUiListener() {
      @Override public void onComplete(Object o) {
        try {
          JSONObject jsonObject2 = new JSONObject(o.toString());
          String qqNickname = jsonObject2.getString("nickname");
          jsonObject2.getString("gender");
          String qqImage = jsonObject2.getString("figureurl_qq_2");
          KVSpUtils.encode("qqName", qqNickname);
          KVSpUtils.encode("qqPic", qqImage);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(UiError uiError) {
        Toast.makeText(LoginActivity.this, "获取用户QQ信息错误", Toast.LENGTH_SHORT).show();
      }

      @Override public void onCancel() {
        Toast.makeText(LoginActivity.this, "取消获取用户QQ信息", Toast.LENGTH_SHORT).show();
      }
    });
  }

  private SsoHandler mSsoHandler;

  /**
   * The SDK is installed on every Weibo tap, and the new SsoHandler is kept in mSsoHandler because
   * onActivityResult must forward the result to that same handler.
   */
  private void WeiBLogin() {
    WbSdk.install(this,  new AuthInfo(this, ConstantHttp.WbAppID, ConstantHttp.WEIBO_LOGIN_URL,
        ConstantHttp.SCOPE));
    mSsoHandler = new SsoHandler(this);
    mSsoHandler.authorizeClientSso(new AuthListener());
  }

  /**
   * Weibo uid from the last successful auth; posted to the presenter and reused as sanfangId when
   * binding a phone.
   */
  private String wbId;

  /**
   * Same decision tree as onQQLoginSuccess, except the binding screen gets the Weibo uid and type
   * "3".
   */
  @Override public void onWBLoginSuccess(MineWxDate mineWxDate) {
    if (mineWxDate.getMap().getHaveUserId().equals("1")) {
      KVSpUtils.encode(ConstantHttp.TOKEN, mineWxDate.getMap().getToken());
      KVSpUtils.encode(ConstantHttp.UserImg, mineWxDate.getMap().getHeadImg());
      KVSpUtils.encode(ConstantHttp.UserId, "" + mineWxDate.getMap().getUserId());
      KVSpUtils.encode(ConstantHttp.UserName, mineWxDate.getMap().getUserName());
      KVSpUtils.encode(ConstantHttp.UserTel, mineWxDate.getMap().getMobile());
      ChatClient.getInstance().login(mineWxDate.getMap().getUserId() + "",
          mineWxDate.getMap().getUserId() + "", new Callback() {
            @Override public void onSuccess() {
              finish();
            }

            @Override
            public void onError(int code, String error) {
              runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
            }

            @Override public void onProgress(int progress, String status) {

            }
          });
    } else {
      if (mineWxDate.getMap().getHaveMobile().equals("0")) {//没有手机号
        //绑定手机号
        Intent intentMobile = new Intent(LoginActivity.this, LoginBandTelActivity.class);
        intentMobile.putExtra("sanfangId", "" + wbId).putExtra("type", "3");
        startActivity(intentMobile);
      } else {//有手机号  //直接登录
        KVSpUtils.encode(ConstantHttp.TOKEN, mineWxDate.getMap().getToken());
        KVSpUtils.encode(ConstantHttp.UserImg, mineWxDate.getMap().getHeadImg());
        KVSpUtils.encode(ConstantHttp.UserId, "" + mineWxDate.getMap().getUserId());
        KVSpUtils.encode(ConstantHttp.UserName, mineWxDate.getMap().getUserName());
        KVSpUtils.encode(ConstantHttp.UserTel, mineWxDate.getMap().getMobile());

        ChatClient.getInstance().login(mineWxDate.getMap().getUserId() + "",
            mineWxDate.getMap().getUserId() + "", new Callback() {
              @Override public void onSuccess() {
                finish();
              }

              @Override
              public void onError(int code, String error) {
                runOnUiThread(() -> Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show());
              }

              @Override public void onProgress(int progress, String status) {

              }
            });
      }
    }
  }

  class AuthListener implements WbAuthListener {
    /**
     * Stores the uid as text, then posts it via postLoginWB.
     */
    @Override public void onSuccess(final Oauth2AccessToken token) {
      wbId = token.getUid() + "";

      mPresenter.postLoginWB(wbId);
    }

    @Override public void cancel() {
    }

    /**
     * Shows the error object's string form and leaves the screen open; cancel does nothing.
     */
    @Override public void onFailure(WbConnectErrorMessage errorMessage) {
      Toast.makeText(LoginActivity.this.mContext, errorMessage + "", Toast.LENGTH_SHORT)
          .show();
    }
  }
}
