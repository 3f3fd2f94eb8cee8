/*
 * Drives the splash, the agreement dialog and the home screen under Robolectric, with each test
 * first pointing the app at the shared test server. Screens are built with
 * buildActivity(...).setup(). Whatever a screen starts is read back from its shadow's
 * started-activity queue rather than launched, so each check sees the exact intent that screen
 * produced.
 */
package com.lc.liankangapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.lc.liankangapp.activity.FlashActivity;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.view.AgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash with the agreement on first run, then the four home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test because server() also resets the host URLs, which a test that points
     * the app elsewhere leaves changed.
     */
    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    @Test
    public void firstRunShowsAgreementAndAcceptingOpensHome() {
        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());
        String page = shadowOf((WebView) dialog.findViewById(R.id.wv_context)).getLastLoadedUrl();
        // The dialog's page is loaded from the same host. The expected value is therefore the
        // server's base URL followed by lk/ysty.html.
        assertEquals(AppTestSupport.server().baseUrl() + "lk/ysty.html", page);

        dialog.findViewById(R.id.dialog_right_txt).performClick();
        // Advancing the main looper's clock four seconds runs the work the splash has queued, so
        // the home intent is there to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        // accepted once: the next start goes straight on
        FlashActivity again = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The second splash shows no new dialog, since the latest one is still the first. The
        // acceptance is remembered between starts.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_txt).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listenTabWithoutLoginOpensLoginAndStays() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.vp_page);
        assertEquals(4, pages.getAdapter().getCount());

        ((RadioButton) home.findViewById(R.id.rb_listen)).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Starting login does not switch tabs: the pager stays on page 0 and the checked button
        // returns to rb_find.
        assertEquals(0, pages.getCurrentItem());
        assertEquals(R.id.rb_find, ((RadioGroup) home.findViewById(R.id.navigation)).getCheckedRadioButtonId());
    }
}
