package com.lc.liankangapp.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import com.base.app.common.utils.KVSpUtils;
import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: set-up through the server, following a screen to the next, SMS codes. */
final class Accounts {
    private Accounts() {
    }

    /** Set-up: registers mobile through the server's API and signs it in, as a finished registration leaves it. */
    static String register(String mobile, String password) {
        JsonObject sent = AppTestSupport.post("lk/app/getVerifiCode", "type=1&mobile=" + mobile);
        String code = sent.getAsJsonObject("apiRegistModel").get("verifiCode").getAsString();
        JsonObject reply = AppTestSupport.post("lk/app/regist", "mobile=" + mobile + "&verifiCode=" + code + "&password=" + password);
        assertEquals("0", reply.get("isRe").getAsString());
        return AppTestSupport.signIn(mobile, password);
    }

    /** Opens the login screen, types phone and password, ticks the agreement and presses login. */
    static LoginActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phonenumber, mobile);
        type(login, R.id.et_pasword, password);
        login.findViewById(R.id.ll_fuwu).performClick();
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** The screen `from` started, which must be `screen`, started with the same intent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The code the server sent to mobile by SMS, once sent. */
    static String smsCode(String mobile) {
        AppTestSupport.waitFor("an SMS code for " + mobile, () -> AppTestSupport.server().smsCode(mobile) != null);
        return AppTestSupport.server().smsCode(mobile);
    }

    /** Presses next once the screen has the code reply: before that a press only shows a toast. */
    static void pressWhenCodeArrived(View next) {
        AppTestSupport.waitFor("the SMS code reply", () -> {
            int toasts = ShadowToast.shownToastCount();
            next.performClick();
            return ShadowToast.shownToastCount() == toasts;
        });
    }

    /** The characters a six-cell code box draws, cell by cell. */
    static String drawnCells(View box) {
        StringBuilder drawn = new StringBuilder();
        box.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    static void waitForToast(String text) {
        AppTestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String kv(String key) {
        return KVSpUtils.decodeString(key);
    }
}
