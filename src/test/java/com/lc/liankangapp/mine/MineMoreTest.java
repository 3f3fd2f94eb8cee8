/*
 * Covers the remaining mine-tab screens against the test server: invitations, albums and
 * subscribing, messages and read state, my comments, my favourites, the cooperation page, and
 * settings. Each test builds its state through the server's API first: registering users,
 * inviting, commenting or collecting. It then signs in, opens home on the mine tab or the screen
 * directly, and follows started intents from screen to screen. Values that load from the server
 * are polled with waitFor. Results are checked in views, in intent extras, or by reading the
 * server back, as in read, which polls until a message shows as read.
 */
package com.lc.liankangapp.mine;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.message.MessageDetailActivity;
import com.lc.liankangapp.activity.message.MessageListActivity;
import com.lc.liankangapp.activity.message.MessageMangerActivity;
import com.lc.liankangapp.activity.mine.AdDetailActivity;
import com.lc.liankangapp.activity.mine.MineAdActivity;
import com.lc.liankangapp.activity.mine.MineEWMActivity;
import com.lc.liankangapp.activity.mine.MineListActivity;
import com.lc.liankangapp.activity.mine.MineSafeActivity;
import com.lc.liankangapp.activity.mine.MineSetActivity;
import com.lc.liankangapp.activity.mine.MineVisitActivity;
import com.lc.liankangapp.activity.mine.MineWebActivity;
import com.lc.liankangapp.activity.mine.UserInfoActivity;
import com.lc.liankangapp.activity.mine.VideoTalkDetailActivity;
import com.lc.liankangapp.activity.mine.list.MineTalkActivity;
import com.lc.liankangapp.activity.mine.list.MineZhuanjiDetailActivity;
import com.lc.liankangapp.activity.mine.list.MineZhuanjiListActivity;
import com.lc.liankangapp.activity.sheet.AudioActivity;
import com.lc.liankangapp.fragment.mine.VideoTalkFragment;
import com.lc.liankangapp.view.EnhanceTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import static com.lc.liankangapp.circle.People.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More of the mine tab: invitations, albums, messages, my comments, my favourites, the cooperation page, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineMoreTest {

    @Before
    public void pointAtServer() {
        // Runs before every test of the class; sessions are set inside the tests that need one.
        AppTestSupport.server();
    }

    @Test
    public void invitationsCountFriendsAndPointsOrAskToLogIn() {
        // Built with no session, the invitation screen starts LoginActivity and finishes itself.
        MineVisitActivity out = Robolectric.buildActivity(MineVisitActivity.class).setup().get();
        started(out, LoginActivity.class);
        assertTrue(out.isFinishing());

        JsonObject me = register("13977700041");
        // The first user's invitation code comes from the server and is passed to the second
        // registration, which links the new user to the inviter.
        String code = call(me, "newInvitation/getNewInvitation", "").getAsJsonObject("page").get("code").getAsString();
        JsonObject sent = AppTestSupport.post("lk/app/getVerifiCode", "type=1&mobile=13977700042");
        AppTestSupport.post("lk/app/regist", "mobile=13977700042&password=abc123&invitation=" + code + "&verifiCode="
                + sent.getAsJsonObject("apiRegistModel").get("verifiCode").getAsString());
        signIn(me);
        HomePageActivity home = home(R.id.rb_mine);
        click(home, R.id.tv_my_share);
        MineVisitActivity visit = follow(home, MineVisitActivity.class);
        // The counts load from the server, so the test waits for one invited friend before reading
        // the points shown beside it.
        AppTestSupport.waitFor("the invitations", () -> "1".equals(text(visit, R.id.tv_people_num)));
        assertEquals("20", text(visit, R.id.tv_score_num));
        click(visit, R.id.tv_ewm);
        started(visit, MineEWMActivity.class);
    }

    @Test
    public void albumListOpensTheAlbumAndSubscribingToggles() {
        // Uses an account already on the server, whose id is looked up so that its profile opens
        // with its own album.
        AppTestSupport.signIn("13800000001", "abc123");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("id", String.valueOf(AppTestSupport.server().userId("13800000001")))).setup().get();
        AppTestSupport.waitFor("my album", () -> "夜晚的故事".equals(text(profile, R.id.tv_zhuanji_title)));
        click(profile, R.id.cv_zhuanji);
        // The album card leads to the album list, and tapping row 0 opens that album's detail.
        MineZhuanjiListActivity albums = follow(profile, MineZhuanjiListActivity.class);
        row(albums.findViewById(R.id.rv), 0).performClick();
        MineZhuanjiDetailActivity album = follow(albums, MineZhuanjiDetailActivity.class);
        AppTestSupport.waitFor("the album", () -> "夜晚的故事".equals(text(album, R.id.tv_title)));
        assertNotSame(album.findViewById(R.id.center_title).getParent(), album.findViewById(R.id.tv_title).getParent()); // not "夜晚的故事专辑" in the bar

        TextView subscribe = album.findViewById(R.id.tv_dingyue_bt);
        String before = subscribe.getText().toString();
        // Each click flips the subscription through the server, so the text change is polled. The
        // second click restores the first state, and the account is left as the test found it.
        subscribe.performClick();
        AppTestSupport.waitFor("subscription changed", () -> !before.equals(subscribe.getText().toString()));
        subscribe.performClick();
        AppTestSupport.waitFor("subscription back", () -> before.equals(subscribe.getText().toString()));
    }

    @Test
    public void messagesOpenTheirDetailAndCountAsRead() {
        JsonObject me = register("13977700043");
        signIn(me);
        HomePageActivity home = home(R.id.rb_mine);
        // A newly registered user has unread messages, which light the red dot on the mine tab.
        AppTestSupport.waitFor("the unread dot", () -> shown(home.findViewById(R.id.view_red)));
        click(home, R.id.iv_left_msg);
        MessageMangerActivity center = follow(home, MessageMangerActivity.class);
        click(center, R.id.rl_trade_msg);
        MessageListActivity list = follow(center, MessageListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals("欢迎加入", text(row(rv, 0), R.id.tv_msg_title));
        // Opening the welcome message marks it read on the server. The notices tab is then checked
        // the same way.
        read(me, list, rv);
        ((EnhanceTabLayout) list.findViewById(R.id.tab_title)).getTabLayout().getTabAt(1).select();
        AppTestSupport.waitFor("the notices", () -> "助眠音乐季开始啦".equals(text(row(rv, 0), R.id.tv_msg_title)));
        read(me, list, rv);

        // A fresh home instance reloads the unread state, and with both messages read the dot must
        // stay hidden.
        HomePageActivity again = home(R.id.rb_mine);
        AppTestSupport.waitFor("no unread dot", () -> !shown(again.findViewById(R.id.view_red)));
        click(center, R.id.rl_notice_msg); // 通知 opens on its own tab
        // Tab index 1 is the notices tab, the one selected in the list opened from the notice row.
        assertEquals(1, ((EnhanceTabLayout) follow(center, MessageListActivity.class).findViewById(R.id.tab_title)).getTabLayout().getSelectedTabPosition());
    }

    /** Opens the first row's detail; the server then counts that message as read. */
    private static void read(JsonObject me, MessageListActivity list, RecyclerView rv) {
        String title = text(row(rv, 0), R.id.tv_msg_title);
        row(rv, 0).performClick();
        // The detail screen shows the same title as the tapped row.
        assertEquals(title, text(follow(list, MessageDetailActivity.class), R.id.tv_msg_title));
        AppTestSupport.waitFor("the message read", () -> {
            // Reads every message of the user and checks the isRead flag of the one with this
            // title.
            for (JsonElement m : call(me, "message/getMessageList", "current=1&limit=10&type=").getAsJsonObject("page").getAsJsonArray("records")) {
                if (m.getAsJsonObject().get("title").getAsString().equals(title)) return m.getAsJsonObject().get("isRead").getAsString().equals("1");
            }
            // A missing title also returns false, so waitFor keeps polling until the message is
            // both listed and read.
            return false;
        });
    }

    @Test
    public void myAudioCommentsOpenTheirDetail() {
        JsonObject me = register("13977700051");
        // The comment is saved through the API with type 1 on file 1, so the list has exactly one
        // entry to show.
        call(me, "comment/saveComment", "type=1&fileId=1&content=lovely voice");
        signIn(me);
        HomePageActivity home = home(R.id.rb_mine);
        click(home, R.id.tv_talk);
        MineTalkActivity talk = follow(home, MineTalkActivity.class);
        // The comment list lives in a VideoTalkFragment, which fragment finds even when it is
        // nested in another fragment's child manager.
        RecyclerView rv = fragment(talk, VideoTalkFragment.class).getView().findViewById(R.id.rv);
        AppTestSupport.waitFor("my comment", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("lovely voice", text(row(rv, 0), R.id.tv_info));
        row(rv, 0).performClick();
        // The detail screen is given the comment text in the info extra.
        assertEquals("lovely voice", started(talk, VideoTalkDetailActivity.class).getStringExtra("info"));
    }

    @Test
    public void myFavouriteAudioPlays() {
        JsonObject me = register("13977700052");
        // Collects file 2 through the API, and the expected title is then read back from the
        // user's voice list instead of being assumed.
        call(me, "fileCollections/isFileCollections", "id=2&cFlag=0&type=1");
        String title = call(me, "user/getMyVoice", "current=1&limit=10").getAsJsonObject("page")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("title").getAsString();
        signIn(me);
        HomePageActivity home = home(R.id.rb_mine);
        click(home, R.id.tv_shoucang);
        MineListActivity list = follow(home, MineListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        AppTestSupport.waitFor("my favourite", () -> rv.getAdapter().getItemCount() == 1);
        // The list truncates titles longer than six characters to the first six plus "...". An
        // eight-character title therefore shows as six characters and an ellipsis, and a title of
        // six or fewer is shown whole.
        assertEquals(title.length() > 6 ? title.substring(0, 6) + "..." : title, text(row(rv, 0), R.id.tv_name));
        row(rv, 0).performClick();
        // Tapping the favourite plays it, and AudioActivity gets the collected file's id 2 as
        // playId.
        assertEquals(2, started(list, AudioActivity.class).getIntExtra("playId", -1));
    }

    @Test
    public void cooperationPageShowsCasesAndDials() {
        // The cooperation page is opened without signing in.
        HomePageActivity home = home(R.id.rb_mine);
        click(home, R.id.tv_timing);
        MineAdActivity ad = follow(home, MineAdActivity.class);
        AppTestSupport.waitFor("the page", () -> "电话： 400-000-0000".equals(text(ad, R.id.tv_tel)));
        RecyclerView rv = ad.findViewById(R.id.rv);
        // The page lists two cases, and the first opens its detail screen with the case name in
        // the name extra.
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        assertEquals("助眠音乐季", started(ad, AdDetailActivity.class).getStringExtra("name"));

        // CALL_PHONE is granted before the button is pressed, so the screen can go on to start the
        // dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(ad, R.id.bt);
        Intent dial = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is built from the number shown on the page.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndClearTheCache() throws IOException {
        // Without a session, the safety row starts LoginActivity instead of its own screen.
        MineSetActivity out = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        click(out, R.id.rl_safe);
        started(out, LoginActivity.class);

        signIn(register("13977700044"));
        MineSetActivity set = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        // Each pair maps a settings row to the type extra that MineWebActivity receives; about,
        // version, info and yszc open the same web screen with different types.
        int[][] rows = {{R.id.rl_about, 1}, {R.id.rl_version, 2}, {R.id.rl_info, 3}, {R.id.rl_yszc, 5}};
        for (int[] r : rows) {
            click(set, r[0]);
            assertEquals(String.valueOf(r[1]), started(set, MineWebActivity.class).getStringExtra("type"));
        }
        click(set, R.id.rl_safe);
        started(set, MineSafeActivity.class);

        // A file is planted under cache/img, and confirming the clear-cache dialog must remove it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.png");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        click(set, R.id.cv_two);
        // The clear-cache row only opens a confirm dialog, and the delete happens when its confirm
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_sure).performClick();
        assertFalse(cached.exists());
    }
}
