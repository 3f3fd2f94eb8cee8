/*
 * Drives HomePageActivity's home tab and the screens its items open, against the test server's
 * seeded content. homeRows() builds the home activity and waits for HomeFragment's six rows;
 * inner() and row() then reach a row's nested list and its item views, and titles() reads the
 * track titles an adapter holds. Clicks are checked by the intent they start, taken with
 * Listening.started, and that intent is rebuilt into a real activity whenever the next screen must
 * be driven too. Tests that need a session call AppTestSupport.signUp with a fixed number first.
 */
package com.lc.liankangapp.audio;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.utils.KVSpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.CommonWebActivity;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.home.NewsListActivity;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.sheet.AudioActivity;
import com.lc.liankangapp.activity.sheet.MVSheetDetailActivity;
import com.lc.liankangapp.activity.sheet.MvMoreListActivity;
import com.lc.liankangapp.activity.sheet.ScreenLableActivity;
import com.lc.liankangapp.activity.sheet.SongSheetActivity;
import com.lc.liankangapp.activity.sheet.SongSheetDetailActivity;
import com.lc.liankangapp.activity.shop.ShopDetailActivity;
import com.lc.liankangapp.fragment.HomeFragment;
import com.lc.liankangapp.fragment.sheet.VoiceContentListFragment;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.mvp.bean.VoiceListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.lc.liankangapp.AppTestSupport.waitFor;
import static com.lc.liankangapp.audio.Listening.row;
import static com.lc.liankangapp.audio.Listening.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and what it leads to: rows, change batch, popup ad, links, grid, videos, playlists, news. */
@RunWith(RobolectricTestRunner.class)
public class HomeDiscoveryTest {
    /**
     * The fixed mobile used by signUp in the tests that need a login.
     */
    private static final String ME = "13920240002";
    /**
     * Set by homeRows and used afterwards for toasts, started intents and string resources; a
     * second homeRows call replaces it.
     */
    private HomePageActivity home;

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
    }

    /** The home tab as the app shows it, once its six rows have arrived. */
    private RecyclerView homeRows() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        RecyclerView rows = Listening.page(home, HomeFragment.class).findViewById(R.id.rv_list);
        // The fragment loads its rows asynchronously, so the test waits until all six are in the
        // adapter.
        waitFor("the home rows", () -> rows.getAdapter().getItemCount() == 6);
        return rows;
    }

    /** A home row's inner list (0 banner, 1 hot, 2 playlists, 3 videos, 4 guess, 5 selected). */
    private static RecyclerView inner(RecyclerView rows, int index, int id) {
        return row(rows, index).findViewById(id);
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Each item is cast to AudioBaseData, so this only suits adapters that hold tracks.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((AudioBaseData) o).getTitle());
        return out;
    }

    @Test
    public void homeShowsItsRowsAndAHotTrackOpensThePlayer() {
        RecyclerView rows = homeRows();
        assertEquals("热门推荐", ((TextView) row(rows, 1).findViewById(R.id.tv_title)).getText().toString());
        RecyclerView hot = inner(rows, 1, R.id.rv_song_list);
        // The hot row shows three tracks.
        assertEquals(3, hot.getAdapter().getItemCount());
        waitFor("the show-downloads flag", () -> KVSpUtils.decodeBoolean("isShwoDown"));

        row(hot, 0).performClick();

        Intent play = started(AudioActivity.class);
        List<AudioBaseData> list = ((VoiceListBean) play.getSerializableExtra("audioList")).getRecords();
        assertEquals(3, list.size());
        assertEquals(titles(hot).get(0), list.get(0).getTitle());
        // The player gets the row's three tracks, with the clicked first track's id as playId.
        assertEquals(list.get(0).getId(), play.getIntExtra("playId", -1));
    }

    @Test
    public void membersOnlyTrackIsRefusedToOthers() {
        RecyclerView selected = inner(homeRows(), 5, R.id.rv_song_list);
        List<?> data = ((BaseQuickAdapter<?, ?>) selected.getAdapter()).getData();
        int vipOnly = -1;
        // privileges 0 marks the members-only track; the last one found is kept, and if there is
        // none the index stays -1.
        for (int i = 0; i < data.size(); i++) if (((AudioBaseData) data.get(i)).privileges == 0) vipOnly = i;

        row(selected, vipOnly).performClick();

        assertEquals(home.getString(R.string.is_vip), ShadowToast.getTextOfLatestToast());
        // Drains every intent the home screen started and checks that none targets the player; an
        // intent with no component counts as "".
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotEquals(AudioActivity.class.getName(), i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
    }

    @Test
    public void loadMoreShowsEverySelectedTrackOnce() {
        RecyclerView rows = homeRows();
        // The number of selected tracks before loading more, used to detect the next page.
        int first = titles(inner(rows, 5, R.id.rv_song_list)).size();
        ((SmartRefreshLayout) Listening.page(home, HomeFragment.class).findViewById(R.id.refreshLayout)).autoLoadMore();
        // Idles the main looper for two seconds so the triggered load runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        waitFor("the next page", () -> titles(inner(rows, 5, R.id.rv_song_list)).size() > first);
        List<String> shown = titles(inner(rows, 5, R.id.rv_song_list));
        assertEquals(21, shown.size()); // the seed's 21 tracks, in order
        // Index 10 is the eleventh track in the seed order.
        assertEquals("安睡轻音 11", shown.get(10));
    }

    @Test
    public void changeBatchShowsOtherHotTracks() {
        RecyclerView rows = homeRows();
        List<String> before = titles(inner(rows, 1, R.id.rv_song_list));

        // The change button sits in the hot row itself.
        row(rows, 1).findViewById(R.id.tv_change).performClick();

        waitFor("another batch", () -> !titles(inner(rows, 1, R.id.rv_song_list)).equals(before));
    }

    @Test
    public void popupAdShowsOnceAndOpensTheGoods() {
        KVSpUtils.encode("isFirst", true); // as the splash stores it when the agreement is accepted
        homeRows();
        // The popup ad appears as the topmost window above the home screen.
        View ad = Listening.topWindow();
        ad.findViewById(R.id.iv_background_close).performClick();

        Intent goods = started(ShopDetailActivity.class);
        // Tapping the ad opens goods id "1" and dismisses the popup.
        assertEquals("1", goods.getStringExtra("id"));
        assertFalse(ad.isShown());
        homeRows();
        // A second home screen shows no popup: its own decor view is the top window.
        assertEquals(home.getWindow().getDecorView(), Listening.topWindow());
    }

    @Test
    public void bannerAdAndFunctionGrid() {
        RecyclerView rows = homeRows();
        View top = row(rows, 0);
        // The banner's first child is its ViewPager, and the first page is clicked.
        ViewGroup banner = (ViewGroup) ((ViewGroup) top.findViewById(R.id.xbanner)).getChildAt(0);
        ((ViewPager) banner).getChildAt(0).performClick();
        assertTrue(started(CommonWebActivity.class).getStringExtra("url").startsWith("http://share.example/activity/"));
        top.findViewById(R.id.iv_head_ad).performClick();
        assertEquals("http://share.example/ad/1.html", started(CommonWebActivity.class).getStringExtra("url"));

        RecyclerView grid = top.findViewById(R.id.rv_function);
        // Grid item 4 opens the news list.
        row(grid, 4).performClick();
        started(NewsListActivity.class);
        row(grid, 0).performClick(); // videos need a login
        started(LoginActivity.class);
        AppTestSupport.signUp(ME);
        // After signing up, the same item opens the video list instead of login.
        row(grid, 0).performClick();
        started(MvMoreListActivity.class);
    }

    @Test
    public void videoListFiltersByStyle() {
        MvMoreListActivity videos = Robolectric.buildActivity(MvMoreListActivity.class).setup().get();
        RecyclerView rv = videos.findViewById(R.id.rv_list);
        // Three videos are listed before any filter.
        waitFor("the videos", () -> rv.getAdapter().getItemCount() == 3);

        videos.findViewById(R.id.tv_right).performClick();
        // The filter button starts the style screen, which is rebuilt from that intent.
        Intent pick = started(ScreenLableActivity.class);
        ScreenLableActivity screen = Robolectric.buildActivity(ScreenLableActivity.class, pick).setup().get();
        RecyclerView groups = screen.findViewById(R.id.rv_list);
        // Two style groups; the second group's labels hold the style being picked.
        waitFor("the styles", () -> groups.getAdapter().getItemCount() == 2);
        RecyclerView labels = row(groups, 1).findViewById(R.id.rv_sixin_lable);
        row(labels, 1).findViewById(R.id.tv_type).performClick(); // 鸟鸣 (201), after "all"
        screen.findViewById(R.id.tv_sure_bt).performClick();
        // Confirming returns result code 1002.
        assertEquals(1002, shadowOf(screen).getResultCode());
        // The result is delivered back to the video list together with the intent that opened the
        // style screen.
        shadowOf(videos).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        waitFor("the filtered videos", () -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        // The single remaining video passes id 1 to its detail screen.
        assertEquals(1, started(MVSheetDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void mvDetailShowsTheAlbumAndSubscribes() {
        AppTestSupport.signUp(ME);
        MVSheetDetailActivity mv = Robolectric.buildActivity(MVSheetDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        // The follow view exists only once the album has loaded.
        waitFor("the album", () -> mv.findViewById(R.id.tv_album_follow) != null);
        TextView follow = mv.findViewById(R.id.tv_album_follow);
        assertEquals("湖边日落", ((TextView) mv.findViewById(R.id.tv_mv_title)).getText().toString());
        // Before subscribing, the button shows the free-collection text.
        assertEquals(mv.getString(R.string.free_collection), follow.getText().toString());

        follow.performClick();

        waitFor("subscribed", () -> !follow.getText().toString().equals(mv.getString(R.string.free_collection)));
        // The server now reports the album as subscribed (cFlag 1).
        assertEquals(1, Listening.asMe("lk/app/video/getVideoById", "id=1").getAsJsonObject("album").get("cFlag").getAsInt());
    }

    @Test
    public void playlistsOpenTheirDetailWithTracksAndSubscribe() {
        AppTestSupport.signUp(ME);
        SongSheetActivity sheets = Robolectric.buildActivity(SongSheetActivity.class).setup().get();
        RecyclerView rv = sheets.findViewById(R.id.rv_list);
        waitFor("the playlists", () -> rv.getAdapter().getItemCount() == 3);
        row(rv, 1).performClick();
        Intent open = started(SongSheetDetailActivity.class);
        // The second playlist carries sheetId 2.
        assertEquals(2, open.getIntExtra("sheetId", 0));

        SongSheetDetailActivity detail = Robolectric.buildActivity(SongSheetDetailActivity.class, open).setup().get();
        waitFor("the playlist", () -> "自然之声".equals(((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString()));
        // The track list view appears only after its data arrives.
        waitFor("its tracks", () -> detail.findViewById(R.id.rv) != null);
        RecyclerView shown = detail.findViewById(R.id.rv);
        assertEquals(2, shown.getAdapter().getItemCount());
        row(shown, 0).findViewById(R.id.tv_voice_name).performClick();
        Intent play = started(AudioActivity.class);
        // Tapping a track name hands the playlist's two tracks to the player.
        assertEquals(2, ((VoiceListBean) play.getSerializableExtra("audioList")).getRecords().size());
        // Storage permissions are granted before the download tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        row(shown, 1).findViewById(R.id.iv_voice_down).performClick(); // Aria takes it: the row is kept
        // The kept row's albumId is 2, the same as the opened sheetId.
        assertEquals(2, LitePal.findAll(AudioBaseData.class).get(0).albumId);

        TextView subscribe = detail.findViewById(R.id.tv_dingyue_bt);
        String free = detail.getString(R.string.free_collection);
        assertEquals(free, subscribe.getText().toString());
        subscribe.performClick();
        waitFor("subscribed", () -> !subscribe.getText().toString().equals(free));
        // The playlist now appears among the user's collected playlists on the server.
        assertTrue(Listening.asMe("lk/app/playlist/getMyCollectPlay", "current=1&limit=20").toString().contains("自然之声"));

        ((ViewPager) detail.findViewById(R.id.vp_sheet)).setCurrentItem(2);
        // Page 2 of the pager holds the comments fragment, found through Listening.page.
        View comments = Listening.page(detail, VoiceContentListFragment.class);
        ((EditText) comments.findViewById(R.id.et_comments)).setText("很好听");
        comments.findViewById(R.id.tv_comment_publish).performClick();
        RecyclerView talk = comments.findViewById(R.id.recyclerView);
        // The published comment becomes the only row.
        waitFor("the comment", () -> talk.getAdapter().getItemCount() == 1);
        row(talk, 0).performClick();
        // Tapping the comment opens the same playlist's detail again.
        assertEquals(2, started(SongSheetDetailActivity.class).getIntExtra("sheetId", 0));
    }

    @Test
    public void newsOpensInTheWebScreen() {
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView rv = news.findViewById(R.id.rv_list);
        waitFor("the news", () -> rv.getAdapter().getItemCount() > 0);

        row(rv, 0).performClick();

        Intent web = started(CommonWebActivity.class);
        // The first news item opens its share URL in the web screen.
        assertEquals("http://share.example/news/1.html", web.getStringExtra("url"));
        // A non-empty title is also passed along.
        assertNotEquals("", web.getStringExtra("title"));
    }
}
