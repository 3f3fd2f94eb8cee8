/*
 * Exercises the sleep and meditation screens against the test server: category tabs with their
 * menus, the more-list, the player, its share sheet, sleep comments and the MV detail header. The
 * list helpers measure and lay out each RecyclerView by hand before reading rows. The texts helper
 * walks nested lists, so one call returns both a menu's titles and its items' titles. Player tests
 * register fake media for each URL with ShadowMediaPlayer and bind a real AudioSleepService first,
 * because the player starts and binds that service and plays through the static
 * LKApplication.sleepMediaPlayer. That static field is cleared before each test so that one test's
 * player cannot carry into the next.
 */
package com.lc.liankangapp.sleep;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.meditation.MeditationActivity;
import com.lc.liankangapp.activity.meditation.MeditationMoreListActivity;
import com.lc.liankangapp.activity.meditation.MeditationPlayerActivity;
import com.lc.liankangapp.activity.mine.SleepTalkListActivity;
import com.lc.liankangapp.activity.sheet.MVSheetDetailActivity;
import com.lc.liankangapp.adapter.QuanziTalkAdapter;
import com.lc.liankangapp.services.AudioSleepService;
import com.lc.liankangapp.view.EnhanceTabLayout;
import com.base.app.common.utils.KVSpUtils;
import com.lc.liankangapp.constant.ConstantHttp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.lc.liankangapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sleep and meditation: categories and menus, the more-list, the player with its service, share, comments. */
@RunWith(RobolectricTestRunner.class)
public class MeditationTest {

    /**
     * Server root URL, read once per test; the file URLs in the extras are checked against it.
     */
    private String base;

    @Before
    public void pointAtServer() {
        base = AppTestSupport.server().baseUrl();
        LKApplication.sleepMediaPlayer = null;
    }

