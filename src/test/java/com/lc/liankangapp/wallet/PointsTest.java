/*
 * Walks the points features end to end against the test server: the daily sign-in, the points shop
 * with its dialog for too few points, exchanges paid in points alone or with a cash part, and the
 * two history screens. Each test signs up a fresh user through Accounts. Shop points are earned by
 * invitations at 20 per invited friend, so the balances it checks follow from the invite count.
 * Screens are chained by taking the Intent each one starts through Accounts.started and building
 * the next activity from it. The wallet is read back from the server to confirm what the screens
 * show.
 */
package com.lc.liankangapp.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.scoreshop.MineMoneyScoreActivity;
import com.lc.liankangapp.activity.mine.scoreshop.ScoreDetailActivity;
import com.lc.liankangapp.activity.mine.scoreshop.ScoreDetailListActivity;
import com.lc.liankangapp.activity.mine.scoreshop.ScoreExchangeActivity;
import com.lc.liankangapp.activity.mine.scoreshop.ScoreHistoryActivity;
import com.lc.liankangapp.activity.mine.scoreshop.ScoreOrderPayActivity;
import com.lc.liankangapp.activity.mine.scoreshop.ScorePayResultActivity;
import com.lc.liankangapp.activity.mine.scoreshop.ScoreShopActivity;
import com.lc.liankangapp.fragment.mine.ScoreGetFragment;
import com.lc.liankangapp.fragment.mine.ScorePutFragment;
import com.lc.liankangapp.sanfang.PayResultActivity;
import com.lc.liankangapp.view.NoScoreDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lc.liankangapp.AppTestSupport.post;
import static com.lc.liankangapp.AppTestSupport.waitFor;
import static com.lc.liankangapp.wallet.Accounts.row;
import static com.lc.liankangapp.wallet.Accounts.started;
import static com.lc.liankangapp.wallet.Accounts.text;
import static com.lc.liankangapp.wallet.Accounts.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points: the daily sign-in, the points shop and its exchanges, and the points and exchange histories. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    @Test
    public void dailySignInAddsPointsOnceAndASecondIsRefused() {
        String token = Accounts.signUp("13966100001");
        MineMoneyScoreActivity page = Robolectric.buildActivity(MineMoneyScoreActivity.class).setup().get();
        // The sign button shows its text only after the page's data has loaded, so the test waits
        // for it before clicking.
        waitFor("the points page", () -> text(page, R.id.tv_sign).equals("签到"));

        page.findViewById(R.id.tv_sign).performClick();
        waitFor("the sign-in", () -> text(page, R.id.tv_sign).equals("已签到"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // One sign-in adds 5 points, which the page shows here and the wallet confirms later.
        assertEquals("5", text(page, R.id.tv_score));
        int white = page.getResources().getColor(R.color.colorWhite);
        // After the first sign-in, tv_one is drawn white and tv_two is not.
        assertEquals(white, ((TextView) page.findViewById(R.id.tv_one)).getCurrentTextColor());
        assertFalse(white == ((TextView) page.findViewById(R.id.tv_two)).getCurrentTextColor());

        page.findViewById(R.id.tv_sign).performClick();
        // A second sign-in on the same day is refused by a toast and leaves integration at 5.
        waitFor("the refusal", () -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, wallet(token).get("integration").getAsInt());
    }

    @Test
    public void pointsPageWithoutLoginOpensLogin() {
        MineMoneyScoreActivity page = Robolectric.buildActivity(MineMoneyScoreActivity.class).setup().get();
        // Without a token, the page starts the login screen and finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void exchangeWithoutEnoughPointsShowsNoScoreDialog() {
        Accounts.signUp("13966100002");
        ScoreShopActivity shop = Robolectric.buildActivity(ScoreShopActivity.class).setup().get();
        RecyclerView rv = shop.findViewById(R.id.rv);
        waitFor("the goods", () -> row(rv, 0) != null);
        // A new user holds 0 points, so row 0 cannot be exchanged.
        assertEquals("0", text(shop, R.id.tv_score));

        row(rv, 0).findViewById(R.id.tv_btn).performClick();
        Dialog fromList = ShadowDialog.getLatestDialog();
        assertTrue(fromList instanceof NoScoreDialog && fromList.isShowing());
        // The dialog takes the place of navigation, and nothing is started from the list.
        assertNull(shadowOf(shop).getNextStartedActivity());

        row(rv, 0).performClick();
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, started(shop)).setup().get();
        waitFor("the item", () -> text(detail, R.id.tv_title_goods).equals("花草茶试饮装"));
        detail.findViewById(R.id.tv_duihuan).performClick();
        Dialog fromDetail = ShadowDialog.getLatestDialog();
        // assertNotSame shows that the detail page raised its own dialog, rather than the list's
        // dialog still being the latest.
        assertNotSame(fromList, fromDetail);
        assertTrue(fromDetail instanceof NoScoreDialog && fromDetail.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void pointsEqualToThePriceOpenTheExchange() {
        String token = Accounts.signUp("13966100005");
        // Five invited friends at 20 each give exactly 100 points, the price of row 0, so equal
        // points are enough to open the exchange from both the list and the detail page.
        Accounts.invite(token, "139661005", 5);
        ScoreShopActivity shop = Robolectric.buildActivity(ScoreShopActivity.class).setup().get();
        RecyclerView rv = shop.findViewById(R.id.rv);
        waitFor("the goods", () -> text(shop, R.id.tv_score).equals("100") && row(rv, 0) != null);

        row(rv, 0).findViewById(R.id.tv_btn).performClick();
        assertEquals(ScoreExchangeActivity.class.getName(), started(shop).getComponent().getClassName());

        row(rv, 0).performClick();
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, started(shop)).setup().get();
        waitFor("the item", () -> text(detail, R.id.tv_title_goods).equals("花草茶试饮装"));
        detail.findViewById(R.id.tv_duihuan).performClick();
        assertEquals(ScoreExchangeActivity.class.getName(), started(detail).getComponent().getClassName());
    }

    @Test
    public void pointsExchangeCompletesAndShowsInTheHistories() {
        String token = Accounts.signUp("13966100003");
        // Six friends give 120 points, and exchanging the 100-point item leaves 20.
        Accounts.invite(token, "139661003", 6);
        // The exchange form needs an address, so one is saved first.
        Accounts.addAddress(token);
        ActivityController<ScoreShopActivity> shopScreen = Robolectric.buildActivity(ScoreShopActivity.class).setup();
        ScoreShopActivity shop = shopScreen.get();
        RecyclerView rv = shop.findViewById(R.id.rv);
        waitFor("the goods", () -> text(shop, R.id.tv_score).equals("120") && row(rv, 0) != null);
        // A points-only item shows just 积分 as its price text.
        assertEquals("积分", text(row(rv, 0), R.id.tv_money));

        row(rv, 0).findViewById(R.id.tv_btn).performClick();
        ScoreExchangeActivity form = Robolectric.buildActivity(ScoreExchangeActivity.class, started(shop)).setup().get();
        waitFor("the default address", () -> !text(form, R.id.tv_name).isEmpty());
        form.findViewById(R.id.bt).performClick();
        ScorePayResultActivity done = Robolectric.buildActivity(ScorePayResultActivity.class, started(form)).setup().get();
        waitFor("the exchanged order", () -> text(done, R.id.tv_title_goods).equals("花草茶试饮装"));
        assertEquals("兑换成功", text(done, R.id.tv_pay));
        assertEquals(20, wallet(token).get("integration").getAsInt());
        // The shop is paused and resumed, and the test then waits for its score to read 20.
        shopScreen.pause().resume();
        waitFor("the shop's points after the exchange", () -> text(shop, R.id.tv_score).equals("20"));

        ScoreHistoryActivity history = Robolectric.buildActivity(ScoreHistoryActivity.class).setup().get();
        RecyclerView orders = history.findViewById(R.id.rv);
        waitFor("the exchange history", () -> row(orders, 0) != null);
        assertEquals("花草茶试饮装", text(row(orders, 0), R.id.tv_title));
        // The history lists one order at -100 and has no second row.
        assertEquals("-100", text(row(orders, 0), R.id.tv_score));
        assertNull(row(orders, 1));

        ScoreDetailListActivity points = Robolectric.buildActivity(ScoreDetailListActivity.class).setup().get();
        ((ViewPager) points.findViewById(R.id.vp)).setCurrentItem(2);
        // Both tab fragments are looked up by class after the pager is moved to item 2.
        RecyclerView spent = list(points, ScorePutFragment.class);
        RecyclerView earned = list(points, ScoreGetFragment.class);
        // Row 5 of the earned list is the sixth entry, one for each invited friend; row 6 being
        // null below shows there are exactly six.
        waitFor("the points history", () -> row(spent, 0) != null && row(earned, 5) != null);
        assertEquals("-100", text(row(spent, 0), R.id.tv_score));
        assertNull(row(spent, 1));
        assertEquals("+20", text(row(earned, 0), R.id.tv_score));
        assertNull(row(earned, 6));
    }

    @Test
    public void exchangeWithCashIsPaidFromTheBalanceOnlyWithMoney() {
        String mobile = "13966100004";
        String token = Accounts.signUp(mobile);
        // Sixteen friends give 320 points; row 1 costs points plus 9.00 cash, and 20 points remain
        // after paying, so its points part is 300.
        Accounts.invite(token, "139661004", 16);
        Accounts.addAddress(token);
        Accounts.setPayPassword(token, mobile, "123456");
        ScoreShopActivity shop = Robolectric.buildActivity(ScoreShopActivity.class).setup().get();
        RecyclerView rv = shop.findViewById(R.id.rv);
        waitFor("the goods", () -> text(shop, R.id.tv_score).equals("320") && row(rv, 1) != null);
        assertEquals("积分+¥ 9.00", text(row(rv, 1), R.id.tv_money));
        row(rv, 1).findViewById(R.id.tv_btn).performClick();
        ScoreExchangeActivity form = Robolectric.buildActivity(ScoreExchangeActivity.class, started(shop)).setup().get();
        waitFor("the default address", () -> !text(form, R.id.tv_name).isEmpty());
        form.findViewById(R.id.bt).performClick();
        Intent cashierIntent = started(form);
        // Only the cash part, 9.00, reaches the cashier as its price.
        assertEquals("9.00", cashierIntent.getStringExtra("price"));
        ScoreOrderPayActivity cashier = Robolectric.buildActivity(ScoreOrderPayActivity.class, cashierIntent).setup().get();

        // Alipay answers unpaid: the result screen says so and nothing is exchanged
        cashier.findViewById(R.id.rl_ali).performClick();
        cashier.findViewById(R.id.bt).performClick();
        Intent aliResult = started(cashier);
        assertEquals(ScorePayResultActivity.class.getName(), aliResult.getComponent().getClassName());
        // The result extra defaults to true here, so false can only come from the Intent, and no
        // exchange order is created.
        assertFalse(aliResult.getBooleanExtra(PayResultActivity.EXTRA_PAY_RESULT, true));
        assertEquals(0, post("lk/app/integralOrder/list", "", token).getAsJsonArray("list").size());

        // from the balance: refused while it is empty, paid once it holds the cash part
        cashier.findViewById(R.id.rl_yue).performClick();
        cashier.findViewById(R.id.bt).performClick();
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.rl_pop_pas).getVisibility());
        EditText password = cashier.findViewById(R.id.password_view);
        password.setText("123456");
        waitFor("the refusal", () -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // The refused payment leaves the points at 320.
        assertEquals(320, wallet(token).get("integration").getAsInt());

        // Crediting exactly 9 covers the cash part, so the balance ends at 0.00.
        AppTestSupport.server().creditBalance(AppTestSupport.server().userId(mobile), 9);
        // The field is cleared and the same password typed again, so the entry is submitted a
        // second time.
        password.setText("");
        password.setText("123456");
        Intent paid = started(cashier);
        assertTrue(paid.getBooleanExtra(PayResultActivity.EXTRA_PAY_RESULT, false));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, wallet(token).get("integration").getAsInt());
        assertEquals("0.00", wallet(token).get("balance").getAsString());
        assertEquals("真丝眼罩", post("lk/app/integralOrder/list", "", token).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("goodsName").getAsString());
    }

    /**
     * Returns the rv of the first fragment of the given class that the activity's fragment manager
     * holds, and fails if there is none.
     */
    private static RecyclerView list(ScoreDetailListActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }
}
