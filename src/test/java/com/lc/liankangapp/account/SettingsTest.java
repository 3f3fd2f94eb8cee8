/*
 * Checks two things on the settings side: logging out, and the platform text pages that
 * MineWebActivity shows, using the test server from AppTestSupport.server(). The logout test logs
 * in and waits for the chat client's session. It then checks that one tap clears the stored token
 * and user id, signs the chat client out and closes the screen, and that a new settings screen
 * offers login instead. The pages test opens MineWebActivity once per type extra and compares the
 * data its WebView was given with the text the server returns for the matching endpoint.
 */
package com.lc.liankangapp.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.MineSetActivity;
import com.lc.liankangapp.activity.mine.MineWebActivity;
import com.lc.liankangapp.constant.ConstantHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.lc.liankangapp.account.Accounts.follow;
import static com.lc.liankangapp.account.Accounts.kv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: logging out, and the platform text pages it (and login, registration) open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    @Test
    public void logOutClearsTheSessionAndTheSafeMenuThenAsksForLogin() {
        Accounts.login("13800000002", "abc123");
        // Waits until the chat client reports a session, so the assertFalse after logout proves
        // the session was ended, not that it never existed.
        AppTestSupport.waitFor("the session", () -> ChatClient.getInstance().isLoggedInBefore());
        MineSetActivity set = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        Button btn = set.findViewById(R.id.btn);
        assertEquals("退出登录", btn.getText().toString());
        btn.performClick();
        // These are checked straight after the click with no wait, so logout clears them before
        // performClick returns.
        assertEquals("", kv(ConstantHttp.TOKEN));
        assertEquals("", kv(ConstantHttp.UserId));
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertTrue(set.isFinishing());

        // A new screen reflects the logged-out state: its button reads login, and the safe row
        // leads to LoginActivity.
        MineSetActivity again = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        assertEquals("登录", ((Button) again.findViewById(R.id.btn)).getText().toString());
        again.findViewById(R.id.rl_safe).performClick();
        follow(again, LoginActivity.class);
    }

    @Test
    public void platformPagesShowTheServerTexts() {
        // Each row holds the type extra, the expected title, the platform endpoint name and the
        // JSON field carrying that page's text.
        String[][] pages = {
                {"1", "关于", "getIntroduce", "introduce"},
                {"3", "证照信息", "getCertificate", "certificate"},
                {"4", "用户协议", "getAgreement", "agreement"},
                {"5", "隐私政策", "getYsty", "ysty"},
                {"6", "充值说明", "getCzsm", "czsm"}};
        for (String[] page : pages) {
            MineWebActivity web = open(page[0]);
            assertEquals(page[1], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            ShadowWebView wv = shadowOf((WebView) web.findViewById(R.id.wv));
            // Waits until the screen has called loadDataWithBaseURL, which happens once the server
            // text has arrived.
            AppTestSupport.waitFor(page[1], () -> wv.getLastLoadDataWithBaseURL() != null);
            String text = AppTestSupport.post("lk/app/platform/" + page[2], "").get(page[3]).getAsString();
            // The WebView must receive exactly the server's text.
            assertEquals(text, wv.getLastLoadDataWithBaseURL().data);
        }
        // Type "2" is the version page: it shows ll_version and loads nothing into the WebView.
        MineWebActivity version = open("2");
        assertEquals(View.VISIBLE, version.findViewById(R.id.ll_version).getVisibility());
        assertNull(shadowOf((WebView) version.findViewById(R.id.wv)).getLastLoadDataWithBaseURL());
    }

    private static MineWebActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineWebActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MineWebActivity.class, intent).setup().get();
    }
}
