/*
 * Exercises the circle tab against the test server with accounts from People: register, post and
 * call set up posts and check the server's state as seen by a given user. signIn switches the app
 * to that user, and home opens HomePageActivity on the circle tab. Each test acts on feed rows and
 * then checks the UI and the server's view of the same post. Taps go either through People's click
 * or, where a whole row must be touched, through tap, which sends a real touch sequence through
 * the activity.
 */
package com.lc.liankangapp.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.meditation.MeditationPlayerActivity;
import com.lc.liankangapp.activity.quanzi.QuanziDetailActivity;
import com.lc.liankangapp.activity.quanzi.VideoPlayActivity;
import com.lc.liankangapp.adapter.QuanziTalkAdapter;
import com.lc.liankangapp.fragment.quanzi.QuanziAllFragment;
import com.lc.liankangapp.fragment.quanzi.QuanziFellowFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.lc.liankangapp.circle.People.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab: the all and followed feeds, paging, likes, follows, deleting my post, media posts, a post's comments. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {

    @Before
    public void pointAtServer() {
        // Only the server is prepared here; unlike the listen tests, each test registers its own
        // users and signs in only when it needs to.
        AppTestSupport.server();
    }

    static RecyclerView allFeed(HomePageActivity home) {
        return feed(home, QuanziAllFragment.class);
    }

    /**
     * Reads the first post of the all feed's first page as the given viewer sees it, so per-viewer
     * flags such as isLike, isAtten and timesPlay can be checked.
     */
    static JsonObject firstPost(JsonObject viewer) {
        return call(viewer, "circle/getCircleAll", "current=1&limit=10&flag=0")
                .getAsJsonObject("page").getAsJsonArray("records").get(0).getAsJsonObject();
    }

    /** A finger's tap at v's place in the window, sent through the screen after a layout pass and a drawn frame. */
    static void tap(Activity screen, View v) {
        // The request plus a second of idle time let a layout pass run, so the location and size
        // read below are current.
        v.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = screen.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the window has zero width or height, so the window must
        // have been laid out by this point.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888))); // ends the tab pager's slide
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Aims at the view's centre, e.g. a 1080x200 view at (0, 300) is touched at (540, 400).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later at the same point go through the activity's full touch
        // path; idling the main looper afterwards runs the click that the UP posts.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likeAndUnlikeAPost() {
        post(register("13977700001"), "like-me");
        JsonObject reader = register("13977700002");
        signIn(reader);
        RecyclerView rv = allFeed(home(R.id.rb_circle));
        assertEquals("like-me", text(row(rv, 0), R.id.tv_info));
        // The count starts at 0 for a new post, and the like toggles it to 1 and back.
        assertEquals("0", text(row(rv, 0), R.id.tv_like));

        click(row(rv, 0), R.id.tv_like);
        AppTestSupport.waitFor("the like", () -> "1".equals(text(row(rv, 0), R.id.tv_like)));
        // Confirms the like on the server from the reader's side, not only in the row's label.
        assertEquals(1, firstPost(reader).get("isLike").getAsInt());
        click(row(rv, 0), R.id.tv_like);
        AppTestSupport.waitFor("the unlike", () -> "0".equals(text(row(rv, 0), R.id.tv_like)));
        assertEquals(0, firstPost(reader).get("isLike").getAsInt());
    }

    @Test
    public void loadingMoreAppendsTheNextPageOnceAndPublishingShowsTheFirstPageAgain() {
        JsonObject author = register("13977700009");
        for (int i = 0; i < 12; i++) post(author, "post" + i);
        // The real total is read from the server, so the expected count after paging allows fewer
        // than two full pages.
        int total = call(author, "circle/getCircleAll", "current=1&limit=10&flag=0").getAsJsonObject("page").get("total").getAsInt();
        signIn(author);
        HomePageActivity home = home(R.id.rb_circle);
        RecyclerView rv = allFeed(home);
        AppTestSupport.waitFor("the first page", () -> rv.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) fragment(home, QuanziAllFragment.class).getView().findViewById(R.id.sm)).autoLoadMore();
        // Gives the load-more call time to run before polling for the appended rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitFor("the second page", () -> rv.getAdapter().getItemCount() > 10);
        // Page two is appended once: with 12 posts the list shows 12, and with 25 or more it stops
        // at 20.
        assertEquals(Math.min(20, total), rv.getAdapter().getItemCount());

        click(home, R.id.iv_fabu);
        click(home, R.id.tv_pic);
        // Opening the picture publisher is captured as a started-for-result Intent; the post is
        // then made through the server instead of that screen.
        Intent publish = shadowOf(home).getNextStartedActivityForResult().intent;
        post(author, "after paging");
        // Delivering result code 101 with no data makes the feed reload from page one, which drops
        // the second page back to 10 rows.
        shadowOf(home).receiveResult(publish, 101, null);
        AppTestSupport.waitFor("the feed from its first page", () -> "after paging".equals(text(row(rv, 0), R.id.tv_info)));
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void followNeedsLoginThenFollowsLikesAndUnfollowsFromTheFollowedFeed() {
        post(register("13977700003"), "follow-me");
        HomePageActivity out = home(R.id.rb_circle);
        click(row(allFeed(out), 0), R.id.ll_yellow);
        // Signed out, tapping follow opens the login screen instead of following.
        started(out, LoginActivity.class);

        JsonObject fan = register("13977700004");
        signIn(fan);
        RecyclerView all = allFeed(home(R.id.rb_circle));
        click(row(all, 0), R.id.ll_yellow);
        // A follow swaps the yellow follow block for the gray one that shows the followed label.
        AppTestSupport.waitFor("followed", () -> shown(row(all, 0).findViewById(R.id.ll_gray)));
        assertEquals("已关注", text(row(all, 0), R.id.tv_guanzhu));
        assertEquals(1, firstPost(fan).get("isAtten").getAsInt());

        // A fresh home screen is opened so the followed feed loads after the follow was made.
        RecyclerView followed = feed(home(R.id.rb_circle), QuanziFellowFragment.class);
        assertEquals("follow-me", text(row(followed, 0), R.id.tv_info));
        click(row(followed, 0), R.id.tv_like);
        AppTestSupport.waitFor("the like", () -> "1".equals(text(row(followed, 0), R.id.tv_like)));
        assertEquals(1, firstPost(fan).get("isLike").getAsInt());
        click(row(followed, 0), R.id.ll_gray);
        // Unfollowing from the followed feed removes the post's row from that feed.
        AppTestSupport.waitFor("the row gone", () -> followed.getAdapter().getItemCount() == 0);
        assertEquals(0, call(fan, "user/getAttention", "type=2&userId=" + id(fan)).getAsJsonObject("map").get("attentNum").getAsInt());
    }

    @Test
    public void deleteMyOwnPost() {
        JsonObject me = register("13977700005");
        post(me, "mine");
        signIn(me);
        RecyclerView rv = allFeed(home(R.id.rb_circle));
        // My own post shows no follow button.
        assertFalse(shown(row(rv, 0).findViewById(R.id.ll_yellow)));
        int before = rv.getAdapter().getItemCount();
        click(row(rv, 0), R.id.tv_del);
        waitForToast("删除成功");
        assertEquals(before - 1, rv.getAdapter().getItemCount());
        assertEquals(0, call(me, "circle/getMyCircle", "current=1&limit=10").getAsJsonObject("page").get("total").getAsInt());
    }

    @Test
    public void videoPostPlaysAndCountsAView() {
        JsonObject author = register("13977700006");
        String video = AppTestSupport.server().baseUrl() + "files/t1.wav";
        call(author, "circle/saveCircle", "type=1&content=watch&path=" + video);
        signIn(author);
        HomePageActivity home = home(R.id.rb_circle);
        click(row(allFeed(home), 0), R.id.rl_video);
        Intent play = started(home, VideoPlayActivity.class);
        assertEquals(video, play.getStringExtra("path"));
        // Opening the video counts one play on the server.
        AppTestSupport.waitFor("the view counted", () -> firstPost(author).get("timesPlay").getAsInt() == 1);
        // Builds the player from the captured Intent to check it sets up with that path.
        Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
    }

    @Test
    public void musicPostOpensThePlayerWithoutSharing() {
        String song = AppTestSupport.server().baseUrl() + "files/t3.wav";
        call(register("13977700007"), "circle/saveCircle", "type=2&content=listen&title=song-title&path=" + song);
        HomePageActivity home = home(R.id.rb_circle);
        View row = row(allFeed(home), 0);
        assertEquals("song-title", text(row, R.id.tv_audio_title));
        click(row, R.id.ll_quanzi_audio);
        Intent open = started(home, MeditationPlayerActivity.class);
        assertEquals(song, open.getStringExtra("url"));
        // The extra defaults to true here, so false proves the feed passed it as false.
        assertFalse(open.getBooleanExtra("showShare", true));
    }

    @Test
    public void postDetailTakesAndDeletesComments() {
        JsonObject author = register("13977700008");
        call(author, "circle/saveCircle", "type=0&content=talk-here&path=" + AppTestSupport.server().baseUrl() + "files/cover1.png");
        HomePageActivity out = home(R.id.rb_circle);
        // The row itself is the target, so a real touch is sent through tap.
        tap(out, row(allFeed(out), 0));
        Intent open = started(out, QuanziDetailActivity.class);
        QuanziDetailActivity guest = Robolectric.buildActivity(QuanziDetailActivity.class, open).setup().get();
        assertEquals("talk-here", text(guest, R.id.tv_info));
        click(guest, R.id.tv_talk);
        // A signed-out guest tapping comment is sent to the login screen.
        started(guest, LoginActivity.class);

        signIn(author);
        // Rebuilt after sign-in from the same Intent, so the screen loads as the author.
        QuanziDetailActivity detail = Robolectric.buildActivity(QuanziDetailActivity.class, open).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rv);
        // The adapter's click field is set once the comment list has loaded, which marks the
        // screen as ready.
        AppTestSupport.waitFor("the first comments", () -> ((QuanziTalkAdapter) comments.getAdapter()).click != null);
        type(detail, R.id.et_content, "   ");
        click(detail, R.id.tv_talk);
        // A comment of spaces only is refused before anything is sent.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.et_content, "nice words");
        click(detail, R.id.tv_talk);
        waitForToast("评论成功");
        assertEquals("nice words", text(row(comments, 0), R.id.tv_content));
        // Comments are stored under type 5 and the post id carried by the Intent.
        String stored = "type=5&current=1&limit=10&id=" + open.getStringExtra("id");
        assertEquals(1, call(author, "comment/getCommentList", stored).getAsJsonObject("page").getAsJsonArray("records").size());

        click(row(comments, 0), R.id.tv_del);
        AppTestSupport.waitFor("the comment gone", () -> comments.getAdapter().getItemCount() == 0);
        // The delete is confirmed on the server as well as in the list.
        assertEquals(0, call(author, "comment/getCommentList", stored).getAsJsonObject("page").getAsJsonArray("records").size());
    }
}
