/*
 * Exercises the player screen AudioActivity together with AudioService under Robolectric, with a
 * track list fetched in setUp from the hot-voice endpoint. openPlayer wires the service by hand:
 * it creates the service, registers its binder for bindService, creates the activity, delivers the
 * start intent the activity issued, then starts and resumes the screen. After that, screen and
 * service work on the same player held in LKApplication.mediaPlayer. Assertions read that player
 * through Robolectric's shadow (data source, playing state, position) together with the title
 * view. Other tests drive the notification's PendingIntents, popups found with
 * Listening.topWindow, collecting, sharing, downloading into LitePal and commenting.
 */
package com.lc.liankangapp.audio;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.ui.widget.EmptyLayout;
import com.base.app.common.utils.KVSpUtils;
import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.sheet.AudioActivity;
import com.lc.liankangapp.activity.sheet.AudioContentListActivity;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.mvp.bean.VoiceListBean;
import com.lc.liankangapp.receiver.AudioReceiver;
import com.lc.liankangapp.services.AudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.lc.liankangapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player screen and its service: a track list handed over by a caller, the controls, the notification. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    /**
     * The fixed mobile that signUp uses in the tests that need a login.
     */
    private static final String ME = "13920240001";
    private Application app;
    /**
     * Shared by openPlayer(int) and assertPlaying, so an index means the same record in both.
     */
    private VoiceListBean list;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // the player is a static of the app class: drop the one an earlier test's app left behind
        LKApplication.mediaPlayer = null;
        // The first page of up to 10 hot tracks, fetched again for each test.
        list = Listening.tracks("lk/app/voice/getHotVoice", "current=1&limit=10");
    }

    /** Opens the player with a caller's intent; the service is created, started and bound as the system does. */
    private AudioActivity openPlayer(Intent intent) {
        // Only create() runs here, and onBind(null) yields the binder the activity will receive.
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();
        // Without this registration, the activity's bindService for AudioService would get no
        // binder back.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioService.class), service.get().onBind(null));
        // Only create() runs at first, so the start intent the activity issues during creation can
        // be fed to the service before the screen starts.
        ActivityController<AudioActivity> screen = Robolectric.buildActivity(AudioActivity.class, intent).create();
        // Replays that intent into the same service instance, with flags 0 and start id 1.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        screen.start().resume().visible();
        // Runs the main-looper work queued by binding and starting, such as preparing and playing.
        ShadowLooper.idleMainLooper();
        return screen.get();
    }

    private AudioActivity openPlayer(int index) {
        // Hands over the whole list plus the chosen track's id; the player finds the position from
        // playId.
        return openPlayer(new Intent(app, AudioActivity.class)
                .putExtra("audioList", list).putExtra("playId", list.getRecords().get(index).getId()));
    }

    /** A tap on the player, then what it posted runs. */
    private static void tap(AudioActivity player, int id) {
        player.findViewById(id).performClick();
        // Idling is needed after taps whose effects are posted; play/pause and the mode button
        // below act at once and use a plain click.
        ShadowLooper.idleMainLooper();
    }

    private void assertPlaying(AudioActivity player, int index) {
        AudioBaseData track = list.getRecords().get(index);
        assertEquals(track.getTitle(), ((TextView) player.findViewById(R.id.audio_title)).getText().toString());
        // The source is compared as Robolectric's DataSource built from the track's path.
        assertEquals(DataSource.toDataSource(track.getPath()), shadowOf(LKApplication.mediaPlayer).getDataSource());
        assertTrue(LKApplication.mediaPlayer.isPlaying());
    }

    @Test
    public void playerOpensWithTheCallersListAndPlaysTheChosenTrack() {
        AudioActivity player = openPlayer(1);

        assertPlaying(player, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification under id 101.
        assertNotNull(shadowOf(nm).getNotification(101));
        // The playing track's id is stored in KV under AUDIO_ID.
        assertEquals(list.getRecords().get(1).getId(), KVSpUtils.decodeInt(ConstantHttp.AUDIO_ID));
    }

    @Test
    public void nowPlayingButtonReopensThePlayerOnTheTrack() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.fl_tab_play).performClick();
        // Because setUp cleared LKApplication.mediaPlayer, nothing is playing yet and the tab only
        // shows a toast.
        assertEquals("您还没有播放的音乐", ShadowToast.getTextOfLatestToast());

        openPlayer(2);
        // Paused before the tab is pressed, so assertPlaying below proves the reopened player
        // starts the track again.
        LKApplication.mediaPlayer.pause();
        home.findViewById(R.id.fl_tab_play).performClick();

        // the home screen passes playId and the list the player stored as JSON (audioListStr)
        AudioActivity again = openPlayer(Listening.started(AudioActivity.class));
        assertPlaying(again, 2);
    }

    @Test
    public void playPauseSkipPlayModeAndSeek() {
        AudioActivity player = openPlayer(0);

        player.findViewById(R.id.bt_play).performClick();
        assertFalse(LKApplication.mediaPlayer.isPlaying());
        player.findViewById(R.id.bt_play).performClick();
        assertTrue(LKApplication.mediaPlayer.isPlaying());

        tap(player, R.id.bt_next);
        assertPlaying(player, 1);
        tap(player, R.id.bt_last);
        assertPlaying(player, 0);
        // from the first track, previous wraps to the last
        tap(player, R.id.bt_last);
        // From index 0, previous wraps to size-1; with 10 records that is index 9.
        assertPlaying(player, list.getRecords().size() - 1);

        // one tap on the mode: single-track repeat, so next stays on the track
        player.findViewById(R.id.tv_play_type).performClick();
        assertEquals("单曲循环", ((TextView) player.findViewById(R.id.tv_play_type)).getText().toString());
        tap(player, R.id.bt_next);
        // In single-track repeat, next keeps the last index instead of wrapping to 0.
        assertPlaying(player, list.getRecords().size() - 1);

        SeekBar seek = player.findViewById(R.id.skbProgress);
        // setProgress alone does not report a finished drag, so the listener's onStopTrackingTouch
        // is called directly to trigger the seek.
        seek.setProgress(60000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper();
        // Uses >= because playback may have moved past the seek point by the time it is read.
        assertTrue(LKApplication.mediaPlayer.getCurrentPosition() >= 60000);
    }

    @Test
    public void playlistPopupSwitchesTrack() {
        AudioActivity player = openPlayer(0);

        player.findViewById(R.id.rl_bmlist).performClick();
        // The playlist popup is the topmost window, not part of the activity's view tree.
        ListView rows = Listening.topWindow().findViewById(R.id.lv_audio_list);
        assertEquals(list.getRecords().size(), rows.getAdapter().getCount());
        Listening.clickRow(rows, 2);

        assertPlaying(player, 2);
        // Picking a row also dismisses the popup.
        assertFalse(rows.isShown());
        tap(player, R.id.bt_next); // next goes on from the picked track
        assertPlaying(player, 3);
    }

    @Test
    public void sleepTimerCountsDownAndCanBeClosed() {
        AudioActivity player = openPlayer(0);
        TextView label = player.findViewById(R.id.rl_timeclose);

        label.performClick();
        Listening.clickRow(Listening.topWindow().findViewById(R.id.lv_timmerlist), 0); // 5 minutes
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second into a five-minute timer, the label reads "04:59". The pattern also accepts
        // "05:00" in case the first tick has not yet fired, and the text is passed as the failure
        // message.
        assertTrue(label.getText().toString(), label.getText().toString().matches("0[45]:\\d\\d"));

        label.performClick();
        Listening.clickRow(Listening.topWindow().findViewById(R.id.lv_timmerlist), 6); // close
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(player.getString(R.string.time_close), label.getText().toString());
        // Closing the timer leaves playback running.
        assertTrue(LKApplication.mediaPlayer.isPlaying());
    }

    @Test
    public void notificationButtonsDriveThePlayer() throws Exception {
        AudioActivity player = openPlayer(0);

        // Each request code must match the one the service used for that button, or the lookup in
        // press finds nothing.
        press("next", 3);
        assertPlaying(player, 1);
        press("last", 1);
        assertPlaying(player, 0);
        press("pause", 2);
        assertFalse(LKApplication.mediaPlayer.isPlaying());
    }

    /** Sends the PendingIntent the notification put on a button (to AudioReceiver). */
    private void press(String action, int requestCode) throws PendingIntent.CanceledException {
        // FLAG_NO_CREATE makes this return only an existing PendingIntent with an equal intent and
        // request code, or null, so a non-null result proves the notification registered that
        // button.
        PendingIntent pi = PendingIntent.getBroadcast(app, requestCode, new Intent(app, AudioReceiver.class).setAction(action),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(action, pi);
        pi.send();
        // send() only queues the broadcast; idling delivers it to AudioReceiver.
        ShadowLooper.idleMainLooper();
    }

    /** Signs in and collects the track on the server, so the player's collect label tells when its detail arrived. */
    private void signedInWithCollected(int index) {
        AppTestSupport.signUp(ME);
        Listening.asMe("lk/app/fileCollections/isFileCollections", "cFlag=0&type=0&id=" + list.getRecords().get(index).getId());
    }

    @Test
    public void collectNeedsLoginThenToggles() {
        AudioActivity player = openPlayer(0);
        // No one is signed in yet in this test, so collecting is refused; the toast may arrive
        // later, hence the wait.
        player.findViewById(R.id.rl_bmdingyue).performClick();
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        signedInWithCollected(1);
        String mine = "lk/app/user/getMyVoice";
        // A fragment such as "id":4, with its trailing comma, so that track 4 does not match a
        // record with id 42.
        String id = "\"id\":" + list.getRecords().get(1).getId() + ",";
        // A new player is opened after signing in, so the track detail is loaded with the session.
        TextView collect = openPlayer(1).findViewById(R.id.rl_bmdingyue);
        // The label starts as collected because signedInWithCollected set it on the server.
        waitFor("the track detail", () -> collect.getText().toString().equals("已收藏"));
        collect.performClick();
        waitFor("un-collected", () -> collect.getText().toString().equals("收藏"));
        // Up to 50 of the user's collected tracks are fetched from the server, and the uncollected
        // one must be absent.
        assertFalse(Listening.asMe(mine, "current=1&limit=50").toString().contains(id));
        collect.performClick();
        waitFor("collected", () -> collect.getText().toString().equals("已收藏"));
        assertTrue(Listening.asMe(mine, "current=1&limit=50").toString().contains(id));
    }

    @Test
    public void shareSheetOpensAndWeiboWithoutTheAppSaysSo() {
        AudioActivity player = openPlayer(0);

        player.findViewById(R.id.rl_bmshare).performClick();
        View sheet = Listening.topWindow();
        // The sheet offers the WeChat entry too, but only Weibo is tapped.
        assertNotNull(sheet.findViewById(R.id.lin_share_wx));
        sheet.findViewById(R.id.lin_share_sina).performClick();

        assertEquals("您未安装微博客户端", ShadowToast.getTextOfLatestToast());
        // The refused share also dismisses the sheet.
        assertFalse(sheet.isShown());
    }

    @Test
    public void downloadGivesAriaTheTaskAndKeepsItsRow() {
        // the install-time grants, and the storage the screen asks for
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signedInWithCollected(0);
        AudioActivity player = openPlayer(0);
        TextView collect = player.findViewById(R.id.rl_bmdingyue);
        // The detail carries the album id, which the download row must record.
        waitFor("the track detail (its album)", () -> collect.getText().toString().equals("已收藏"));

        player.findViewById(R.id.rl_bm_download).performClick();

        // the row is kept only when Aria took the task (its id is not -1)
        List<AudioBaseData> rows = LitePal.findAll(AudioBaseData.class);
        // Exactly one LitePal row is kept for the downloaded track.
        assertEquals(1, rows.size());
        AudioBaseData track = list.getRecords().get(0);
        // The local path is the download directory plus the title plus ".mp3".
        assertEquals(ConstantHttp.DOWNLOAD_FILE_PATH + track.getTitle() + ".mp3", rows.get(0).localPath);
        assertEquals(track.albumId, rows.get(0).albumId);
    }

    @Test
    public void commentOnTheTrack() {
        // Signed in, so sending a comment is allowed.
        AppTestSupport.signUp(ME);
        AudioActivity player = openPlayer(0);
        player.findViewById(R.id.rl_commont).performClick();
        // The intent the comment button started is rebuilt into a real activity.
        AudioContentListActivity comments = Robolectric.buildActivity(AudioContentListActivity.class,
                Listening.started(AudioContentListActivity.class)).setup().get();
        EmptyLayout empty = comments.findViewById(R.id.el_audio);
        // A non-zero state on the empty layout is taken as the end of the first load.
        waitFor("the first comments", () -> empty.getErrorState() != 0);

        comments.findViewById(R.id.tv_send_comment).performClick();
        // Sending with an empty input only shows the prompt toast.
        assertEquals(comments.getString(R.string.plase_input_comments), ShadowToast.getTextOfLatestToast());

        // nanoTime makes the text unique, so the server check below cannot match a comment left by
        // an earlier run.
        String words = "好听，睡得很香 " + System.nanoTime();
        ((EditText) comments.findViewById(R.id.et_comments)).setText(words);
        comments.findViewById(R.id.tv_send_comment).performClick();
        RecyclerView rv = comments.findViewById(R.id.rv_comment_list);
        // The new comment is listed and the input field cleared.
        waitFor("the comment listed", () -> rv.getAdapter().getItemCount() > 0
                && ((EditText) comments.findViewById(R.id.et_comments)).getText().length() == 0);
        // Type 1 with the track's id asks the server for this track's comments, which must include
        // the new one.
        JsonObject held = AppTestSupport.post("lk/app/comment/getCommentList",
                "current=1&limit=10&type=1&id=" + list.getRecords().get(0).getId());
        assertTrue(held.toString().contains(words));
    }
}