    @Test
    public void categoriesAndMenusOpenMoreListAndPlayer() {
        MeditationActivity screen = Robolectric.buildActivity(MeditationActivity.class).setup().get();
        EnhanceTabLayout tabs = screen.findViewById(R.id.tab_title);
        RecyclerView menus = screen.findViewById(R.id.rv_sleep_list);
        // Menus load from the server, so the test waits for the first category's last menu title
        // before counting tabs.
        waitFor("the first category's menus", () -> texts(menus, R.id.tv_interest_title).contains("舒缓轻音"));
        assertEquals(2, tabs.getTabLayout().getTabCount());
        assertEquals(List.of("自然白噪音", "舒缓轻音"), texts(menus, R.id.tv_interest_title));
        // texts also reaches the items nested in each menu, which is how the item titles of both
        // menus are checked together.
        assertTrue(texts(menus, R.id.tv_sleep_title).containsAll(List.of("雨声", "海浪", "晚风轻音")));

        // Clicking tab 1 replaces the menus with those of the second category, which has a single
        // menu.
        tabs.getTabLayout().getTabAt(1).view.performClick();
        waitFor("the second category's menus", () -> texts(menus, R.id.tv_interest_title).equals(List.of("正念呼吸")));

        row(menus, 0).findViewById(R.id.tv_title_more).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MeditationMoreListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("正念呼吸", more.getStringExtra("title"));
        // The more button passes the menu's title and its sub-category number, 21 here.
        assertEquals(21, more.getIntExtra("secondNum", 0));

        RecyclerView items = row(menus, 0).findViewById(R.id.recy);
        // Tapping the first item of the first menu opens the player with a file URL on the server
        // and a positive id.
        row(items, 0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(MeditationPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").startsWith(base + "files/"));
        assertTrue(play.getIntExtra("id", 0) > 0);
    }

    @Test
    public void moreListShowsTheSubCategoryAndOpensThePlayer() {
        MeditationMoreListActivity screen = Robolectric.buildActivity(MeditationMoreListActivity.class,
                new Intent().putExtra("title", "自然白噪音").putExtra("secondNum", 11)).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_list);
        // Sub-category 11 holds two items, and the test waits for both before checking their
        // order.
        waitFor("the sub-category's items", () -> texts(rv, R.id.tv_sleep_title).size() == 2);
        assertEquals("自然白噪音", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(List.of("雨声", "海浪"), texts(rv, R.id.tv_sleep_title));

        // Row 1 is the second item, so its title, audio URL and background URL are the ones passed
        // to the player.
        row(rv, 1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals("海浪", play.getStringExtra("title"));
        assertEquals(base + "files/sea.wav", play.getStringExtra("url"));
        assertEquals(base + "files/bg-music.png", play.getStringExtra("bgUrl"));
    }

    @Test
    public void playerPlaysThroughTheServiceUpdatesTheBarAndPauses() {
        String url = base + "files/rain.wav";
        // MediaInfo gives this URL a 240000 ms duration and a 100 ms preparation delay; 240000 ms
        // is four minutes, which is the 04:00 the right time label must show.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(240_000, 100));
        // The service is bound before the player is built, so the player's bindService receives
        // this service's binder.
        ServiceController<AudioSleepService> service = bindableService();

        ActivityController<MeditationPlayerActivity> controller = Robolectric.buildActivity(MeditationPlayerActivity.class,
                playerIntent(1, "雨声", url)).setup();
        MeditationPlayerActivity player = controller.get();
        assertEquals(AudioSleepService.class.getName(), shadowOf(player).getNextStartedService().getComponent().getClassName());
        // Idling three seconds passes the 100 ms preparation and lets playback and the seek bar
        // advance, which the progress check of at least 1000 ms relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(LKApplication.sleepMediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(LKApplication.sleepMediaPlayer).getDataSource());
        SeekBar bar = player.findViewById(R.id.sb_audio);
        assertEquals(240_000, bar.getMax());
        assertTrue(bar.getProgress() >= 1000);
        assertEquals("04:00", ((TextView) player.findViewById(R.id.time_right)).getText().toString());
        // view_spread is visible while playing and gone once paused, as the checks below show.
        assertEquals(View.VISIBLE, player.findViewById(R.id.view_spread).getVisibility());

        player.findViewById(R.id.iv_play).performClick();   // pause: the service's player stops too
        assertFalse(LKApplication.sleepMediaPlayer.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.view_spread).getVisibility());
        player.findViewById(R.id.iv_play).performClick();   // and plays on
        assertTrue(LKApplication.sleepMediaPlayer.isPlaying());

        // Tearing down the player clears the static player and stops the service; the service
        // controller was built outside the player, so it is destroyed by hand.
        controller.pause().stop().destroy();
        assertNull(LKApplication.sleepMediaPlayer);
        assertNotNull(shadowOf(player).getNextStoppedService());
        service.destroy();
    }

    @Test
    public void shareSheetOffersTheTargetsAndTellsWhenNoneIsInstalled() {
        // A 4000 ms item with no preparation delay; only the share sheet matters in this test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "files/sea.wav"), new ShadowMediaPlayer.MediaInfo(4000, 0));
        bindableService();
        MeditationPlayerActivity player = Robolectric.buildActivity(MeditationPlayerActivity.class,
                playerIntent(2, "海浪", base + "files/sea.wav")).setup().get();

        player.findViewById(R.id.iv_share).performClick();
        // The sheet is a PopupWindow, so it is found through the application shadow rather than
        // through the view tree.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.lin_share_sina).performClick();
        // No client for the lin_share_sina target is installed, so choosing it shows a toast and
        // closes the sheet.
        assertEquals("您未安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // circle posts open the player without share and comments
        MeditationPlayerActivity bare = Robolectric.buildActivity(MeditationPlayerActivity.class,
                playerIntent(2, "海浪", base + "files/sea.wav").putExtra("showShare", false)).setup().get();
        // With showShare false, both the share icon and the comment icon are gone.
        assertEquals(View.GONE, bare.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.iv_talk).getVisibility());
    }

    @Test
    public void loadingMoreSleepCommentsAddsThePageOnce() {
        AppTestSupport.signUp("13977001006");
        String token = KVSpUtils.decodeString(ConstantHttp.TOKEN);
        // Eleven comments on file 3 make one full page of 10 and one more on the next page.
        for (int i = 0; i < 11; i++) AppTestSupport.post("lk/app/comment/saveComment", "type=3&fileId=3&content=c" + i, token);
        SleepTalkListActivity screen = Robolectric.buildActivity(SleepTalkListActivity.class, new Intent().putExtra("id", "3")).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        waitFor("the first page", () -> rv.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) screen.findViewById(R.id.sm)).autoLoadMore();
        // Idling two seconds lets the load-more request start before the test polls for the second
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the second page", () -> rv.getAdapter().getItemCount() > 10);
        // Exactly 11 means the second page was added once; the same one-item page added twice
        // would give 12.
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void commentOnASleepItemAndDeleteIt() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "files/breath.wav"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        bindableService();
        MeditationPlayerActivity player = Robolectric.buildActivity(MeditationPlayerActivity.class,
                playerIntent(4, "五分钟呼吸", base + "files/breath.wav")).setup().get();
        player.findViewById(R.id.iv_talk).performClick();
        Intent talk = shadowOf(player).getNextStartedActivity();
        // The comment icon opens the sleep comment list, and this Intent is reused for both
        // screens built below.
        assertEquals(SleepTalkListActivity.class.getName(), talk.getComponent().getClassName());

        // not signed in: sending opens the login screen
        SleepTalkListActivity screen = Robolectric.buildActivity(SleepTalkListActivity.class, talk).setup().get();
        assertEquals("评论(0)", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // With no one signed in, sending goes to the login screen.
        screen.findViewById(R.id.tv_talk).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // After signUp, a new screen is built from the same Intent, now with a stored token.
        AppTestSupport.signUp("13977001005");
        screen = Robolectric.buildActivity(SleepTalkListActivity.class, talk).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // The test takes the adapter's click field being set as its sign that the first load has
        // finished.
        waitFor("the first comments", () -> ((QuanziTalkAdapter) rv.getAdapter()).click != null);
        screen.findViewById(R.id.tv_talk).performClick();
        // Sending with an empty field is refused by a toast.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("听着就睡着了");
        screen.findViewById(R.id.tv_talk).performClick();
        waitFor("the new comment", () -> texts(rv, R.id.tv_content).contains("听着就睡着了"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful send clears the input field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());

        // the sleep item now counts one comment, and its author can delete it
        assertEquals(1, commentNumOfItem(4));
        // The new comment is row 0, and its tv_del removes it, bringing the item's count back to
        // 0.
        row(rv, 0).findViewById(R.id.tv_del).performClick();
        waitFor("the comment removed", () -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, commentNumOfItem(4));
    }

    @Test
    public void mvDetailHeaderShowsTheOpenedVideo() {
        MVSheetDetailActivity mv = Robolectric.buildActivity(MVSheetDetailActivity.class, new Intent().putExtra("id", 2)).setup().get();
        TextView title = mv.findViewById(R.id.tv_mv_title);
        // The title is filled in after the server replies, so the test waits for any text before
        // comparing.
        waitFor("the video", () -> title.getText().length() > 0);
        assertEquals("林中小屋", title.getText().toString()); // the album's second video, not its first
    }

    // ------------------------------------------------------------------ helpers

    /** The sleep service, created as the system would and handed to the player's bindService. */
    private static ServiceController<AudioSleepService> bindableService() {
        // A new player answers getDuration with 0 before it has a source, as the platform does;
        // the shadow would dereference its missing media info there.
        DataSource none = DataSource.toDataSource("none");
        ShadowMediaPlayer.addMediaInfo(none, new ShadowMediaPlayer.MediaInfo(0, 0));
        // Every MediaPlayer created from here on starts IDLE on the none source, so getDuration
        // returns 0 until the service sets a real URL.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.doSetDataSource(none);
            shadow.setState(ShadowMediaPlayer.State.IDLE);
        });
        // The service is created through Robolectric and its binder is registered for its
        // ComponentName, so a bindService from the player connects to this instance; callers
        // destroy the returned controller themselves.
        ServiceController<AudioSleepService> service = Robolectric.buildService(AudioSleepService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioSleepService.class),
                service.get().onBind(new Intent()));
        return service;
    }

