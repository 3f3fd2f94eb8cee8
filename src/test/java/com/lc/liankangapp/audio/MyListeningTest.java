/*
 * Drives the signed-in listen screens the way a user would and then checks the result twice: once
 * in what the app starts or shows, and once by asking the server directly through Listening.asMe.
 * Each test first builds its data on the server (playlists, collections, play history) or in
 * LitePal (downloads). It then builds an activity with Robolectric and polls with waitFor until
 * the app's asynchronous loads fill the RecyclerViews. Rows are reached through Listening.row,
 * which lays the list out tall enough to bind every row. Listening.started checks a launched
 * Intent but does not run it, so tests that need the next screen build it from that Intent.
 */
package com.lc.liankangapp.audio;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.ui.widget.EmptyLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.mylisten.DownSheetListActivity;
import com.lc.liankangapp.activity.mylisten.DownloadActivity;
import com.lc.liankangapp.activity.mylisten.EditListenSheetActivity;
import com.lc.liankangapp.activity.mylisten.EditSearchActivity;
import com.lc.liankangapp.activity.mylisten.ListenSheetActivity;
import com.lc.liankangapp.activity.mylisten.MyLikeSongActivity;
import com.lc.liankangapp.activity.mylisten.PlayHistoryActivity;
import com.lc.liankangapp.activity.sheet.AudioActivity;
import com.lc.liankangapp.fragment.FindFragment;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.mvp.bean.VoiceListBean;
import com.lc.liankangapp.view.EnhanceTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lc.liankangapp.AppTestSupport.waitFor;
import static com.lc.liankangapp.audio.Listening.asMe;
import static com.lc.liankangapp.audio.Listening.row;
import static com.lc.liankangapp.audio.Listening.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The listen tab, signed in: hot list, my playlists (create, open, edit, add), play history, downloads. */
@RunWith(RobolectricTestRunner.class)
public class MyListeningTest {
    /**
     * The account every test runs as; signUp registers it before each test, so the token that asMe
     * sends belongs to this user.
     */
    private static final String ME = "13920240003";

    @Before
    public void signedIn() {
        // Called before signUp and only for its effect; the same AppTestSupport.server() also
        // supplies the baseUrl that asMe builds its requests on.
        AppTestSupport.server();
        AppTestSupport.signUp(ME);
    }

    private static int count(RecyclerView rv) {
        // Throws if no adapter is attached yet; the waitFor predicates call this repeatedly until
        // a load has filled the adapter.
        return rv.getAdapter().getItemCount();
    }

    /** The position of the row whose text view shows the given text, or -1. */
    private static int find(RecyclerView rv, int id, String shown) {
        // Each step calls row, which measures and lays out the whole list again; the first
        // matching position wins, so a duplicate title further down is never reported.
        for (int i = 0; i < count(rv); i++) if (text(row(rv, i), id).equals(shown)) return i;
        return -1;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A playlist of mine with these tracks, made through the server. */
    private static String myPlaylist(String title, String trackIds) {
        // The save call returns nothing the code reads, so the new playlist's id is looked up by
        // title among the first 50 of mine, and the last record with that title wins.
        asMe("lk/app/playlist/saveMyPlayList", "title=" + title);
        // Stays empty if no record matches, and the batch add is then sent with an empty playId.
        String id = "";
        for (JsonElement p : asMe("lk/app/playlist/getMyPlayList", "current=1&limit=50").getAsJsonObject("page").getAsJsonArray("records")) {
            if (p.getAsJsonObject().get("title").getAsString().equals(title)) id = p.getAsJsonObject().get("id").getAsString();
        }
        // trackIds is a comma list as the server takes it, e.g. "3,4" adds tracks 3 and 4 in one
        // request.
        asMe("lk/app/playlist/addVoiceToPlayListBatch", "playId=" + id + "&ids=" + trackIds);
        return id;
    }

    private static JsonArray tracksOf(String playlistId) {
        // "vocieList" is the field name the server's JSON uses.
        return asMe("lk/app/playlist/getMyPlayListInfo", "id=" + playlistId).getAsJsonObject("playList").getAsJsonArray("vocieList");
    }

    @Test
    public void listenTabShowsHotTracksAndPlaysOne() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.rb_listen).performClick();
        RecyclerView hot = Listening.page(home, FindFragment.class).findViewById(R.id.recycler_view);
        waitFor("the hot tracks", () -> count(hot) == 20); // a page of the seed's 21

        // Tapping a hot row plays that track on its own: the list handed to AudioActivity holds
        // one record, and playId is that record's id.
        row(hot, 0).performClick();

