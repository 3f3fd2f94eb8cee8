/*
 * Robolectric tests that walk the wallet screens against the test server from AppTestSupport, each
 * signing up its own mobile number so balances, records and passwords set in one test stay out of
 * the others. Money is credited on the server side, then screens are built, clicked and read, and
 * the outcome is checked both in the views and in the server's JSON answers. A screen opened by
 * another is rebuilt from the Intent that screen started (Accounts.started). Checks that wait on a
 * server answer go through waitFor with a label, while refusals made before any request are
 * asserted at once.
 */
package com.lc.liankangapp.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.mine.MineMoneyActivity;
import com.lc.liankangapp.activity.mine.MineMoneyHaveActivity;
import com.lc.liankangapp.activity.mine.MinePayChangePasActivity;
import com.lc.liankangapp.activity.mine.MineVipActivity;
import com.lc.liankangapp.activity.mine.RechargeActivity;
import com.lc.liankangapp.activity.mine.list.MoneyRecordActivity;
import com.lc.liankangapp.activity.shop.OrderPayActivity;
import com.lc.liankangapp.activity.shop.PayResultYueActivity;
import com.lc.liankangapp.fragment.mine.RecordFourFragment;
import com.lc.liankangapp.fragment.mine.RecordOneFragment;
import com.lc.liankangapp.fragment.mine.RecordThreeFragment;
import com.lc.liankangapp.fragment.mine.RecordTwoFragment;
import com.lc.liankangapp.sanfang.PayResultActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.lc.liankangapp.AppTestSupport.post;
import static com.lc.liankangapp.AppTestSupport.waitFor;
import static com.lc.liankangapp.wallet.Accounts.row;
import static com.lc.liankangapp.wallet.Accounts.started;
import static com.lc.liankangapp.wallet.Accounts.text;
import static com.lc.liankangapp.wallet.Accounts.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The wallet: balance, recharge, balance records, the payment password and buying VIP. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs before every test, so each test's Accounts and post calls have the server from
     * AppTestSupport.server() available.
     */
    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    @Test
    public void walletShowsTheBalanceAndRechargeWithWeChatOrAlipayPaysNothing() {
        String mobile = "13966200001";
        String token = Accounts.signUp(mobile);
        // A credit of 50 must show as "50.00" with two decimals on both the wallet and the balance
        // screen, while the score below shows "0".
        AppTestSupport.server().creditBalance(AppTestSupport.server().userId(mobile), 50);
        MineMoneyActivity wallet = Robolectric.buildActivity(MineMoneyActivity.class).setup().get();
        waitFor("the wallet", () -> text(wallet, R.id.tv_money).equals("50.00"));
        assertEquals("0", text(wallet, R.id.tv_score));
        MineMoneyHaveActivity balance = Robolectric.buildActivity(MineMoneyHaveActivity.class).setup().get();
        waitFor("the balance", () -> text(balance, R.id.tv_money).equals("50.00"));

        // The click only starts RechargeActivity; the test builds that screen itself from the
        // Intent the click started.
        balance.findViewById(R.id.btn).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, started(balance)).setup().get();
        // With no amount typed, the button is refused with a toast and nothing is started.
        recharge.findViewById(R.id.btn).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.tv_money)).setText("100");
        recharge.findViewById(R.id.rl_two).performClick();
        recharge.findViewById(R.id.btn).performClick();
        // The Alipay stub answers resultStatus "4000", so the recharge opens PayResultActivity
        // with a false pay result.
        Intent aliResult = started(recharge);
        assertEquals(PayResultActivity.class.getName(), aliResult.getComponent().getClassName());
        assertFalse(aliResult.getBooleanExtra(PayResultActivity.EXTRA_PAY_RESULT, true));

        recharge.findViewById(R.id.rl_one).performClick();
        recharge.findViewById(R.id.btn).performClick();
        waitFor("the WeChat request", recharge::isFinishing);
        // After the WeChat attempt the server balance is still the 50 credited above, so neither
        // payment route added money.
        assertEquals("50.00", wallet(token).get("balance").getAsString());
    }

    @Test
    public void balanceRecordsAreSplitByKind() {
        String mobile = "13966200002";
        String token = Accounts.signUp(mobile);
        // 98 is credited so the balance covers the VIP order paid from the balance below; that
        // payment then shows as "-98.00".
        AppTestSupport.server().creditBalance(AppTestSupport.server().userId(mobile), 98);
        Accounts.setPayPassword(token, mobile, "123456");
        JsonObject order = post("lk/app/order/saveVipOrder", "", token).getAsJsonObject("order");
        post("lk/app/wallet/balancePay", "orderNo=" + order.get("orderNo").getAsString() + "&tradersPassword=123456&actualCost="
                + order.get("orderPrice").getAsString(), token);

        // Tabs one and two are looked up straight away because a ViewPager keeps the page next to
        // the current one alive by default; tabs three and four only exist after setCurrentItem
        // selects them.
        MoneyRecordActivity records = Robolectric.buildActivity(MoneyRecordActivity.class).setup().get();
        RecyclerView all = page(records, RecordOneFragment.class).findViewById(R.id.rv_recycler_view);
        RecyclerView recharges = page(records, RecordTwoFragment.class).findViewById(R.id.rv);
        // The all tab lists the newest entry first: the VIP purchase at row 0, the credit at row
        // 1, which counts as a recharge.
        waitFor("the records", () -> row(all, 1) != null && row(recharges, 0) != null);
        assertEquals("购买会员", text(row(all, 0), R.id.tv_name));
        assertEquals("充值", text(row(all, 1), R.id.tv_name));
        assertEquals("+98.00", text(row(recharges, 0), R.id.tv_money));
        // Only one recharge was made, so the recharge tab has no second row.
        assertNull(row(recharges, 1));

        ViewPager vp = records.findViewById(R.id.vp);
        vp.setCurrentItem(2);
        RecyclerView spending = page(records, RecordThreeFragment.class).findViewById(R.id.rv);
        waitFor("the spending", () -> row(spending, 0) != null);
        assertEquals("-98.00", text(row(spending, 0), R.id.tv_money));
        assertNull(row(spending, 1));
        vp.setCurrentItem(3);
        View refunds = page(records, RecordFourFragment.class);
        // The refund tab has no entries, so it shows its empty layout instead of rows.
        waitFor("the empty refunds tab", () -> refunds.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertNull(row(refunds.findViewById(R.id.rv_recycler_view), 0));

        // the month filter: the dialog's first month is January, and every tab then lists that month only
        records.findViewById(R.id.tv_time).performClick();
        // Confirming without moving the picker takes its first month, January.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_sure).performClick();
        assertEquals("1月", text(records, R.id.tv_time));
        // The spending was made today, so under January it lists only when the test runs in
        // January; in any other month the wait lasts until the row is gone.
        boolean january = LocalDate.now().getMonthValue() == 1;
        waitFor("January's spending", () -> (row(spending, 0) != null) == january);
    }

    @Test
    public void payPasswordIsSetWithTheSmsCode() {
        String mobile = "13966200003";
        String token = Accounts.signUp(mobile);
        MinePayChangePasActivity screen = Robolectric.buildActivity(MinePayChangePasActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_tel)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_pas_new)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_pas_new_two)).setText("654321");
        // Mismatched passwords are refused on the screen, so the toast is there without waiting.
        screen.findViewById(R.id.bt_next).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_pas_new_two)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_vf)).setText("1234567");
        screen.findViewById(R.id.bt_next).performClick();
        // The second toast is the server refusing the seven-digit code; the screen stays open and
        // hasPwd stays 0.
        waitFor("the wrong code refused", () -> ShadowToast.shownToastCount() == 2);
        assertFalse(screen.isFinishing());
        assertEquals(0, post("lk/app/wallet/hasTradersPassword", "", token).get("hasPwd").getAsInt());

        // The code is read from the server's own answer for this mobile, so the test need not
        // receive an SMS.
        String sms = post("lk/app/getVerifiCode", "mobile=" + mobile + "&type=3")
                .getAsJsonObject("apiRegistModel").get("verifiCode").getAsString();
        ((EditText) screen.findViewById(R.id.et_vf)).setText(sms);
        screen.findViewById(R.id.bt_next).performClick();
        // A right code saves the password and closes the screen with a success toast, after which
        // hasPwd is 1.
        waitFor("the password saved", screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, post("lk/app/wallet/hasTradersPassword", "", token).get("hasPwd").getAsInt());
    }

    @Test
    public void vipIsBoughtFromTheBalanceOnlyWithTheRightPasswordAndEnoughMoney() {
        String mobile = "13966200004";
        String token = Accounts.signUp(mobile);
        // The password exists but the balance is still zero, which the failure below depends on.
        Accounts.setPayPassword(token, mobile, "123456");
        MineVipActivity vip = Robolectric.buildActivity(MineVipActivity.class).setup().get();
        // Before buying, the button offers recharging to become a member.
        waitFor("the VIP state", () -> text(vip, R.id.btn).equals("充值成为会员"));
        vip.findViewById(R.id.btn).performClick();
        OrderPayActivity cashier = Robolectric.buildActivity(OrderPayActivity.class, started(vip)).setup().get();

        cashier.findViewById(R.id.rl_ali).performClick();
        cashier.findViewById(R.id.bt).performClick();
        // As with recharge, the Alipay stub makes the cashier start its result screen with a false
        // pay result.
        assertFalse(started(cashier).getBooleanExtra(PayResultActivity.EXTRA_PAY_RESULT, true));

        cashier.findViewById(R.id.rl_yue).performClick();
        cashier.findViewById(R.id.bt).performClick();
        // Choosing the balance and pressing pay opens the password pop-up instead of paying.
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.rl_pop_pas).getVisibility());
        EditText password = cashier.findViewById(R.id.password_view);
        // No button is pressed: typing the six digits is what sends the payment.
        password.setText("111111");
        waitFor("the wrong password", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("123456");
        // The right password gets past the check but is refused for the zero balance, and the vip
        // value from getVIPInfo stays 1.
        waitFor("the empty balance", () -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, post("lk/app/user/getVIPInfo", "", token).getAsJsonObject("vip").get("vip").getAsInt());

        AppTestSupport.server().creditBalance(AppTestSupport.server().userId(mobile), 98);
        // The field is cleared first so the same six digits are entered afresh and trigger a
        // second payment.
        password.setText("");
        password.setText("123456");
        assertEquals(PayResultYueActivity.class.getName(), started(cashier).getComponent().getClassName());
        // The 98 credited exactly covers the price, so the balance ends at "0.00".
        assertEquals("0.00", wallet(token).get("balance").getAsString());
        MineVipActivity member = Robolectric.buildActivity(MineVipActivity.class).setup().get();
        waitFor("the membership", () -> text(member, R.id.btn).equals("立即续费"));
        // A bought membership shows renewal on the button and an expiry date whose year begins
        // with "20".
        assertTrue(text(member, R.id.tv_info_two).startsWith("会员到期时间：20"));
    }

    /**
     * Returns the root view of the first fragment of that class in the activity's fragment
     * manager; a tab the ViewPager has not created yet is not found and fails with its class name.
     */
    private static View page(MoneyRecordActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }
}
