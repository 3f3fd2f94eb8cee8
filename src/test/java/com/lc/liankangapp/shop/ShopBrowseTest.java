/*
 * Drives the shop screens under Robolectric against the test server that each test's setup points
 * the app at, then checks both the rendered views and, through the signed-in Buyer's own posts,
 * what the server stored. Each test builds its activities directly from an Intent, runs
 * Buyer.settle before reading loaded content, and follows navigation by reading the next started
 * Intent rather than launching the screen. Tests that change server state sign in with their own
 * phone number so carts, favourites and footprints start empty and never mix between tests. Spec
 * dialogs are driven through the pick helper.
 */
package com.lc.liankangapp.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.shop.BuildOrderActivity;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.activity.shop.ShopFenLeiActivity;
import com.lc.liankangapp.activity.shop.ShopHomeActivity;
import com.lc.liankangapp.activity.shop.ShopMoreTuijianActivity;
import com.lc.liankangapp.activity.shop.ShopSearchActivity;
import com.lc.liankangapp.activity.shop.ShopTalkListActivity;
import com.lc.liankangapp.mvp.bean.GoodsCarBean;
import com.lc.liankangapp.sanfang.huanxin.ChatAcActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: home, categories, search and filters, recommendations, goods detail with specs, favourites, reviews. */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowseTest {

    /**
     * Runs before every test so that a test which redirected the app, such as the closed-port one,
     * cannot leave the next test pointed elsewhere.
     */
    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    /** Taps option o of spec group g in a spec dialog. */
    private static void pick(Dialog dialog, int g, int o) {
        // The dialog's outer list holds one row per spec group; each group row carries its own
        // nested list of options, so the lookup goes two levels deep, first by g and then by o.
        RecyclerView groups = dialog.findViewById(R.id.rv);
        Buyer.row(Buyer.row(groups, g).findViewById(R.id.rv), o).performClick();
    }

    @Test
    public void homeShowsCategoriesRecommendationsAndLikesAndSwapsTheBatch() {
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        Buyer.settle();
        assertEquals("养生茶饮", Buyer.text(home, R.id.tv_fenlei_one));
        assertEquals("眼罩耳塞", Buyer.text(home, R.id.tv_fenlei_three));
        assertEquals(2, Buyer.rows(home.findViewById(R.id.rv_hot)));
        assertEquals(5, Buyer.rows(home.findViewById(R.id.rv_like)));
        RecyclerView today = home.findViewById(R.id.rv_tuijian);
        String first = Buyer.text(Buyer.row(today, 0), R.id.tv_money);

        // The swap button reloads the recommendation batch; the check only needs the first row's
        // price to change after settling, not any particular new value.
        home.findViewById(R.id.tv_huanyipi).performClick();
        Buyer.settle();
        assertTrue(!first.equals(Buyer.text(Buyer.row(today, 0), R.id.tv_money)));

        // Tapping the second category tile starts the search screen scoped to that category id,
        // which is read from the recorded Intent instead of opening the screen.
        home.findViewById(R.id.ll_fenlei_two).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopSearchActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("21", category.getStringExtra("id"));
    }

    @Test
    public void moreRecommendationsListTheRecommendedGoods() {
        ShopMoreTuijianActivity more = Robolectric.buildActivity(ShopMoreTuijianActivity.class).setup().get();
        Buyer.settle();
        assertEquals(4, Buyer.rows(more.findViewById(R.id.rv)));
    }

    @Test
    public void categoriesLeadToASearchWithinTheCategory() {
        // Category browsing is a two-pane flow: choosing a left row fills the right list with
        // sub-groups, each holding its own nested list of leaf categories.
        ShopFenLeiActivity fenlei = Robolectric.buildActivity(ShopFenLeiActivity.class).setup().get();
        Buyer.settle();
        RecyclerView left = fenlei.findViewById(R.id.rv_left);
        assertEquals(2, Buyer.rows(left));
        // Selecting row 1 must happen before reading the right pane, which shows the sub-groups of
        // the chosen left row.
        Buyer.row(left, 1).findViewById(R.id.rl).performClick();
        RecyclerView right = fenlei.findViewById(R.id.rv_right_two);
        View pillows = Buyer.row(right, 0);
        assertEquals("枕头", Buyer.text(pillows, R.id.tv_name));
        // Tapping the first leaf inside the first sub-group starts a search with the leaf's id,
        // here "211".
        Buyer.row(pillows.findViewById(R.id.rv), 0).performClick();
        Intent search = shadowOf(fenlei).getNextStartedActivity();
        assertEquals("211", search.getStringExtra("id"));

        // The recorded Intent is reused as-is, so the search screen receives exactly the extras
        // the category screen sent.
        ShopSearchActivity found = Robolectric.buildActivity(ShopSearchActivity.class, search).setup().get();
        Buyer.settle();
        RecyclerView goods = found.findViewById(R.id.rv_goods);
        assertEquals(1, Buyer.rows(goods));
        assertEquals("慢回弹乳胶枕", Buyer.text(Buyer.row(goods, 0), R.id.tv_goods_title));
    }

    @Test
    public void aSearchLoadMoreThatFailsSaysSo() throws IOException {
        // Empty id and word extras give an unscoped search, so the first page loads normally
        // before the failure is staged.
        Intent intent = new Intent().putExtra("id", "").putExtra("word", "");
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        Buyer.settle();
        // Pointing at a closed port after the first page has loaded makes only the load-more
        // request fail.
        AppTestSupport.pointAtClosedPort();
        try {
            ((SmartRefreshLayout) search.findViewById(R.id.sm)).autoLoadMore();
            // Idling the main looper for two seconds lets the refresh layout run its delayed
            // load-more trigger; the toast then arrives asynchronously from the network callback,
            // hence the polling wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppTestSupport.waitFor("the failure", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the real server even if the wait times out.
            AppTestSupport.server();
        }
    }

    @Test
    public void searchSortsAndFilters() {
        Intent intent = new Intent().putExtra("id", "").putExtra("word", "");
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        Buyer.settle();
        RecyclerView goods = search.findViewById(R.id.rv_goods);
        assertEquals(5, Buyer.rows(goods));

        // The sort panel must be opened before its sales-order choice can be tapped; the label
        // then shows the chosen order.
        search.findViewById(R.id.rl_num).performClick();
        search.findViewById(R.id.rl_xiaoliang1).performClick();
        Buyer.settle();
        assertEquals("销量从高到低", Buyer.text(search, R.id.tv_xiaoliang));
        assertEquals("安神花草茶", Buyer.text(Buyer.row(goods, 0), R.id.tv_goods_title));
        assertEquals("助眠香薰蜡烛", Buyer.text(Buyer.row(goods, 4), R.id.tv_goods_title));

        search.findViewById(R.id.rl_price).performClick();
        // The price sort reloads asynchronously, so the test polls until the ¥199 item has moved
        // to the last of the five rows.
        search.findViewById(R.id.rl_jiage2).performClick();
        AppTestSupport.waitFor("price order", () -> "¥199".equals(Buyer.text(Buyer.row(goods, 4), R.id.tv_money)));
        search.findViewById(R.id.rl_select).performClick();
        ((EditText) search.findViewById(R.id.et_down_money)).setText("50");
        ((EditText) search.findViewById(R.id.et_up_money)).setText("100");
        // With a 50 to 100 price range applied, three of the five goods remain, the third priced
        // ¥99.
        search.findViewById(R.id.tv_right_yes).performClick();
        Buyer.settle();
        assertEquals(3, Buyer.rows(goods));
        assertEquals("¥99", Buyer.text(Buyer.row(goods, 2), R.id.tv_money));

        ((EditText) search.findViewById(R.id.et_word)).setText("红茶");
        Buyer.settle();
        assertEquals(1, Buyer.rows(goods));
    }

    @Test
    public void quickAddFromAListPutsTheChosenSpecInTheCart() {
        // A fresh phone number gives an empty cart, which makes the later exact size and quantity
        // checks valid.
        Buyer buyer = Buyer.signIn("13966020001");
        Intent intent = new Intent().putExtra("id", "221").putExtra("word", "");
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        Buyer.settle();
        // The cart icon on a list row opens the spec dialog without going through the detail
        // screen.
        Buyer.row(search.findViewById(R.id.rv_goods), 0).findViewById(R.id.iv_car).performClick();
        Buyer.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, 0, 1);
        // Quantity starts at zero in the dialog, so two taps on add give a quantity of 2.
        dialog.findViewById(R.id.rl_add).performClick();
        dialog.findViewById(R.id.rl_add).performClick();
        dialog.findViewById(R.id.tv_buy).performClick();
        Buyer.settle();
        assertEquals("商品已添加到购物车", ShadowToast.getTextOfLatestToast());
        // The cart is read back from the server to prove the chosen spec and quantity were stored,
        // not just toasted.
        JsonArray cart = buyer.post("lk/app/shopcart/getCart", "").getAsJsonArray("list");
        assertEquals(1, cart.size());
        assertEquals("香槟色", cart.get(0).getAsJsonObject().get("goodsStandardNames").getAsString());
        assertEquals(2, cart.get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void goodsDetailShowsTheGoodsAndKeepsFavouritesAndFootprints() {
        Buyer buyer = Buyer.signIn("13966020002");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", "3")).setup().get();
        Buyer.settle();
        assertEquals("慢回弹乳胶枕", Buyer.text(detail, R.id.tv_title_goods));
        assertEquals("¥ 199", Buyer.text(detail, R.id.tv_money));
        assertTrue(Buyer.text(detail, R.id.tv_xiaoliang).startsWith("销量:"));
        // Merely opening the detail screen records one footprint in the browsing history for this
        // buyer.
        assertEquals(1, buyer.post("lk/app/goodsHistory/getGoodsHistory", "").getAsJsonArray("goodsHistory").size());
        // The counter's text is split across sibling TextViews, so every child of its parent is
        // concatenated and matched against "1/" followed by a number.
        LinearLayout counter = (LinearLayout) detail.findViewById(R.id.tv_num_left).getParent();
        StringBuilder count = new StringBuilder();
        for (int i = 0; i < counter.getChildCount(); i++) count.append(((TextView) counter.getChildAt(i)).getText());
        assertTrue(count.toString(), count.toString().matches("1/\\d+"));

        // The favourite button toggles: the first tap adds one favourite and the second removes
        // it, both confirmed on the server.
        detail.findViewById(R.id.rl_shoucang).performClick();
        Buyer.settle();
        assertEquals(1, buyer.post("lk/app/goods/getUserGoods", "").getAsJsonArray("list").size());
        detail.findViewById(R.id.rl_shoucang).performClick();
        Buyer.settle();
        assertEquals(0, buyer.post("lk/app/goods/getUserGoods", "").getAsJsonArray("list").size());

        // The "more reviews" link forwards the goods id "3" to the review list.
        detail.findViewById(R.id.tv_more_talk).performClick();
        Intent talk = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopTalkListActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("3", talk.getStringExtra("id"));

        // signed in, the page stays open and its customer-service row opens the chat screen
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.rl_kefu).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatAcActivity.class.getName(), chat.getComponent().getClassName());
        // Building the chat screen from the recorded Intent checks that the extras it carries
        // produce the customer-service title.
        assertEquals("客服", Buyer.text(Robolectric.buildActivity(ChatAcActivity.class, chat).setup().get(), R.id.tv_title));
    }

    @Test
    public void choosingASpecAddsToTheCartOrBuysNow() {
        Buyer buyer = Buyer.signIn("13966020003");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", "3")).setup().get();
        Buyer.settle();
        detail.findViewById(R.id.rl_car).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Validation runs in order: with only one of the two spec groups chosen, adding to the
        // cart is refused with the incomplete-spec message.
        pick(dialog, 0, 0);
        dialog.findViewById(R.id.tv_car).performClick();
        assertEquals("请完善规格选择", ShadowToast.getTextOfLatestToast());
        pick(dialog, 1, 1);
        dialog.findViewById(R.id.tv_car).performClick();
        // With both groups chosen but the quantity still at its starting zero, the quantity
        // message is shown instead.
        assertEquals("请选择数量", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.rl_add).performClick();
        dialog.findViewById(R.id.tv_car).performClick();
        Buyer.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonArray cart = buyer.post("lk/app/shopcart/getCart", "").getAsJsonArray("list");
        // The stored spec name joins the chosen option of each group in group order with a comma:
        // option 0 of group 0, then option 1 of group 1.
        assertEquals("白色,加高", cart.get(0).getAsJsonObject().get("goodsStandardNames").getAsString());

        detail.findViewById(R.id.rl_buy).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // Buy-now uses a fresh dialog with its own selection: options (1,1) and two add taps.
        pick(buy, 0, 1);
        pick(buy, 1, 1);
        buy.findViewById(R.id.rl_add).performClick();
        buy.findViewById(R.id.rl_add).performClick();
        buy.findViewById(R.id.tv_buy).performClick();
        // Buy-now skips the cart and opens order building directly, passing a serialized list of
        // cart beans.
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuildOrderActivity.class.getName(), order.getComponent().getClassName());
        GoodsCarBean line = ((List<GoodsCarBean>) order.getSerializableExtra("bean")).get(0);
        // The type id identifies the chosen spec combination, "7" for options (1,1), and the
        // quantity is the 2 set by the two add taps.
        assertEquals("7", line.getTypeId());
        assertEquals(2, line.getNum());
    }

    @Test
    public void choosingASpecWithLessStockLowersTheQuantityToItsStock() {
        Buyer buyer = Buyer.signIn("13966020004");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", "3")).setup().get();
        Buyer.settle();
        detail.findViewById(R.id.rl_car).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog.getWindow().getDecorView();
        pick(dialog, 0, 0);
        pick(dialog, 1, 0);
        // Seven add taps on the first combination, options (0,0), give 7, which that combination's
        // stock allows.
        for (int i = 0; i < 7; i++) dialog.findViewById(R.id.rl_add).performClick();
        assertEquals("7", Buyer.text(shown, R.id.tv_true_num));

        // Group 1 is switched before group 0, so the quantity is clamped only once the complete
        // new combination is known: its stock is 5, and 7 drops to 5.
        pick(dialog, 1, 1);
        pick(dialog, 0, 1);
        assertEquals("库存:5", Buyer.text(shown, R.id.tv_stock));
        assertEquals("5", Buyer.text(shown, R.id.tv_true_num));
        dialog.findViewById(R.id.tv_car).performClick();
        Buyer.settle();
        JsonArray cart = buyer.post("lk/app/shopcart/getCart", "").getAsJsonArray("list");
        assertEquals("灰色,加高", cart.get(0).getAsJsonObject().get("goodsStandardNames").getAsString());
        // The clamped value, not the 7 originally entered, is what reaches the cart.
        assertEquals(5, cart.get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void buyingWithoutLoginOpensLogin() {
        // No signIn call here, so there is no session and both buying and favouriting must route
        // to the login screen instead of acting.
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
        Buyer.settle();
        detail.findViewById(R.id.rl_buy).performClick();
        assertEquals(LoginActivity.class.getName(), Buyer.next(detail));
        detail.findViewById(R.id.rl_shoucang).performClick();
        assertEquals(LoginActivity.class.getName(), Buyer.next(detail));
    }

    @Test
    public void reviewsListAllAndFilterGoodOnes() {
        ShopTalkListActivity talk = Robolectric.buildActivity(ShopTalkListActivity.class, new Intent().putExtra("id", "3")).setup().get();
        Buyer.settle();
        RecyclerView list = talk.findViewById(R.id.rv_talk);
        assertTrue(Buyer.rows(list) >= 1);
        // The review from an anonymous user is expected as the list's last row, whatever the total
        // row count.
        assertEquals("匿名用户", Buyer.text(Buyer.row(list, Buyer.rows(list) - 1), R.id.tv_user_name));
        assertEquals("枕头有点高，习惯了还不错。", Buyer.text(Buyer.row(list, Buyer.rows(list) - 1), R.id.tv_info));
        // The good-review filter leaves no rows for this goods, so the list empties after
        // settling.
        talk.findViewById(R.id.tv_good).performClick();
        Buyer.settle();
        assertEquals(0, Buyer.rows(list));
    }
}
