/*
 * Walks the registration and password-reset screens as a user would, reading SMS codes from the
 * test server and waiting on replies. The server lives for the whole JVM and keeps its accounts,
 * so each test uses its own phone number. KVSpUtils.clearAll drops the stored session between
 * steps, so each token check sees only what the latest step stored.
 */
package com.lc.liankangapp.account;

import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.login.ForgetActivity;
import com.lc.liankangapp.activity.login.ForgetTwoActivity;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.login.RegistActivity;
import com.lc.liankangapp.activity.login.RegistTwoActivity;
import com.lc.liankangapp.activity.login.VfActivity;
import com.lc.liankangapp.activity.login.VfZhuceActivity;
import com.lc.liankangapp.constant.ConstantHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lc.liankangapp.account.Accounts.follow;
import static com.lc.liankangapp.account.Accounts.kv;
import static com.lc.liankangapp.account.Accounts.type;
import static com.lc.liankangapp.account.Accounts.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration (phone, SMS code, password) and the login password reset by SMS, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    @Test
    public void registrationStoresTheSessionAndASecondOneIsRefused() {
        String mobile = "13977170001";
        // passwordScreen leaves the agreement ticked, so these submits reach the password check
        // and the server.
        RegistTwoActivity two = passwordScreen(mobile);
        submit(two, "123456");
        // No wait is needed here. A digits-only password is refused by the screen itself, before
        // any request is sent.
        assertEquals("请输入6-16位数字和字母组合密码", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_invite, "LK999999");
        submit(two, "abc12345");
        // The server does not know LK999999 as an invite code, so it refuses the registration with
        // this toast.
        waitForToast("邀请码无效");
        // the SMS code stays good after the refused invite code
        type(two, R.id.et_invite, "");
        submit(two, "abc12345");

        AppTestSupport.waitFor("the session", () -> !kv(ConstantHttp.TOKEN).isEmpty());
        assertEquals(String.valueOf(AppTestSupport.server().userId(mobile)), kv(ConstantHttp.UserId));
        assertEquals(mobile, kv(ConstantHttp.UserTel));
        assertEquals(0, AppTestSupport.post("lk/app/appLogin", "mobile=" + mobile + "&password=abc12345").get("code").getAsInt());
        assertEquals(HomePageActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        assertTrue(two.isFinishing());

        // Clears the session, so the empty token below shows that the second registration stored
        // none.
        KVSpUtils.clearAll();
        submit(passwordScreen(mobile), "abc12345");
        // The number reaches the password screen again, because the SMS step still succeeds, but
        // the server then refuses the registration.
        waitForToast("账号已注册");
        assertEquals("", kv(ConstantHttp.TOKEN));
    }

    @Test
    public void resetPasswordIsTheOneThatLogsIn() {
        String mobile = "13977170002";
        // Registers through the API rather than the screens, then clears the session so the reset
        // starts signed out.
        Accounts.register(mobile, "abc12345");
        KVSpUtils.clearAll();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetActivity forget = follow(login, ForgetActivity.class);
        type(forget, R.id.et_phonenumber, mobile);
        forget.findViewById(R.id.bt_next).performClick();
        VfActivity vf = follow(forget, VfActivity.class);
        type(vf, R.id.et_vf, Accounts.smsCode(mobile));
        Accounts.pressWhenCodeArrived(vf.findViewById(R.id.bt_next));
        ForgetTwoActivity two = follow(vf, ForgetTwoActivity.class);
        type(two, R.id.et_pas, "new12345");
        type(two, R.id.et_pasword, "new12345");
        two.findViewById(R.id.bt_next).performClick();
        waitForToast("修改成功");

        Accounts.login(mobile, "abc12345");
        // The old password no longer signs in and stores no session; the new one does.
        waitForToast("密码错误");
        assertEquals("", kv(ConstantHttp.TOKEN));
        Accounts.login(mobile, "new12345");
        AppTestSupport.waitFor("the session", () -> !kv(ConstantHttp.TOKEN).isEmpty());
    }

    /** Login screen, register, phone, SMS code: the password screen as the code screen starts it. */
    private static RegistTwoActivity passwordScreen(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_regist).performClick();
        RegistActivity regist = follow(login, RegistActivity.class);
        type(regist, R.id.et_phonenumber, mobile);
        regist.findViewById(R.id.bt_sendVf).performClick();
        VfZhuceActivity vf = follow(regist, VfZhuceActivity.class);
        // Waits until the server has recorded a code for this number, since the request for it
        // completes asynchronously.
        String code = Accounts.smsCode(mobile);
        type(vf, R.id.et_vf, code);
        // drawnCells collects every drawText call of the code box. A six-digit code typed in
        // therefore comes back as the same six characters.
        assertEquals(code, Accounts.drawnCells(vf.findViewById(R.id.et_vf)));
        // A press before the code reply arrives only shows a toast. The helper keeps pressing
        // until a press shows no new toast.
        Accounts.pressWhenCodeArrived(vf.findViewById(R.id.bt_next));
        RegistTwoActivity two = follow(vf, RegistTwoActivity.class);
        two.findViewById(R.id.ll_fuwu).performClick();
        return two;
    }

    private static void submit(RegistTwoActivity two, String password) {
        // Both password fields get the same text, so only the password rule and the server decide
        // the outcome.
        type(two, R.id.et_pas, password);
        type(two, R.id.et_pasword, password);
        two.findViewById(R.id.bt_next).performClick();
    }
}
