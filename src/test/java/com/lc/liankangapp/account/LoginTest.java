package com.lc.liankangapp.account;

import com.base.app.common.utils.KVSpUtils;
import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.sanfang.wx.login.DefaultEvent;
import com.lc.liankangapp.sanfang.wx.login.LoginBandTelActivity;
import com.lc.liankangapp.sanfang.wx.login.VfBindActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static com.lc.liankangapp.account.Accounts.kv;
import static com.lc.liankangapp.account.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login by phone and password, through LoginPresenter and the request chain every presenter uses
 * (TransformUtils, ExceptionFunc, RetryWhenNetworkException, HttpRxObserver, CommonException).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    /** A code-0 reply reaches the view's onSuccess, which stores a session the server accepts. */
    @Test
    public void loginStoresTheSession() {
        LoginActivity login = Accounts.login("13800000001", "abc123");

        AppTestSupport.waitFor("the session", () -> !kv(ConstantHttp.TOKEN).isEmpty());
        assertEquals(String.valueOf(AppTestSupport.server().userId("13800000001")), kv(ConstantHttp.UserId));
        assertEquals("13800000001", kv(ConstantHttp.UserTel));
        assertFalse(kv(ConstantHttp.UserName).isEmpty());
        assertEquals(0, AppTestSupport.post("lk/app/user/getUser", "", kv(ConstantHttp.TOKEN)).get("code").getAsInt());
        assertTrue(login.isFinishing());
    }

    /** A non-zero code's msg reaches the user; without the agreement ticked nothing is sent. */
    @Test
    public void refusalsShowTheirMessageAndStoreNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Accounts.type(login, R.id.et_phonenumber, "13800000001");
        Accounts.type(login, R.id.et_pasword, "abc123");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请同意《用户服务协议》", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        Accounts.login("13800000001", "abc999");
        waitForToast("密码错误");
        assertEquals("", kv(ConstantHttp.TOKEN));
    }

    /** A refused connection is retried (twice, 500 ms apart) and then reaches onFail with a readable message. */
    @Test
    public void networkFaultIsRetriedThenReported() throws IOException {
        AppTestSupport.pointAtClosedPort();
        try {
            long start = System.currentTimeMillis();
            Accounts.login("13800000001", "abc123");
            waitForToast("网络连接失败，请检查网络");
            assertTrue(System.currentTimeMillis() - start >= 1000);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", kv(ConstantHttp.TOKEN));
        } finally {
            AppTestSupport.server();
        }
    }

    /** A new QQ identity binds a phone by SMS code and is signed in; the same identity then logs straight in. */
    @Test
    public void qqSignInBindsAPhoneThenLogsStraightIn() {
        String mobile = "13977170011";
        signInBindingPhone(R.id.rl_qq, mobile);
        KVSpUtils.clearAll();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.rl_qq).performClick();
        AppTestSupport.waitFor("the session", () -> !kv(ConstantHttp.TOKEN).isEmpty());
        assertEquals(String.valueOf(AppTestSupport.server().userId(mobile)), kv(ConstantHttp.UserId));
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void weiboSignInBindsAPhone() {
        signInBindingPhone(R.id.rl_wb, "13977170012");
        JsonObject bound = AppTestSupport.post("lk/app/user/hasBinding", "", kv(ConstantHttp.TOKEN)).getAsJsonObject("map");
        assertEquals("1", bound.get("hasWb").getAsString());
        assertEquals("0", bound.get("hasQq").getAsString());
    }

    /** Without the WeChat app the code says so; WeChat's result, posted as WXEntryActivity posts it, closes the screen. */
    @Test
    public void weChatResultClosesTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rl_wx).performClick();
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(DefaultEvent.getInstance(login.getString(R.string.text_login_with_we_chat)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(login.isFinishing());
    }

    /** Login screen, a third-party button, the bind-phone screen, the SMS code: signed in, both screens closed. */
    private static void signInBindingPhone(int button, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        AppTestSupport.waitFor("the bind-phone screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        LoginBandTelActivity tel = Accounts.follow(login, LoginBandTelActivity.class);
        Accounts.type(tel, R.id.et_phonenumber, mobile);
        tel.findViewById(R.id.bt_next).performClick();
        VfBindActivity vf = Accounts.follow(tel, VfBindActivity.class);
        Accounts.type(vf, R.id.et_vf, Accounts.smsCode(mobile));
        Accounts.pressWhenCodeArrived(vf.findViewById(R.id.bt_next));
        AppTestSupport.waitFor("the session", () -> !kv(ConstantHttp.TOKEN).isEmpty());
        assertEquals(String.valueOf(AppTestSupport.server().userId(mobile)), kv(ConstantHttp.UserId));
        assertTrue(login.isFinishing());
        assertTrue(vf.isFinishing());
    }
}