        Intent play = started(AudioActivity.class);
        VoiceListBean one = (VoiceListBean) play.getSerializableExtra("audioList");
        assertEquals(1, one.getRecords().size());
        assertEquals(one.getRecords().get(0).getId(), play.getIntExtra("playId", -1));
    }

    @Test
    public void createAPlaylistAndSeeCollectedOnes() throws InterruptedException {
        // Collected on the server before the screen opens, so the second tab later shows exactly
        // this one playlist.
        asMe("lk/app/playlist/collections", "cFlag=0&id=1");
        ListenSheetActivity sheets = Robolectric.buildActivity(ListenSheetActivity.class).setup().get();
        RecyclerView rv = sheets.findViewById(R.id.rv_list);
        EmptyLayout empty = sheets.findViewById(R.id.empty_layout);
        // The EmptyLayout leaves state 0 only once the first load has ended, whether with rows or
        // with an empty state.
        waitFor("my playlists", () -> empty.getErrorState() != 0);

        sheets.findViewById(R.id.tv_right).performClick();
        Listening.topWindow().findViewById(R.id.tv_sure).performClick();
        // An empty title is refused with a toast, and the popup's confirm button is still usable
        // afterwards.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        Thread.sleep(850); // the button ignores a second tap within 800 ms
        sheets.findViewById(R.id.tv_right).performClick();
        View window = Listening.topWindow();
        ((EditText) window.findViewById(R.id.et_sheet_name)).setText("  午后小憩  ");
        window.findViewById(R.id.tv_sure).performClick();

        // The title was typed with surrounding spaces but is found without them, so the stored
        // title is trimmed.
        waitFor("the new playlist", () -> find(rv, R.id.tv_sheet_name, "午后小憩") >= 0);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        row(rv, find(rv, R.id.tv_sheet_name, "午后小憩")).performClick();
        Intent open = started(MyLikeSongActivity.class);
        // flg 0 marks a playlist of my own; the next test opens MyLikeSongActivity with the same
        // value.
        assertEquals(0, open.getIntExtra("flg", -1));

        TabLayout tabs = ((EnhanceTabLayout) sheets.findViewById(R.id.tab_title)).getTabLayout();
        tabs.getTabAt(1).select();
        waitFor("the collected playlist", () -> count(rv) == 1 && find(rv, R.id.tv_sheet_name, "睡前故事精选") == 0);
        // The create button is hidden on the collected tab.
        assertEquals(View.GONE, sheets.findViewById(R.id.tv_right).getVisibility());
    }

    @Test
    public void myPlaylistPlaysATrackAndOpensTheEditor() {
        // Tracks 3 and 4 go in that order, so row 1 below is track 4.
        String id = myPlaylist("通勤路上", "3,4");
        MyLikeSongActivity mine = Robolectric.buildActivity(MyLikeSongActivity.class,
                new Intent().putExtra("id", id).putExtra("flg", 0)).setup().get();
        RecyclerView rv = mine.findViewById(R.id.rv_list);
        waitFor("its tracks", () -> count(rv) == 2);
        assertEquals("通勤路上", text(mine.getWindow().getDecorView(), R.id.tv_sheet_name));

        row(rv, 1).performClick();
        Intent play = started(AudioActivity.class);
        assertEquals(4, play.getIntExtra("playId", -1));
        assertEquals(1, ((VoiceListBean) play.getSerializableExtra("audioList")).getRecords().size());

        mine.findViewById(R.id.tv_right).performClick();
        // The editor receives the same id string that myPlaylist returned.
        assertEquals(id, started(EditListenSheetActivity.class).getStringExtra("id"));
    }

    @Test
    public void editThePlaylistAndRemoveATrack() {
        String id = myPlaylist("雨天听书", "1,2,6");
        EditListenSheetActivity edit = Robolectric.buildActivity(EditListenSheetActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        RecyclerView rv = edit.findViewById(R.id.rv);
        waitFor("the form", () -> count(rv) == 3 && text(edit.getWindow().getDecorView(), R.id.et_title).equals("雨天听书"));

        row(rv, 0).findViewById(R.id.iv_del).performClick();
        waitFor("the track removed", () -> count(rv) == 2);
        // The delete is checked on the server too: three tracks (1, 2, 6) become two.
        assertEquals(2, tracksOf(id).size());

        ((EditText) edit.findViewById(R.id.et_title)).setText("雨天听书（精选）");
        edit.findViewById(R.id.tv_right).performClick();
        // Saving closes the editor, so isFinishing shows the save went through.
        waitFor("saved", () -> edit.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("雨天听书（精选）", asMe("lk/app/playlist/getMyPlayListInfo", "id=" + id)
                .getAsJsonObject("playList").get("title").getAsString());
    }

    @Test
    public void searchAndAddTracksToThePlaylist() {
        String id = myPlaylist("清晨", "3");
        EditSearchActivity search = Robolectric.buildActivity(EditSearchActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        RecyclerView rv = search.findViewById(R.id.rv);
        // The screen first lists its opening page of tracks before any search.
        waitFor("the tracks", () -> count(rv) == 10); // its page of 10
        ((EditText) search.findViewById(R.id.et_word)).setText("溪水");
        search.findViewById(R.id.tv_search).performClick();
        waitFor("the hits", () -> count(rv) == 1);
        // Tapping a hit selects it for adding rather than playing it.
        row(rv, 0).performClick();

        search.findViewById(R.id.tv_finish).performClick();

        waitFor("added", () -> search.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The playlist began with track 3 alone, so one added hit makes two.
        assertEquals(2, tracksOf(id).size());
        assertTrue(tracksOf(id).toString().contains("溪水与吉他"));
    }

    @Test
    public void finishingAfterASearchWithNoHitsAddsNothing() {
        String id = myPlaylist("午夜", "3");
        EditSearchActivity search = Robolectric.buildActivity(EditSearchActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor("the tracks", () -> count(search.findViewById(R.id.rv)) == 10);
        ((EditText) search.findViewById(R.id.et_word)).setText("没有这个");
        search.findViewById(R.id.tv_search).performClick();
        EmptyLayout empty = search.findViewById(R.id.empty_layout);
        waitFor("the empty state", () -> empty.getErrorState() == EmptyLayout.NO_DATA);

        search.findViewById(R.id.tv_finish).performClick();
        // With nothing selected, finishing is refused with a toast; the screen stays open and the
        // playlist keeps its single track.
        waitFor("the refusal", () -> "请选择要添加的音频".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(search.isFinishing());
        assertEquals(1, tracksOf(id).size());
    }

    @Test
    public void playHistoryDeletesOneThenClearsTheDay() {
        asMe("lk/app/voice/getVoiceById", "id=2"); // what the player asks for each track it plays
        asMe("lk/app/voice/getVoiceById", "id=6");
        PlayHistoryActivity history = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView days = history.findViewById(R.id.rv_list);
        waitFor("today's history", () -> count(days) == 1);
        // Each day row holds its own RecyclerView; row(days, 0) binds the outer row first so this
        // inner list exists.
        RecyclerView today = row(days, 0).findViewById(R.id.recy);
        assertEquals(2, count(today));

        row(today, 0).findViewById(R.id.iv_del_icon).performClick();
        waitFor("one left", () -> count(today) == 1);
        // The server's history holds one day whose page now lists one track.
        assertEquals(1, asMe("lk/app/played_history/getPlayHistory", "keywords=").getAsJsonArray("playHistory")
                .get(0).getAsJsonObject().getAsJsonArray("page").size());

        // The day-level delete removes every track of that day, leaving the server's history array
        // empty.
        row(days, 0).findViewById(R.id.iv_del).performClick();
        waitFor("the day cleared", () -> count(days) == 0);
        assertEquals(0, asMe("lk/app/played_history/getPlayHistory", "keywords=").getAsJsonArray("playHistory").size());
    }

    /** A finished download as the player leaves it: the LitePal row of the track with its album. */
    private static void downloaded(int id, String title, int albumId, String albumName) {
        // Saved straight through LitePal with no server call; the download screens read these
        // rows.
        AudioBaseData row = new AudioBaseData();
        row.setId(id);
        row.setTitle(title);
        row.albumId = albumId;
        row.albumName = albumName;
        // The local path is made from the title, e.g. "/LK/雨夜读书声.mp3".
        row.localPath = "/LK/" + title + ".mp3";
        row.save();
    }

    @Test
    public void downloadsGroupByAlbumAndOpenOffline() {
        // Two tracks in album 1 and one in album 2, so the screen groups them into two album rows.
        downloaded(2, "星星的晚安曲", 1, "夜晚的故事");
        downloaded(6, "雨夜读书声", 1, "夜晚的故事");
        downloaded(3, "林间清晨", 2, "山野之声");
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView albums = downloads.findViewById(R.id.vp_down).findViewById(R.id.rv_list);
        assertEquals(2, count(albums));
        assertEquals("夜晚的故事", text(row(albums, 0), R.id.tv_audio_title));

        row(albums, 0).findViewById(R.id.ll_down_itme).performClick();
        Intent open = started(DownSheetListActivity.class);
        // started only checked the Intent, so the album screen is built here from it.
        DownSheetListActivity album = Robolectric.buildActivity(DownSheetListActivity.class, open).setup().get();
        RecyclerView tracks = album.findViewById(R.id.rv_list);
        assertEquals(2, count(tracks));
        row(tracks, 1).findViewById(R.id.ll_down_itme).performClick();
        Intent play = started(AudioActivity.class);
        assertEquals(6, play.getIntExtra("playId", -1)); // the track's own id, kept by its row
        // The player gets the album's two tracks, not just the tapped one.
        assertEquals(2, ((VoiceListBean) play.getSerializableExtra("audioList")).getRecords().size());

        // Deleting row 0 removes one LitePal row: three become two, and the loop below shows that
        // the removed one is 星星的晚安曲.
        row(tracks, 0).findViewById(R.id.tv_del_file).performClick();
        assertEquals(1, count(tracks));
        assertEquals(2, LitePal.findAll(AudioBaseData.class).size());
        for (AudioBaseData left : LitePal.findAll(AudioBaseData.class)) assertFalse(left.getTitle().equals("星星的晚安曲"));
    }
}
