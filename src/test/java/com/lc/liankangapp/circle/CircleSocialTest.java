/*
 * Tests the social screens around circle posts, each against the test server. Users are registered
 * and posts are made through the API, and the app is then driven as one signed-in user. Where a
 * screen needs login, it is first opened without a session to check that LoginActivity is started.
 * After sign-in, the flows go through contacts matched to registered users, an author's profile
 * (reached from the newest post in the all feed), reporting and blocking, and deleting posts from
 * the mine tab. Outcomes are checked in the views and again through the server: attention counts,
 * the black list, and post totals.
 */
package com.lc.liankangapp.circle;

import android.Manifest;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.MineAddActivity;
import com.lc.liankangapp.activity.mine.MineBlackActivity;
import com.lc.liankangapp.activity.mine.MineSetActivity;
import com.lc.liankangapp.activity.mine.UserInfoActivity;
import com.lc.liankangapp.activity.mine.WarnUserActivity;
import com.lc.liankangapp.activity.mine.list.MineAddListActivity;
import com.lc.liankangapp.activity.quanzi.QuanziListActivity;
import com.lc.liankangapp.fragment.quanzi.QuanziAllFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lc.liankangapp.circle.People.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People around the circle: friends from the phone's contacts, an author's profile, report, black list, my posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleSocialTest {

    @Before
    public void pointAtServer() {
        // Runs before every test of the class; contacts and permissions are set up inside the one
        // test that needs them.
        AppTestSupport.server();
    }

    static String name(JsonObject user) {
        // Reads the display name from the server, so that the assertion matches whatever name
        // registration assigned, instead of a hard-coded value.
        return call(user, "user/getUserData", "").getAsJsonObject("userData").get("userName").getAsString();
    }

    /** From the all feed, the profile of the author of the newest post, with its more menu open. */
    static UserInfoActivity authorProfile(JsonObject author) {
        HomePageActivity home = home(R.id.rb_circle);
        // Row 0 is the newest post in the all feed; callers post as the author just before, so its
        // avatar leads to that author.
        click(row(feed(home, QuanziAllFragment.class), 0), R.id.iv_user);
        UserInfoActivity profile = follow(home, UserInfoActivity.class);
        // The profile must be opened for the author's id, or the report and block steps would act
        // on someone else.
        assertEquals(id(author), profile.getIntent().getStringExtra("id"));
        // Opens the more menu; the report and block entries sit in ll_choose_type, which must now
        // be visible.
        click(profile, R.id.iv_right);
        assertTrue(shown(profile.findViewById(R.id.ll_choose_type)));
        return profile;
    }

    @Test
    public void friendsFromContactsNeedLoginAndCanBeFollowed() {
        JsonObject friend = register("13977700021");
        JsonObject me = register("13977700022");
        // Only the first contact's number, with its spaces ignored, belongs to a registered user.
        // The landline and the unregistered mobile must not appear in the list.
        Rows.serve(ContactsContract.AUTHORITY, new Object[]{Phone.NUMBER, Phone.DISPLAY_NAME}, new Object[]{"139 7770 0021", "friend"},
                new Object[]{"010 1234 5678", "office"}, new Object[]{"13977709999", "stranger"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        // Pressing add before signIn must send the user to LoginActivity instead of the add
        // screen.
        HomePageActivity out = home(R.id.rb_circle);
        click(out, R.id.iv_add);
        started(out, LoginActivity.class);

        signIn(me);
        HomePageActivity home = home(R.id.rb_circle);
        click(home, R.id.iv_add);
        MineAddActivity add = follow(home, MineAddActivity.class);
        click(add, R.id.rl_people);
        RecyclerView rv = follow(add, MineAddListActivity.class).findViewById(R.id.rv);
        // The adapter is set only once the contact lookup and server match finish, so the test
        // waits for it before counting.
        AppTestSupport.waitFor("the friends", () -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(name(friend), text(row(rv, 0), R.id.tv_name));

        click(row(rv, 0), R.id.ll_yellow);
        // Following changes the row's label and shows the gray view; both are polled because the
        // change waits on the server reply.
        AppTestSupport.waitFor("followed", () -> "已关注".equals(text(row(rv, 0), R.id.tv_guanzhu)) && shown(row(rv, 0).findViewById(R.id.ll_gray)));
        // The friend's attention count, read with the friend's own token, rises to 1, which proves
        // the follow reached the server.
        assertEquals(1, call(friend, "user/getAttention", "type=1&userId=" + id(friend)).getAsJsonObject("map").get("attentNum").getAsInt());
    }

    @Test
    public void reportAnAuthor() {
        JsonObject author = register("13977700023");
        // The author posts before the reporter signs in, so that post is the newest in the feed
        // that authorProfile opens.
        post(author, "reported");
        signIn(register("13977700024"));
        UserInfoActivity profile = authorProfile(author);
        click(profile, R.id.tv_warn);
        WarnUserActivity warn = follow(profile, WarnUserActivity.class);
        RecyclerView reasons = warn.findViewById(R.id.rv);
        // The report screen lists six reasons; the third one is picked.
        assertEquals(6, reasons.getAdapter().getItemCount());
        row(reasons, 2).performClick();
        ImageView picked = row(reasons, 2).findViewById(R.id.iv);
        // Selection swaps the row's icon, and the shadow drawable tells which mipmap it was made
        // from.
        assertEquals(R.mipmap.icon_ads_select_yes, shadowOf(picked.getDrawable()).getCreatedFromResId());
        click(warn, R.id.bt);
        // Submitting with a reason picked succeeds, with the success toast shown and the report
        // screen closed.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(warn.isFinishing());
    }

    @Test
    public void blockAnAuthorThenUnblockFromTheBlackList() {
        JsonObject author = register("13977700025");
        post(author, "blocked");
        JsonObject me = register("13977700026");
        // The black-list row is checked first without a session, and it must open LoginActivity.
        MineSetActivity out = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        click(out, R.id.rl_black);
        started(out, LoginActivity.class);

        signIn(me);
        UserInfoActivity profile = authorProfile(author);
        click(profile, R.id.tv_balck);
        // Blocking closes the profile and then shows a toast. Both follow the server reply, so
        // both are waited for.
        AppTestSupport.waitFor("the profile closed", profile::isFinishing);
        waitForToast("已加入黑名单");
        // The server's black list for me now holds exactly the one author.
        assertEquals(1, call(me, "userBlack/getBlackList", "").getAsJsonArray("list").size());

        MineSetActivity set = Robolectric.buildActivity(MineSetActivity.class).setup().get();
        click(set, R.id.rl_black);
        RecyclerView rv = follow(set, MineBlackActivity.class).findViewById(R.id.rv);
        assertEquals(name(author), text(row(rv, 0), R.id.tv_name));
        // The row's gray button holds the remove label as its first child.
        assertEquals("移除", ((TextView) ((ViewGroup) row(rv, 0).findViewById(R.id.ll_gray)).getChildAt(0)).getText().toString());
        click(row(rv, 0), R.id.ll_gray);
        waitForToast("已移出黑名单");
        // The row is dropped only after the server confirms, so the test polls the adapter until
        // it is empty, then checks the server list too.
        AppTestSupport.waitFor("the list emptied", () -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, call(me, "userBlack/getBlackList", "").getAsJsonArray("list").size());
    }

    @Test
    public void myPostsFromTheMineTabCanBeDeleted() {
        JsonObject me = register("13977700027");
        post(me, "first");
        // The posts are created in order, so the newest-first list puts second at row 0 and first
        // at row 1.
        post(me, "second");
        signIn(me);
        HomePageActivity home = home(R.id.rb_mine);
        click(home, R.id.tv_my_voice);
        RecyclerView rv = follow(home, QuanziListActivity.class).findViewById(R.id.rv);
        // The list fills from the server after the screen opens, so the test waits for both posts.
        AppTestSupport.waitFor("my posts", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("second", text(row(rv, 0), R.id.tv_info));
        click(row(rv, 0), R.id.tv_del);
        waitForToast("删除成功");
        // The deleted row leaves the list by the time the toast shows, leaving first at row 0.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("first", text(row(rv, 0), R.id.tv_info));
        // The server's count drops to 1 as well, so the delete was not only local to the list.
        assertEquals(1, call(me, "circle/getMyCircle", "current=1&limit=10").getAsJsonObject("page").get("total").getAsInt());
    }
}
