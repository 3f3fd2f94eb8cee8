/*
 * Exercises the cart screen, address management with its area picker dialog, and the checkout path
 * from cart to order building to the cashier. Cart contents are seeded straight through the
 * buyer's server session, then the screens are driven with clicks. Results are confirmed by
 * reading totals from the views and re-querying the server. Reloads triggered by clicks finish
 * asynchronously, so those checks poll with waitFor instead of asserting at once.
 */
package com.lc.liankangapp.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.orderandshop.MineAddressActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineCarActivity;
import com.lc.liankangapp.activity.mine.orderandshop.MineSetAddressActivity;
import com.lc.liankangapp.activity.shop.BuildOrderActivity;
import com.lc.liankangapp.activity.shop.OrderPayActivity;
import com.lc.liankangapp.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, the addresses with the area picker, and placing an order. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    /**
     * Seeds a cart line over HTTP with a goods id, a spec id and a quantity, bypassing the UI so
     * each test starts from a known cart.
     */
    private static void addToCart(Buyer buyer, long goodsId, long stgoodsId, int n) {
        buyer.post("lk/app/shopcart/addToCart", "goodsId=" + goodsId + "&stgoodsId=" + stgoodsId + "&quantity=" + n);
    }

    @Test
    public void cartChangesQuantityDeletesAndChecksOut() {
        Buyer buyer = Buyer.signIn("13966030001");
        // Two lines with quantities 1 and 2 give the header count of 3 items: it totals
        // quantities, not lines.
        addToCart(buyer, 1, 2, 1);
        addToCart(buyer, 4, 8, 2);
        MineCarActivity car = Robolectric.buildActivity(MineCarActivity.class).setup().get();
        Buyer.settle();
        RecyclerView rv = car.findViewById(R.id.rv);
        assertEquals("共3件宝贝", Buyer.text(car, R.id.tv_num));

        // The plus button on row 0 updates the server and reloads the cart, so the count becomes 4
        // and that line's stored quantity becomes 2.
        Buyer.row(rv, 0).findViewById(R.id.iv_jia).performClick();
        AppTestSupport.waitFor("the cart reloaded", () -> Buyer.text(car, R.id.tv_num).equals("共4件宝贝"));
        assertEquals(2, buyer.post("lk/app/shopcart/getCart", "").getAsJsonArray("list").get(0).getAsJsonObject().get("quantity").getAsInt());

        // Checking out with nothing selected is refused with a toast and starts no screen.
        car.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付商品", ShadowToast.getTextOfLatestToast());
        // Selecting only row 1, two units of the second goods, makes the total ¥ 118.00.
        Buyer.row(rv, 1).performClick();
        assertEquals("¥ 118.00", Buyer.text(car, R.id.tv_money_car));
        car.findViewById(R.id.tv_pay).performClick();
        Intent checkout = shadowOf(car).getNextStartedActivity();
        assertEquals(BuildOrderActivity.class.getName(), checkout.getComponent().getClassName());

        // The title's right button switches the cart into edit mode, where the pay button becomes
        // a delete button; the switch reloads the list.
        Buyer.reloads(rv, () -> car.findViewById(R.id.tv_title_right).performClick());
        assertEquals("删除", Buyer.text(car, R.id.tv_pay));
        Buyer.row(rv, 0).performClick();
        // Deleting selected row 0 removes the spec-2 line, leaving only the spec-8 line with its 2
        // units, hence the count of 2.
        car.findViewById(R.id.tv_pay).performClick();
        AppTestSupport.waitFor("the cart reloaded", () -> Buyer.text(car, R.id.tv_num).equals("共2件宝贝"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JsonArray left = buyer.post("lk/app/shopcart/getCart", "").getAsJsonArray("list");
        assertEquals(1, left.size());
        assertEquals(8, left.get(0).getAsJsonObject().get("stgoodsId").getAsInt());
    }

    @Test
    public void selectAllSelectsAgainAfterAQuantityChangeReloadsTheCart() {
        Buyer buyer = Buyer.signIn("13966030004");
        addToCart(buyer, 1, 2, 1);
        addToCart(buyer, 4, 8, 2);
        MineCarActivity car = Robolectric.buildActivity(MineCarActivity.class).setup().get();
        Buyer.settle();
        car.findViewById(R.id.tv_quanxuan).performClick();
        // Select-all counts lines, not units, so two lines show "(2)".
        assertEquals("去结算(2)", Buyer.text(car, R.id.tv_pay));

        Buyer.row(car.findViewById(R.id.rv), 0).findViewById(R.id.iv_jia).performClick();
        // A quantity change reloads the cart and clears the selection, dropping the count to 0
        // until select-all is tapped again.
        AppTestSupport.waitFor("the cart reloaded", () -> Buyer.text(car, R.id.tv_num).equals("共4件宝贝"));
        assertEquals("去结算(0)", Buyer.text(car, R.id.tv_pay));
        car.findViewById(R.id.tv_quanxuan).performClick();
        assertEquals("去结算(2)", Buyer.text(car, R.id.tv_pay));
        // The re-selected total is the ¥118.00 of the second line plus the first line at its new
        // quantity of 2.
        assertEquals("¥ 188.00", Buyer.text(car, R.id.tv_money_car));
    }

    @Test
    public void newAddressWithTheAreaPickerThenDefaultAndDelete() {
        Buyer buyer = Buyer.signIn("13966030002");
        // An empty id opens the screen in create mode.
        Intent create = new Intent().putExtra("id", "").putExtra("ifMoren", "1");
        MineSetAddressActivity set = Robolectric.buildActivity(MineSetAddressActivity.class, create).setup().get();
        // Validation checks the name first, then the address, so each missing field produces its
        // own toast in turn.
        set.findViewById(R.id.bt).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_name)).setText("王五");
        ((EditText) set.findViewById(R.id.et_phone)).setText("13966030002");
        set.findViewById(R.id.bt).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.rl_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.province_address)).setCurrentItem(16, false); // 湖北省, in code order
        // Confirming the picker with a province chosen fills in that province's first city and
        // district.
        picker.findViewById(R.id.finish_address).performClick();
        assertEquals("湖北省武汉市江岸区", Buyer.text(set, R.id.tv_address));
        ((EditText) set.findViewById(R.id.et_address)).setText("东直门1号");
        set.findViewById(R.id.bt).performClick();
        Buyer.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(set.isFinishing());
        JsonObject first = buyer.post("lk/app/userAddress/getUserAddressList", "").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("江岸区", first.get("area").getAsString());
        // Adds a second address for the buyer, so the list screen shows two rows.
        buyer.withAddress();

        MineAddressActivity list = Robolectric.buildActivity(MineAddressActivity.class).setup().get();
        Buyer.settle();
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(2, Buyer.rows(rv));
        View hubei = Buyer.row(rv, 1);
        assertEquals(View.INVISIBLE, hubei.findViewById(R.id.tv_moren).getVisibility());
        // Setting an address as default reloads the list, which then shows the default first; the
        // wait polls for the new address reaching row 0.
        hubei.findViewById(R.id.tv_set).performClick();
        AppTestSupport.waitFor("the list reloaded", () -> Buyer.text(Buyer.row(rv, 0), R.id.tv_address).startsWith("湖北省"));
        assertEquals("江岸区", buyer.post("lk/app/userAddress/getDefault", "").getAsJsonObject("default").get("area").getAsString());
        assertEquals(View.VISIBLE, Buyer.row(rv, 0).findViewById(R.id.tv_moren).getVisibility());

        // After the reorder, row 1 is the other address; deleting it leaves one row both on screen
        // and on the server.
        Buyer.row(rv, 1).findViewById(R.id.tv_del).performClick();
        AppTestSupport.waitFor("the list reloaded", () -> Buyer.rows(rv) == 1);
        assertEquals(1, buyer.post("lk/app/userAddress/getUserAddressList", "").getAsJsonArray("list").size());
    }

    @Test
    public void placingAnOrderNeedsAnAddressPickedAndOpensTheCashier() {
        Buyer buyer = Buyer.signIn("13966030003");
        addToCart(buyer, 3, 4, 2);
        MineCarActivity car = Robolectric.buildActivity(MineCarActivity.class).setup().get();
        Buyer.settle();
        // Selecting all and paying starts order building; its Intent is captured and used to build
        // that screen directly.
        car.findViewById(R.id.tv_quanxuan).performClick();
        car.findViewById(R.id.tv_pay).performClick();
        Intent checkout = shadowOf(car).getNextStartedActivity();

        // The buyer has an address but no default one, so the order screen opens without a
        // preselected address.
        buyer.withAddressNotDefault();
        BuildOrderActivity build = Robolectric.buildActivity(BuildOrderActivity.class, checkout).setup().get();
        Buyer.settle();
        assertEquals("¥ 408.00", Buyer.text(build, R.id.tv_true_money));
        // Submitting without an address is refused before any order is made.
        build.findViewById(R.id.bt).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        build.findViewById(R.id.rl_address).performClick();
        Intent choose = shadowOf(build).getNextStartedActivity();
        MineAddressActivity addresses = Robolectric.buildActivity(MineAddressActivity.class, choose).setup().get();
        Buyer.settle();
        // Tapping a row in choose mode finishes the address screen with a result.
        Buyer.row(addresses.findViewById(R.id.rv), 0).performClick();
        assertTrue(addresses.isFinishing());
        // Activities built separately are not linked by Robolectric, so the result is handed back
        // to the order screen by hand through receiveResult.
        shadowOf(build).receiveResult(choose, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路1号", Buyer.text(build, R.id.tv_address));
        ((EditText) build.findViewById(R.id.et_message)).setText("请尽快发货");
        build.findViewById(R.id.bt).performClick();
        Buyer.settle();
        Intent pay = shadowOf(build).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The price extra is a string and must equal the ¥408.00 shown on the order screen.
        assertEquals(408, Double.parseDouble(pay.getStringExtra("price")), 0.001);
        // The newest unpaid order on the server must match the number passed to the cashier and
        // carry the buyer's message, and placing it empties the cart.
        JsonObject order = buyer.post("lk/app/order/getOrderList", "status=0").getAsJsonObject("page")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(pay.getStringExtra("order"), order.get("orderNo").getAsString());
        assertEquals("请尽快发货", order.get("buyerMessage").getAsString());
        assertEquals(0, buyer.post("lk/app/shopcart/getCart", "").getAsJsonArray("list").size());
    }
}
