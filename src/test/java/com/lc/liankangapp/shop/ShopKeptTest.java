/*
 * Drives the favourites and browsing-footprint screens against the test server and checks both the
 * screen and the server's own lists. Each test signs in a fresh buyer and seeds data through that
 * buyer's server calls. It then builds the screen and waits for the replies with Buyer.settle.
 * Finally it deletes through the screen's controls and confirms the deletion with a toast and a
 * server query.
 */
package com.lc.liankangapp.shop;


import androidx.recyclerview.widget.RecyclerView;

import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.list.MineFellowGoodsActivity;
import com.lc.liankangapp.activity.mine.list.MineLooksGoodsActivity;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** The goods a buyer keeps: favourites and browsing footprints, each listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ShopKeptTest {

    /**
     * Calls AppTestSupport.server() before each test, ahead of every sign-in and screen build that
     * reaches the server.
     */
    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    @Test
    public void favouritesAreListedAndDeleted() {
        Buyer buyer = Buyer.signIn("13966050001");
        // Two favourites are seeded, goods 2 and 4, so the count reads 2 and drops to 1 after one
        // delete.
        buyer.post("lk/app/goodsUser/isGoodsCollections", "id=2&gFlag=0");
        buyer.post("lk/app/goodsUser/isGoodsCollections", "id=4&gFlag=0");
        MineFellowGoodsActivity kept = Robolectric.buildActivity(MineFellowGoodsActivity.class).setup().get();
        Buyer.settle();
        RecyclerView rv = kept.findViewById(R.id.rv);
        assertEquals("关注商品共 2件", Buyer.text(kept, R.id.tv_num));
        Buyer.row(rv, 0).performClick();
        assertEquals(ShopDetailActivity.class.getName(), Buyer.next(kept));

        // tv_right is clicked through Buyer.reloads on the list; tapping row 0 and then tv_del
        // removes one favourite, which the count, the toast and the server list of 1 all confirm.
        Buyer.reloads(rv, () -> kept.findViewById(R.id.tv_right).performClick());
        Buyer.row(rv, 0).performClick();
        kept.findViewById(R.id.tv_del).performClick();
        AppTestSupport.waitFor("the list without it", () -> Buyer.text(kept, R.id.tv_num).equals("关注商品共 1件"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, buyer.post("lk/app/goods/getUserGoods", "").getAsJsonArray("list").size());
    }

    @Test
    public void footprintsAreListedByDayAndDeleted() {
        Buyer buyer = Buyer.signIn("13966050002");
        // Viewing goods 1 and 5 on the server records two footprints, both dated today, so they
        // form one day group holding two nested rows.
        buyer.post("lk/app/goods/info", "id=1");
        buyer.post("lk/app/goods/info", "id=5");
        MineLooksGoodsActivity looks = Robolectric.buildActivity(MineLooksGoodsActivity.class).setup().get();
        Buyer.settle();
        RecyclerView days = looks.findViewById(R.id.rv);
        assertEquals(1, Buyer.rows(days));
        assertEquals(LocalDate.now().toString(), Buyer.text(Buyer.row(days, 0), R.id.tv_value));
        assertEquals(2, Buyer.rows(Buyer.row(days, 0).findViewById(R.id.rv)));

        Buyer.reloads(days, () -> looks.findViewById(R.id.tv_right).performClick());
        // Tapping the day's rl_top and then tv_del removes both footprints, which leaves the day
        // list empty and the server history at 0.
        Buyer.row(days, 0).findViewById(R.id.rl_top).performClick();
        looks.findViewById(R.id.tv_del).performClick();
        AppTestSupport.waitFor("an empty list", () -> Buyer.rows(days) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, buyer.post("lk/app/goodsHistory/getGoodsHistory", "").getAsJsonArray("goodsHistory").size());
    }
}
