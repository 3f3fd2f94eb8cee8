/*
 * Exercises the order screens under Robolectric. Each test makes its own Buyer with an address,
 * places orders over the API and moves them along with server-side calls such as markOrderPaid and
 * shipOrder. It then drives the list, detail, review and after-sale screens, checking both the
 * toast and the state read back from the server. Buyer.settle follows the actions that send
 * requests, so the next assertion sees the reply. The status, detail and list helpers read an
 * order's status, open its detail screen already settled, and find the RecyclerView inside a given
 * tab's fragment.
 */
package com.lc.liankangapp.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.BackMoneyShengmingActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineOrderAllListActivity;
import com.lc.liankangapp.activity.mine.orderandshop.OrderApplyActivity;
import com.lc.liankangapp.activity.mine.orderandshop.OrderBackChooseActivity;
import com.lc.liankangapp.activity.mine.orderandshop.OrderBackDetailActivity;
import com.lc.liankangapp.activity.mine.orderandshop.OrderDetailActivity;
import com.lc.liankangapp.activity.mine.orderandshop.OrderTalkActivity;
import com.lc.liankangapp.activity.shop.OrderPayActivity;
import com.lc.liankangapp.fragment.mine.OrderBackFragment;
import com.lc.liankangapp.fragment.mine.OrderPayFragment;
import com.lc.liankangapp.fragment.mine.OrderSendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the status tabs, cancel, detail, confirm receipt, review, delete, and after-sale. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    private static int status(Buyer buyer, long id) {
        // Reads orderStatus from getOrderInfo. The tests expect 7 after a cancel, 6 after
        // confirming receipt and 3 after a review.
        return buyer.orderInfo(id).getAsJsonObject("order").get("orderStatus").getAsInt();
    }

    private static OrderDetailActivity detail(JsonObject order) {
        // The detail screen takes both the id and the orderNo as string extras, and it is settled
        // so its load is shown before the test reads it.
        Intent intent = new Intent().putExtra("id", order.get("id").getAsString()).putExtra("orderNo", order.get("orderNo").getAsString());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        Buyer.settle();
        return detail;
    }

    private static <T extends Fragment> RecyclerView list(MineOrderAllListActivity orders, Class<T> tab) {
        // Only fragments currently attached are searched, so a tab must be selected, or be still
        // kept by the pager, before its list is looked up.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView rv = f.getView().findViewById(R.id.rv_recycler_view);
                // A tab's list is rv_recycler_view when that view has an adapter, otherwise rv.
                return rv.getAdapter() != null ? rv : f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    @Test
    public void tabsListOrdersByStatusAndAnUnpaidOrderCanBeCancelled() {
        Buyer buyer = Buyer.signIn("13966040001").withAddress();
        // One order is left unpaid and the other is marked paid on the server, so each status tab
        // has one order to show.
        JsonObject unpaid = buyer.order(1, 2, 1);
        JsonObject paid = buyer.order(2, 3, 1);
        AppTestSupport.server().markOrderPaid(paid.get("id").getAsLong());

        MineOrderAllListActivity orders = Robolectric.buildActivity(MineOrderAllListActivity.class).setup().get();
        Buyer.settle();
        ViewPager vp = orders.findViewById(R.id.vp);
        // Six tabs: the tests use index 1 for awaiting payment, 2 for awaiting shipment and 5 for
        // after-sale.
        assertEquals(6, vp.getAdapter().getCount());
        for (int i : new int[] {1, 2, 3, 4, 1}) vp.setCurrentItem(i); // tab 1 leaves the pager's window and is rebuilt
        Buyer.settle();
        RecyclerView toPay = list(orders, OrderPayFragment.class);
        // Only the unpaid order appears under the payment tab.
        assertEquals(1, Buyer.rows(toPay));
        View row = Buyer.row(toPay, 0);
        assertEquals("等待买家付款", Buyer.text(row, R.id.tv_type));

        row.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button passes the orderNo, not the id, in the "order" extra.
        assertEquals(unpaid.get("orderNo").getAsString(), pay.getStringExtra("order"));

        row.findViewById(R.id.tv_back).performClick();
        Buyer.settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Buyer.rows(toPay));
        // Cancelling shows a toast, removes the row from the list and leaves the order at status 7
        // on the server.
        assertEquals(7, status(buyer, unpaid.get("id").getAsLong()));

        vp.setCurrentItem(2);
        Buyer.settle();
        RecyclerView toShip = list(orders, OrderSendFragment.class);
        assertEquals(1, Buyer.rows(toShip));
        assertEquals("买家已付款", Buyer.text(Buyer.row(toShip, 0), R.id.tv_type));
        // The goods rows sit in a list nested in the order row, and clicking one opens the detail
        // with the order's id.
        Buyer.row(Buyer.row(toShip, 0).findViewById(R.id.rv), 0).performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(paid.get("id").getAsString(), open.getStringExtra("id"));
    }

    @Test
    public void shippedOrderIsConfirmedReviewedAndDeleted() {
        Buyer buyer = Buyer.signIn("13966040002").withAddress();
        JsonObject order = buyer.order(5, 10, 1);
        long id = order.get("id").getAsLong();
        // The order is paid and then shipped directly on the server before any screen opens.
        AppTestSupport.server().markOrderPaid(id);
        AppTestSupport.server().shipOrder(id);

        OrderDetailActivity shipped = detail(order);
        assertEquals("商家已发货", Buyer.text(shipped, R.id.tv_type));
        // The address is the buyer's saved province, city, area and street joined with no
        // separators.
        assertEquals("浙江省杭州市西湖区文三路1号", Buyer.text(shipped, R.id.tv_address));
        shipped.findViewById(R.id.tv_get).performClick();
        Buyer.settle();
        // Confirming receipt closes the detail screen and moves the order to status 6.
        assertTrue(shipped.isFinishing());
        assertEquals(6, status(buyer, id));

        // A freshly opened detail for the now received order shows the review button.
        OrderDetailActivity done = detail(order);
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_talk).getVisibility());
        done.findViewById(R.id.tv_talk).performClick();
        Intent review = shadowOf(done).getNextStartedActivity();
        // The review screen is built from the Intent the detail started, so it gets the same
        // extras the app would pass.
        OrderTalkActivity talk = Robolectric.buildActivity(OrderTalkActivity.class, review).setup().get();
        ((EditText) talk.findViewById(R.id.et_msg)).setText("香味很淡，助眠不错");
        talk.findViewById(R.id.tv_publish).performClick();
        Buyer.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, status(buyer, id));
        JsonObject comment = buyer.post("lk/app/goodsComment/list", "goodsId=5&type=0").getAsJsonObject("page")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("香味很淡，助眠不错", comment.get("content").getAsString());
        // The review is stored with score 5 although the test chooses none.
        assertEquals(5, comment.get("goodsScore").getAsInt());

        OrderDetailActivity finished = detail(order);
        finished.findViewById(R.id.tv_del).performClick();
        Buyer.settle();
        assertTrue(finished.isFinishing());
        // Deleting closes the screen, and the buyer's order list total drops to zero.
        assertEquals(0, buyer.post("lk/app/order/getOrderList", "").getAsJsonObject("page").get("total").getAsInt());
    }

    @Test
    public void actionsTheServerRefusesLeaveTheOrderShownWithTheReason() {
        Buyer buyer = Buyer.signIn("13966040004").withAddress();
        long unpaid = buyer.order(1, 2, 1).get("id").getAsLong();
        JsonObject order = buyer.order(4, 8, 1);
        long id = order.get("id").getAsLong();
        AppTestSupport.server().markOrderPaid(id);
        AppTestSupport.server().shipOrder(id);

        MineOrderAllListActivity orders = Robolectric.buildActivity(MineOrderAllListActivity.class).setup().get();
        ViewPager vp = orders.findViewById(R.id.vp);
        vp.setCurrentItem(1);
        Buyer.settle();
        RecyclerView toPay = list(orders, OrderPayFragment.class);
        assertEquals(1, Buyer.rows(toPay));
        // The screen still shows the order as unpaid, so its cancel reaches a server that refuses
        // it.
        buyer.post("lk/app/order/cancelOrder", "id=" + unpaid); // cancelled elsewhere while the list shows it
        Buyer.row(toPay, 0).findViewById(R.id.tv_back).performClick();
        Buyer.settle();
        assertEquals("当前订单状态不可取消", ShadowToast.getTextOfLatestToast());
        // After the refusal the toast carries the server's reason and the row stays in the list.
        assertEquals(1, Buyer.rows(toPay));

        OrderDetailActivity shipped = detail(order);
        // Receipt is confirmed over the API first, so the screen's own confirm is refused. The
        // screen must stay open.
        buyer.post("lk/app/order/confirmReceipt", "id=" + id);
        shipped.findViewById(R.id.tv_get).performClick();
        AppTestSupport.waitFor("the refusal", () -> "订单尚未发货，不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
        Buyer.settle();
        assertFalse(shipped.isFinishing());

        // The after-sale request needs the id of the order line, read from the order's orderGoods
        // array.
        String lineId = buyer.orderInfo(id).getAsJsonArray("orderGoods").get(0).getAsJsonObject().get("id").getAsString();
        buyer.post("lk/app/refund/apply", "orderId=" + id + "&orderGoodsId=" + lineId + "&refundReason=" + Buyer.enc("少发/漏发"));
        vp.setCurrentItem(5);
        Buyer.settle();
        RecyclerView refunds = list(orders, OrderBackFragment.class);
        assertEquals(1, Buyer.rows(refunds));
        String refundId = buyer.post("lk/app/refund/list", "").getAsJsonObject("page").getAsJsonArray("records")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The refund is removed over the API while the list still shows it, so the list's delete
        // is refused and the row remains.
        buyer.post("lk/app/refund/remove", "id=" + refundId);
        Buyer.row(refunds, 0).findViewById(R.id.tv_del).performClick();
        AppTestSupport.waitFor("the refusal", () -> "售后单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Buyer.rows(refunds));
    }

    @Test
    public void refundIsAppliedForFromTheOrderAndShownInAfterSale() {
        Buyer buyer = Buyer.signIn("13966040003").withAddress();
        // Two units of one SKU are ordered and paid, which makes the line refundable from the
        // detail screen.
        JsonObject order = buyer.order(4, 8, 2);
        AppTestSupport.server().markOrderPaid(order.get("id").getAsLong());

        OrderDetailActivity detail = detail(order);
        assertEquals("已付款，待发货", Buyer.text(detail, R.id.tv_type));
        View line = Buyer.row(detail.findViewById(R.id.rv_goods), 0);
        assertEquals("退款", Buyer.text(line, R.id.tv_tuikuan));
        line.findViewById(R.id.tv_tuikuan).performClick();
        Intent choose = shadowOf(detail).getNextStartedActivity();

        OrderBackChooseActivity kind = Robolectric.buildActivity(OrderBackChooseActivity.class, choose).setup().get();
        // rl_money picks the money-only refund path on the choice screen.
        kind.findViewById(R.id.rl_money).performClick();
        Intent applyIntent = shadowOf(kind).getNextStartedActivity();
        OrderApplyActivity apply = Robolectric.buildActivity(OrderApplyActivity.class, applyIntent).setup().get();
        apply.findViewById(R.id.bt).performClick();
        // Applying with no reason chosen is refused with a toast.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.rl_choose).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Row 2 of the reason dialog is chosen and confirmed with its button, and the chosen text
        // then shows on the form.
        Buyer.row(reasons.findViewById(R.id.rv), 2).performClick();
        reasons.findViewById(R.id.bt).performClick();
        assertEquals("少发/漏发", Buyer.text(apply, R.id.tv_reason));
        ((EditText) apply.findViewById(R.id.et_talk)).setText("只收到一个");
        apply.findViewById(R.id.bt).performClick();
        Buyer.settle();
        assertTrue(apply.isFinishing());
        // A successful application closes both the form and the detail screen behind it, and the
        // order line's refundStatus becomes 1.
        assertTrue(detail.isFinishing());
        assertEquals(1, buyer.orderInfo(order.get("id").getAsLong()).getAsJsonArray("orderGoods").get(0).getAsJsonObject().get("refundStatus").getAsInt());

        // The finished form's views can still be clicked under Robolectric, so its terms link is
        // tested after the submit.
        apply.findViewById(R.id.tv_shengming).performClick();
        BackMoneyShengmingActivity terms = Robolectric.buildActivity(BackMoneyShengmingActivity.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        Buyer.settle();
        // The terms page is loaded into the WebView through loadDataWithBaseURL, and its content
        // must contain the heading.
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains("退换货声明"));

        MineOrderAllListActivity orders = Robolectric.buildActivity(MineOrderAllListActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.vp)).setCurrentItem(5);
        Buyer.settle();
        RecyclerView refunds = list(orders, OrderBackFragment.class);
        assertEquals(1, Buyer.rows(refunds));
        // The after-sale tab lists the new application in its applying state, and clicking it
        // opens the refund detail.
        assertEquals("申请中", Buyer.text(Buyer.row(refunds, 0), R.id.tv_type));
        Buyer.row(refunds, 0).performClick();
        Intent back = shadowOf(orders).getNextStartedActivity();
        OrderBackDetailActivity backDetail = Robolectric.buildActivity(OrderBackDetailActivity.class, back).setup().get();
        Buyer.settle();
        assertEquals("少发/漏发", Buyer.text(backDetail, R.id.tv_reason));
        // The amount is formatted with a space after the currency sign and one decimal place.
        assertEquals("¥ 118.0", Buyer.text(backDetail, R.id.tv_money));
        // While the application is still being processed the detail screen hides its delete
        // button.
        assertEquals(View.GONE, backDetail.findViewById(R.id.tv_del).getVisibility());
    }
}
