/*
 * Drives the three publish screens of the circle tab through Robolectric against the test server,
 * then reads the result back through the server's API. Each test registers a fresh mobile, signs
 * in by storing that session, builds the screen, and first presses send empty to check the refusal
 * toast. It then fills the screen with a picked file and text and sends. The helper send waits for
 * the screen to finish, and myOnlyPost confirms the server holds exactly one post for that user.
 * The picture test also hands the publish result back to home and waits for the feed to show the
 * new post.
 */
package com.lc.liankangapp.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.quanzi.FaBuActivity;
import com.lc.liankangapp.activity.quanzi.FaBuMusicActivity;
import com.lc.liankangapp.activity.quanzi.FaBuPicActivity;
import com.lc.liankangapp.activity.quanzi.ShareMusicActivity;
import com.lc.liankangapp.fragment.quanzi.QuanziAllFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static com.lc.liankangapp.circle.People.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the circle tab: a picture post, a video post and a music post, each uploaded then posted. */
@RunWith(RobolectricTestRunner.class)
public class CirclePublishTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
        // The permissions are granted on the application's shadow before any screen is built, so
        // permission checks made by the screens under test find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Send pressed with nothing to send says what is missing. */
    static void emptySend(Activity screen, String refusal) {
        // Nothing has been picked or typed yet, so this click reaches the screen's empty-input
        // branch, and the latest toast is the refusal.
        click(screen, R.id.btn_send);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    static JsonObject myOnlyPost(JsonObject me) {
        JsonObject page = call(me, "circle/getMyCircle", "current=1&limit=10").getAsJsonObject("page");
        // Each test registers its own new mobile, so a total of 1 shows the send created exactly
        // one post, and record 0 is that post.
        assertEquals(1, page.get("total").getAsInt());
        return page.getAsJsonArray("records").get(0).getAsJsonObject();
    }

    /** Presses send and waits for the screen to close with resultCode once posted. */
    static void send(Activity screen, int resultCode) {
        // emptySend already pressed the same button, so without this pause the 800 ms double-tap
        // guard would swallow the real send.
        later();
        click(screen, R.id.btn_send);
        // Sending goes through the server, so the screen only finishes some time after the click;
        // polling isFinishing avoids reading the result code too early.
        AppTestSupport.waitFor("the post sent", screen::isFinishing);
        assertEquals(resultCode, shadowOf(screen).getResultCode());
    }

    @Test
    public void picturePostUploadsItsPhotosAndShowsInTheFeed() {
        JsonObject me = register("13977700011");
        signIn(me);
        HomePageActivity home = home(R.id.rb_circle);
        RecyclerView feed = feed(home, QuanziAllFragment.class);
        // The publish button opens a chooser on home; the picture entry must be visible before it
        // is clicked.
        click(home, R.id.iv_fabu);
        assertTrue(shown(home.findViewById(R.id.tv_pic)));
        click(home, R.id.tv_pic);
        // The started intent is kept so that the result can later be delivered back to home
        // against the same request.
        IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        FaBuPicActivity fabu = Robolectric.buildActivity(FaBuPicActivity.class, open.intent).setup().get();
        emptySend(fabu, "请上传图片或者填写内容");

        RecyclerView grid = fabu.findViewById(R.id.rv_image_list);
        // The first grid cell opens the photo picker, which pick answers with two 32-byte files.
        click(row(grid, 0), R.id.iv_error_img);
        pick(fabu, "a.png", "b.png");
        // Two photos give three grid items, so the grid holds one cell besides the photos.
        assertEquals(3, grid.getAdapter().getItemCount());
        type(fabu, R.id.et_qz_context, "two pictures");
        send(fabu, 101);
        JsonObject post = myOnlyPost(me);
        assertEquals("two pictures", post.get("content").getAsString());
        // The server stores the uploaded photos as one comma-joined path, so two photos split into
        // 2 entries.
        assertEquals(2, post.get("path").getAsString().split(",").length);

        // Hands the publish screen's result to home as the system would on return; home reacts by
        // reloading the feed, so row 0 then shows the new post.
        shadowOf(home).receiveResult(open.intent, 101, shadowOf(fabu).getResultIntent());
        AppTestSupport.waitFor("the feed reloaded", () -> "two pictures".equals(text(row(feed, 0), R.id.tv_info)));
    }

    @Test
    public void videoPostUploadsThePickedVideo() {
        JsonObject me = register("13977700012");
        signIn(me);
        FaBuActivity fabu = Robolectric.buildActivity(FaBuActivity.class).setup().get();
        emptySend(fabu, "请添加视频");
        click(fabu, R.id.iv_upload_video);
        // The picker may start after the click returns, so the test polls for it before taking it.
        AppTestSupport.waitFor("the picker", () -> shadowOf(fabu).peekNextStartedActivityForResult() != null);
        IntentForResult picker = shadowOf(fabu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Answers the picker with the URI of a 256-byte file in the cache dir, standing for the
        // chosen video.
        shadowOf(fabu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("clip.mp4", 256))));
        type(fabu, R.id.et_context_quzi, "my clip");
        send(fabu, 102);
        JsonObject post = myOnlyPost(me);
        // The video post is stored with type 1 and a path ending in .mp4, which shows the picked
        // file was uploaded and linked to the post.
        assertEquals(1, post.get("type").getAsInt());
        assertTrue(post.get("path").getAsString().endsWith(".mp4"));
    }

    @Test
    public void musicPostSharesADeviceSongOfHalfAMinuteToThirtyMegabytes() {
        JsonObject me = register("13977700013");
        signIn(me);
        // Rows answers every media query with these three rows and ignores selection, so any
        // filtering in the song list is done by the screen itself. Only evening has a real file:
        // 2048 bytes lasting 185000 ms. Big runs 200000 ms at 40 MB, and short lasts 20000 ms.
        Rows.serve(MediaStore.AUTHORITY, new Object[]{Media._ID, Media.TITLE, Media.ARTIST, Media.DURATION, Media.SIZE,
                        Media.DATA, Media.ALBUM, Media.ALBUM_ID, Media.IS_MUSIC},
                new Object[]{1, "big", "a", 200000, 40L * 1024 * 1024, "/none/big.mp3", "x", 1, 1},
                new Object[]{2, "short", "a", 20000, 1024, "/none/short.mp3", "x", 1, 1},
                new Object[]{3, "evening", "a", 185000, 2048, file("evening.mp3", 2048).getPath(), "x", 1, 1});
        ShareMusicActivity share = Robolectric.buildActivity(ShareMusicActivity.class).setup().get();
        emptySend(share, "请添加音频");
        click(share, R.id.ll_add_file);
        IntentForResult open = shadowOf(share).getNextStartedActivityForResult();
        FaBuMusicActivity pick = Robolectric.buildActivity(FaBuMusicActivity.class, open.intent).setup().get();
        RecyclerView songs = pick.findViewById(R.id.rv);
        // Of three rows, two are listed; row 0 is big and row 1 is evening, so the 20-second song
        // is the one left out.
        assertEquals(2, songs.getAdapter().getItemCount());
        row(songs, 0).performClick();
        // Big is listed but refused on click because of its 40 MB size, and the picker stays open.
        assertEquals("请上传30M以下的音频", ShadowToast.getTextOfLatestToast());
        row(songs, 1).performClick();
        // Choosing evening sets a result and closes the picker.
        assertTrue(pick.isFinishing());

        // Passes the picker's result code and intent back to the share screen, as if the picker
        // had returned.
        shadowOf(share).receiveResult(open.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("evening", text(share, R.id.tv_file_title));
        // The duration field shows the length as minutes and seconds: 185000 ms is 185 s, which is
        // 3 min 5 s, so the text is 03:05.
        assertEquals("03:05", text(share, R.id.tv_file_size));
        send(share, 103);
        JsonObject post = myOnlyPost(me);
        // A music post is stored with type 2, and the title comes from the chosen song.
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("evening", post.get("title").getAsString());
    }
}
