package com.lc.liankangapp.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.KVSpUtils;
import com.google.gson.JsonObject;
import com.lc.liankangapp.constant.ConstantHttp;

import static com.lc.liankangapp.AppTestSupport.post;
import static com.lc.liankangapp.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Set-up for the wallet tests: new users made through the server's own API, and reading the screens. */
final class Accounts {

    private Accounts() {
    }

    /** Registers the mobile with the SMS code the server sends, as an invited friend when invitation is given. */
    static JsonObject register(String mobile, String invitation) {
        String code = post("lk/app/getVerifiCode", "mobile=" + mobile + "&type=1")
                .getAsJsonObject("apiRegistModel").get("verifiCode").getAsString();
        return post("lk/app/regist", "mobile=" + mobile + "&password=abc123&verifiCode=" + code
                + (invitation == null ? "" : "&invitation=" + invitation));
    }

    /** A new user, signed in on the app as the registration screen leaves it; returns the token. */
    static String signUp(String mobile) {
        JsonObject reply = register(mobile, null);
        KVSpUtils.encode(ConstantHttp.TOKEN, reply.get("token").getAsString());
        KVSpUtils.encode(ConstantHttp.UserId, reply.get("userId").getAsString());
        return reply.get("token").getAsString();
    }

    /** Points the way a user earns them: friends registering with the user's invitation code (20 each). */
    static void invite(String token, String mobilePrefix, int friends) {
        String code = post("lk/app/newInvitation/getNewInvitation", "", token).getAsJsonObject("page").get("code").getAsString();
        for (int i = 0; i < friends; i++) {
            register(mobilePrefix + String.format("%02d", i), code);
        }
    }

    static void addAddress(String token) {
        post("lk/app/userAddress/saveUserAddress", "name=%E5%BC%A0%E4%B8%89&mobile=13900000000&province=%E6%B5%99%E6%B1%9F%E7%9C%81"
                + "&city=%E6%9D%AD%E5%B7%9E%E5%B8%82&area=%E8%A5%BF%E6%B9%96%E5%8C%BA&address=1%E5%8F%B7&isDefault=0", token);
    }

    static void setPayPassword(String token, String mobile, String password) {
        String code = post("lk/app/getVerifiCode", "mobile=" + mobile + "&type=3")
                .getAsJsonObject("apiRegistModel").get("verifiCode").getAsString();
        post("lk/app/wallet/updateTradersPassword", "mobile=" + mobile + "&newPwd=" + password + "&verificode=" + code, token);
    }

    /** The server's wallet for the user: balance and integration. */
    static JsonObject wallet(String token) {
        return post("lk/app/wallet/getMyWallet", "", token).getAsJsonObject("wallet");
    }

    /** Waits for the next screen the activity starts, as replies arrive. */
    static Intent started(Activity screen) {
        Intent[] next = new Intent[1];
        try {
            waitFor("a screen started from " + screen.getClass().getSimpleName(),
                    () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
        }
        return next[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out as the screen would and returns the row's view (null when there is no such row). */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }
}
