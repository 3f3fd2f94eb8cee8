/*
 * Drives the account-and-security screens under Robolectric against the test server and checks
 * each action twice: through the UI (toasts, whether a screen finishes, view visibility) and by
 * querying the server directly with AppTestSupport.post. Each test registers its own mobile number
 * with Accounts.register. That call returns a token for direct queries and also leaves the session
 * in KV, where kv(ConstantHttp.TOKEN) reads it back. Screens are reached as a user reaches them:
 * open() builds MineSafeActivity and clicks a row, then follow() picks up the activity that click
 * started. Multi-step flows chain follow() from one screen to the next. SMS codes are read from
 * the server side with Accounts.smsCode.
 */
package com.lc.liankangapp.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.ForgetActivity;
import com.lc.liankangapp.activity.login.ForgetTwoActivity;
import com.lc.liankangapp.activity.login.VfActivity;
import com.lc.liankangapp.activity.mine.MineBindActivity;
import com.lc.liankangapp.activity.mine.MineBindTelActivity;
import com.lc.liankangapp.activity.mine.MineBindTwoActivity;
import com.lc.liankangapp.activity.mine.MineChangePasActivity;
import com.lc.liankangapp.activity.mine.MineCloseActivity;
import com.lc.liankangapp.activity.mine.MinePayChangePasActivity;
import com.lc.liankangapp.activity.mine.MineSafeActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.sanfang.wx.login.DefaultEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.lc.liankangapp.account.Accounts.follow;
import static com.lc.liankangapp.account.Accounts.kv;
import static com.lc.liankangapp.account.Accounts.type;
import static com.lc.liankangapp.account.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account and security menu (Mine › Set › Safe): passwords, bound phone, third-party bindings, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * Runs before each test so the app's requests and AppTestSupport.post have the test server to
     * reach; the returned server object is not kept.
     */
    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    @Test
    public void changeLoginPasswordNeedsTheOldOne() {
        // A number used by no other test in this class, so the registration below starts from a
        // new account.
        String mobile = "13977170003";
        Accounts.register(mobile, "abc12345");
        MineChangePasActivity change = open(R.id.rl_change, MineChangePasActivity.class);
        // The new password and its confirmation are typed once and left in place; only the
        // old-password field changes between the two attempts.
        type(change, R.id.et_pas_new, "new12345");
        type(change, R.id.et_pas_new_two, "new12345");

        // A wrong old password must be refused by the server with the wrong-old-password toast.
        type(change, R.id.et_pas_old, "xyz12345");
        change.findViewById(R.id.bt_next).performClick();
        waitForToast("原密码错误");
        // The screen stays open after the refusal, which lets the retry below reuse it.
        assertFalse(change.isFinishing());

        type(change, R.id.et_pas_old, "abc12345");
        change.findViewById(R.id.bt_next).performClick();
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        // Confirms at the server that the new password now logs in; the test treats code 0 as
        // success.
        assertEquals(0, AppTestSupport.post("lk/app/appLogin", "mobile=" + mobile + "&password=new12345").get("code").getAsInt());
    }

    @Test
    public void paymentPasswordIsSetBySmsCode() {
        String mobile = "13977170004";
        // The token is kept for the direct hasTradersPassword query at the end of the first flow.
        String token = Accounts.register(mobile, "abc12345");
        MinePayChangePasActivity pay = open(R.id.rl_change_pay, MinePayChangePasActivity.class);
        type(pay, R.id.et_tel, mobile);
        pay.findViewById(R.id.vf_btn).performClick();
        // Waiting for the sent-code toast before reading smsCode means the server has generated
        // the code by then.
        waitForToast("验证码已发送");
        type(pay, R.id.et_vf, Accounts.smsCode(mobile));
        type(pay, R.id.et_pas_new, "123456");
        type(pay, R.id.et_pas_new_two, "123456");
        pay.findViewById(R.id.bt_next).performClick();
        waitForToast("修改成功");
        assertTrue(pay.isFinishing());
        // hasPwd 1 means the server now holds a payment password for this user.
        assertEquals(1, AppTestSupport.post("lk/app/wallet/hasTradersPassword", "", token).get("hasPwd").getAsInt());

        // the other way in (payment screens): forgot payment password, by SMS code
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetActivity.class).putExtra("type", "pay")).setup().get();
        // The "pay" extra switches ForgetActivity into its payment-password mode, and the title
        // confirms that mode took effect.
        assertEquals("设置支付密码", ((TextView) forget.findViewById(R.id.tv_title_forget)).getText().toString());
        type(forget, R.id.et_phonenumber, mobile);
        forget.findViewById(R.id.bt_next).performClick();
        // follow() returns the VfActivity that the next button started, so the flow continues on
        // the real next screen.
        VfActivity vf = follow(forget, VfActivity.class);
        type(vf, R.id.et_vf, Accounts.smsCode(mobile));
        Accounts.pressWhenCodeArrived(vf.findViewById(R.id.bt_next));
        ForgetTwoActivity two = follow(vf, ForgetTwoActivity.class);
        // In pay mode the login-password field is hidden, so only the two payment fields are
        // filled.
        assertEquals(View.GONE, two.findViewById(R.id.et_pasword).getVisibility());
        type(two, R.id.et_pas_pay, "654321");
        type(two, R.id.et_pasword_pay, "654321");
        two.findViewById(R.id.bt_next).performClick();
        // This screen's success is checked by waiting for it to finish and then reading the latest
        // toast.
        AppTestSupport.waitFor("the reset", two::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeBoundPhoneNeedsTheCodeSentToTheNewOne() {
        String oldMobile = "13977170005";
        String newMobile = "13977170006";
        Accounts.register(oldMobile, "abc12345");
        // The account's id is captured before the change, so the end can prove the same account
        // moved to the new number.
        long id = AppTestSupport.server().userId(oldMobile);
        MineBindActivity bindings = open(R.id.rl_bind, MineBindActivity.class);
        // The same row id is clicked a second time, now inside MineBindActivity, to reach the
        // bound-phone screen.
        bindings.findViewById(R.id.rl_bind).performClick();
        MineBindTelActivity tel = follow(bindings, MineBindTelActivity.class);
        tel.findViewById(R.id.btn_bind).performClick();
        MineBindTwoActivity two = follow(tel, MineBindTwoActivity.class);

        type(two, R.id.et_phonenumber, newMobile);
        two.findViewById(R.id.vf_btn).performClick();
        // The code is read for the new number, the one the screen just sent it to.
        String code = Accounts.smsCode(newMobile);
        // A wrong code of the same length, made by changing only the first character: "482913"
        // becomes "082913" and "012345" becomes "112345", so it never equals the real code.
        type(two, R.id.et_pasword, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        Accounts.pressWhenCodeArrived(two.findViewById(R.id.bt_next));
        waitForToast("验证码错误");
        // After the refused code, the session's user still has the old number.
        assertEquals(oldMobile, AppTestSupport.post("lk/app/user/getUserData", "", kv(ConstantHttp.TOKEN))
                .getAsJsonObject("userData").get("mobile").getAsString());

        type(two, R.id.et_pasword, code);
        // The retry uses a plain click, since the same code has already been sent.
        two.findViewById(R.id.bt_next).performClick();
        waitForToast("绑定成功");
        assertTrue(two.isFinishing());
        assertEquals(id, AppTestSupport.server().userId(newMobile));
        // The same id now belongs to the new number, and the old number no longer maps to any user
        // (-1).
        assertEquals(-1, AppTestSupport.server().userId(oldMobile));
    }

    @Test
    public void bindingsShowTheirStateAndBindQqAndWeibo() {
        // A new account has no bindings; the token is kept for the hasBinding check.
        String token = Accounts.register("13977170007", "abc12345");
        MineBindActivity bindings = open(R.id.rl_bind, MineBindActivity.class);
        // The WeChat label turning GONE marks that the binding state has loaded, and QQ must be
        // unbound too.
        AppTestSupport.waitFor("the binding state", () -> bindings.findViewById(R.id.tv_wx_bind).getVisibility() == View.GONE);
        assertEquals(View.GONE, bindings.findViewById(R.id.tv_qq_bind).getVisibility());

        bindings.findViewById(R.id.rl_wx_bind).performClick();
        // The toast is read at once with no wait: with no WeChat client in the test environment,
        // the click refuses on the spot.
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
        bindings.findViewById(R.id.rl_qq_bind).performClick();
        // QQ binding goes through to the server and ends in the success toast.
        waitForToast("绑定成功");
        assertEquals(View.VISIBLE, bindings.findViewById(R.id.tv_qq_bind).getVisibility());
        bindings.findViewById(R.id.rl_wb).performClick();
        // Weibo is checked by its label turning visible rather than by a toast.
        AppTestSupport.waitFor("Weibo bound", () -> bindings.findViewById(R.id.tv_wb_bind).getVisibility() == View.VISIBLE);
        JsonObject bound = AppTestSupport.post("lk/app/user/hasBinding", "", token).getAsJsonObject("map");
        assertEquals("1", bound.get("hasQq").getAsString());
        // The server reports both flags as the string "1".
        assertEquals("1", bound.get("hasWb").getAsString());

        // a WeChat binding shows once WeChat's result is posted, as WXEntryActivity posts it
        AppTestSupport.post("lk/app/user/saveBinding", "type=1&unionId=wx-13977170007", token);
        // The server already holds the type-1 binding saved just above, so the state the screen
        // shows after this event includes WeChat.
        EventBus.getDefault().post(DefaultEvent.getInstance(bindings.getString(R.string.text_login_with_we_chat)));
        // Idles the main looper for a second so the event delivery and any work it posts run
        // before the label is polled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTestSupport.waitFor("WeChat bound", () -> bindings.findViewById(R.id.tv_wx_bind).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancelAccountDeletesItAndTheSession() {
        String mobile = "13977170008";
        Accounts.register(mobile, "abc12345");
        MineCloseActivity close = open(R.id.rl_close, MineCloseActivity.class);
        // One tap on the confirm button cancels the account.
        close.findViewById(R.id.bt_next).performClick();

        waitForToast("注销成功");
        assertTrue(close.isFinishing());
        // Both session keys are cleared to empty strings.
        assertEquals("", kv(ConstantHttp.TOKEN));
        assertEquals("", kv(ConstantHttp.UserId));
        // The server no longer finds a user for the number.
        assertEquals(-1, AppTestSupport.server().userId(mobile));
    }

    /** Opens the account and security menu and the screen behind one of its rows. */
    private static <T extends android.app.Activity> T open(int row, Class<T> screen) {
        // A new MineSafeActivity is built and fully set up on each call.
        MineSafeActivity safe = Robolectric.buildActivity(MineSafeActivity.class).setup().get();
        safe.findViewById(row).performClick();
        // Returns the activity that the row's click started, typed as the requested screen.
        return follow(safe, screen);
    }
}
