package com.lc.liankangapp.shop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.mvp.view.recyclerview.BaseRecyclerAdapter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Set-up for the shop tests: a new buyer of the test's own, signed in, with an address, a pay password and orders. */
final class Buyer {
    final String mobile;
    final String token;
    final long userId;

    private static final String ADDRESS = "name=" + enc("李四") + "&mobile=13900000000&province=" + enc("浙江省")
            + "&city=" + enc("杭州市") + "&area=" + enc("西湖区") + "&address=" + enc("文三路1号");

    private Buyer(String mobile) {
        this.mobile = mobile;
        if (AppTestSupport.server().userId(mobile) < 0) {
            String code = post("lk/app/getVerifiCode", "mobile=" + mobile).getAsJsonObject("apiRegistModel").get("verifiCode").getAsString();
            post("lk/app/regist", "mobile=" + mobile + "&password=abc123&verifiCode=" + code);
        }
        token = AppTestSupport.signIn(mobile, "abc123");
        userId = AppTestSupport.server().userId(mobile);
    }

    /** Registers (once per server) and signs in the buyer with this mobile, as the app stores a login. */
    static Buyer signIn(String mobile) {
        return new Buyer(mobile);
    }

    /** A default address (isDefault 0 means default). */
    Buyer withAddress() {
        ok(post("lk/app/userAddress/saveUserAddress", ADDRESS + "&isDefault=0"));
        return this;
    }

    /** An address that is not the default one, so that the buyer has no default address. */
    Buyer withAddressNotDefault() {
        withAddress();
        long id = post("lk/app/userAddress/getDefault", "").getAsJsonObject("default").get("id").getAsLong();
        ok(post("lk/app/userAddress/updateUserAddress", ADDRESS + "&isDefault=1&id=" + id));
        return this;
    }

    /** The 6-digit pay password, set as the pay-password screen sets it (with an SMS code). */
    Buyer withPayPassword(String pwd) {
        String code = post("lk/app/getVerifiCode", "mobile=" + mobile).getAsJsonObject("apiRegistModel").get("verifiCode").getAsString();
        ok(post("lk/app/wallet/updateTradersPassword", "mobile=" + mobile + "&verificode=" + code + "&newPwd=" + pwd));
        return this;
    }

    /** Places an unpaid order for count of one SKU at the default address, as BuildOrderActivity sends it; returns order{orderNo,orderPrice}. */
    JsonObject order(long goodsId, long stgoodsId, int count) {
        long addressId = post("lk/app/userAddress/getDefault", "").getAsJsonObject("default").get("id").getAsLong();
        String lines = "[{\"id\":\"" + stgoodsId + "\",\"goodsId\":\"" + goodsId + "\",\"buyCount\":\"" + count + "\"}]";
        return ok(post("lk/app/order/saveOrder", "buyerMessage=&postage=0&receiveAddressId=" + addressId
                + "&stgoodsEntityListStr=" + enc(lines))).getAsJsonObject("order");
    }

    /** This buyer's order with that id, as getOrderInfo gives it. */
    JsonObject orderInfo(long id) {
        return post("lk/app/order/getOrderInfo", "id=" + id);
    }

    JsonObject post(String path, String form) {
        return AppTestSupport.post(path, form, token);
    }

    private static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------ on the screens

    /** Runs the main looper until the screen's loading dialog has been closed for a while (its requests have answered). */
    static void settle() {
        long quietSince = System.currentTimeMillis(), end = quietSince + 15000;
        while (System.currentTimeMillis() - quietSince < 400) {
            ShadowLooper.idleMainLooper();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof ProgressDialog && d.isShowing()) quietSince = System.currentTimeMillis();
            if (System.currentTimeMillis() > end) throw new AssertionError("a request did not answer");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Does the action and waits until the list holds new data: the reply to the reload the action sent. */
    static void reloads(RecyclerView rv, Runnable action) {
        Object before = ((BaseRecyclerAdapter<?>) rv.getAdapter()).getData();
        action.run();
        AppTestSupport.waitFor("the list reloaded", () -> ((BaseRecyclerAdapter<?>) rv.getAdapter()).getData() != before);
    }

    /** The row views of a list, laid out as on a phone screen. */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        return rv.getChildAt(i);
    }

    static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The class name of the next screen the activity started, or null. */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