    /** The extras the menu and more-list rows put on the player's Intent. */
    private Intent playerIntent(int id, String title, String url) {
        // The cover image, the num of "0" and the background URL are fixed; only id, title and url
        // vary between tests.
        return new Intent(RuntimeEnvironment.getApplication(), MeditationPlayerActivity.class)
                .putExtra("id", id).putExtra("img", base + "files/sleep1.png").putExtra("title", title)
                .putExtra("url", url).putExtra("num", "0").putExtra("bgUrl", base + "files/bg-music.png");
    }

    /** The comment count the sleep list reports for item 4 (sub-category 21), as the menus show it. */
    private static int commentNumOfItem(int id) {
        // Reads only the first page of 10 records of sub-category 21, so an item beyond that page,
        // or a missing one, ends in the AssertionError below.
        JsonObject reply = AppTestSupport.post("lk/app/sleep/getSleepList", "secondNum=21&current=1&limit=10");
        for (com.google.gson.JsonElement item : reply.getAsJsonObject("page").getAsJsonArray("records")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject().get("commentNum").getAsInt();
            }
        }
        throw new AssertionError("no sleep item " + id);
    }

    /**
     * RecyclerView creates row views only during layout, so the list is laid out first; i counts
     * laid-out children, and getChildAt returns null past the last one.
     */
    static View row(RecyclerView rv, int i) {
        layout(rv);
        return rv.getChildAt(i);
    }

    /** The texts of every view with this id under the list's rows, nested lists included, in order. */
    static List<String> texts(RecyclerView rv, int id) {
        layout(rv);
        List<String> out = new ArrayList<>();
        collect(rv, id, out);
        return out;
    }

    /**
     * Walks depth-first in view order, adding a matching TextView before its children and laying
     * out each nested RecyclerView so its rows exist; a menu row, for example, yields its
     * tv_interest_title and then each item's tv_sleep_title.
     */
    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            if (g instanceof RecyclerView) {
                layout((RecyclerView) g);
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /**
     * Width is fixed at 1080, while height is measured at most 1920 and laid out at least 1920, so
     * a list measuring 600 still gets 1920 px and can show rows that arrive later.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
    }
}
