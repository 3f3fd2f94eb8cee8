/*
 * Pays shop orders through the cashier screen and checks the outcome in the app and on the server.
 * The cashier helper stores a pay type and builds the screen from an order's number and price, so
 * each test first signs in a buyer and places an order. The balance path needs a pay password and
 * enough money. The WeChat path is answered through the app's pay entry screen, and the Alipay
 * path ends on a result screen. The tests read order status 0 as unpaid and 1 as paid.
 */
package com.lc.liankangapp.shop;

import android.content.Intent;
import android.view.View;

import com.base.app.common.utils.KVSpUtils;
import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.shop.OrderPayActivity;
import com.lc.liankangapp.activity.shop.PayResultYueActivity;
import com.lc.liankangapp.sanfang.PayResultActivity;
import com.lc.liankangapp.view.PasswordInputView;
import com.lc.liankangapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier: balance payment with the pay password, WeChat Pay and Alipay. */
@RunWith(RobolectricTestRunner.class)
public class ShopPayTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    private static OrderPayActivity cashier(JsonObject order) {
        // Stores "shop" under payType before the screen is built, so the value is in place when
        // the cashier starts.
        KVSpUtils.encode("payType", "shop");
        // The order's orderNo and orderPrice travel as string extras named order and price.
        Intent intent = new Intent().putExtra("order", order.get("orderNo").getAsString())
                .putExtra("price", order.get("orderPrice").getAsString());
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        // Lets the cashier's startup replies arrive before the helper hands the screen back.
        Buyer.settle();
        return pay;
    }

    @Test
    public void balancePaymentIsRefusedWithoutMoneyAndPaysOnceCredited() {
        Buyer buyer = Buyer.signIn("13966010001").withAddress().withPayPassword("246810");
        JsonObject order = buyer.order(1, 1, 1);
        long orderId = order.get("id").getAsLong();
        OrderPayActivity pay = cashier(order);

        // Choosing the balance and pressing bt shows the password pop-up; typing the six digits is
        // what submits, with no separate button.
        pay.findViewById(R.id.rl_yue).performClick();
        pay.findViewById(R.id.bt).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pop_pas).getVisibility());
        PasswordInputView password = pay.findViewById(R.id.password_view);
        password.setText("246810");
        Buyer.settle();
        // The new buyer's balance is empty, so even the right password is refused and the order
        // stays at status 0.
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(!pay.isFinishing());
        assertEquals(0, buyer.orderInfo(orderId).getAsJsonObject("order").get("orderStatus").getAsInt());

        // With 100 credited, a wrong password is refused first, and only then does the right one
        // pay.
        AppTestSupport.server().creditBalance(buyer.userId, 100);
        password.setText("111111");
        Buyer.settle();
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());

        password.setText("246810");
        Buyer.settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultYueActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        JsonObject paid = buyer.orderInfo(orderId).getAsJsonObject("order");
        assertEquals(1, paid.get("orderStatus").getAsInt());
        assertEquals(3, paid.get("payType").getAsInt());
        // 45.00 left of the 100 credited means the order took 55.00 from the balance.
        assertEquals("45.00", buyer.post("lk/app/wallet/getMyWallet", "").getAsJsonObject("wallet").get("balance").getAsString());

        PayResultYueActivity shown = Robolectric.buildActivity(PayResultYueActivity.class, result).setup().get();
        // The result screen, built from the started Intent, shows the order price with a yen
        // prefix.
        assertEquals("¥ " + order.get("orderPrice").getAsString(), Buyer.text(shown, R.id.tv_pay));
    }

    @Test
    public void balanceWithoutPayPasswordAsksToSetOne() {
        Buyer buyer = Buyer.signIn("13966010002").withAddress();
        // Without withPayPassword, the balance choice opens the rl_pop_pay prompt instead of the
        // password pop-up, and rl_set leads to the pay-password screen.
        OrderPayActivity pay = cashier(buyer.order(4, 8, 1));
        pay.findViewById(R.id.rl_yue).performClick();
        pay.findViewById(R.id.bt).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pop_pay).getVisibility());
        pay.findViewById(R.id.rl_set).performClick();
        assertEquals("com.lc.liankangapp.activity.mine.MinePayChangePasActivity", Buyer.next(pay));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        Buyer buyer = Buyer.signIn("13966010003").withAddress();
        JsonObject order = buyer.order(4, 9, 1);
        long orderId = order.get("id").getAsLong();

        OrderPayActivity wx = cashier(order);
        // No method is tapped here, so bt takes the cashier's default, which this test treats as
        // WeChat, and the cashier finishes.
        wx.findViewById(R.id.bt).performClick();
        Buyer.settle();
        assertTrue(wx.isFinishing());
        // WeChat answers the app's pay entry screen; a failed payment there is shown, and nothing is paid
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // An ERR_COMM response makes the entry screen toast and finish, while the order stays at
        // status 0.
        entry.onResp(failed);
        assertEquals("支付异常", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertEquals(0, buyer.orderInfo(orderId).getAsJsonObject("order").get("orderStatus").getAsInt());

        // A second cashier is built for the same order because the first one has finished.
        OrderPayActivity ali = cashier(order);
        ali.findViewById(R.id.rl_ali).performClick();
        ali.findViewById(R.id.bt).performClick();
        // The Alipay answer arrives asynchronously, so the test polls until a screen has been
        // started.
        AppTestSupport.waitFor("the Alipay result", () -> shadowOf(ali).peekNextStartedActivity() != null);
        Intent result = shadowOf(ali).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        // The failure screen offers a retry button, and the order is still unpaid.
        assertEquals("支付失败", Buyer.text(shown, R.id.tv_pay));
        assertEquals("重新支付", Buyer.text(shown, R.id.btn));
        assertEquals(0, buyer.orderInfo(orderId).getAsJsonObject("order").get("orderStatus").getAsInt());
    }
}
