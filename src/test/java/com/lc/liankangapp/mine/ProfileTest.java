/*
 * Drives the profile screens under Robolectric. Each test registers fresh users through the
 * statically imported helpers and sets up follows or posts with direct server calls. It then signs
 * in, builds or follows the activities, and checks their views against the record the server
 * returns. The data, profile and follows helpers hold the server reads, screen launch and follow
 * call that several tests share. The @Before method runs before every test.
 */
package com.lc.liankangapp.mine;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.activity.login.LoginActivity;
import com.lc.liankangapp.activity.mine.EditNameActivity;
import com.lc.liankangapp.activity.mine.EditUserActivity;
import com.lc.liankangapp.activity.mine.MineMorePicActivity;
import com.lc.liankangapp.activity.mine.UserInfoActivity;
import com.lc.liankangapp.activity.mine.list.MineFansActivity;
import com.lc.liankangapp.activity.quanzi.QuanziListActivity;
import com.lc.liankangapp.adapter.MineMorePicAdapter;
import com.lc.liankangapp.sanfang.huanxin.ChatAcActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lc.liankangapp.circle.People.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the profile: summary, profile page, editing, fans and follows, the photo wall. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void pointAtServer() {
        AppTestSupport.server();
        // Granted on the Robolectric shadow application before each test, so any permission check
        // in the screens under test sees it as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads the user's record back from the server, so assertions compare the screen with the
     * server's state rather than with what the test sent.
     */
    static JsonObject data(JsonObject user) {
        return call(user, "user/getUserData", "").getAsJsonObject("userData");
    }

    static UserInfoActivity profile(JsonObject user) {
        // setup() drives the activity through create, start and resume, and the user whose page is
        // wanted goes in the "id" extra.
        return Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("id", id(user))).setup().get();
    }

    static void follows(JsonObject fan, JsonObject idol) {
        // isAtten=0 is the form value that makes this a follow, as the fan count of 1 checked in
        // the mine-tab test shows.
        call(fan, "user/attentions", "isAtten=0&userId=" + id(idol));
    }

    @Test
    public void mineTabShowsMySummaryOrAsksToLogIn() {
        // With no one signed in, the name field holds the login prompt and tapping it starts the
        // login screen.
        HomePageActivity out = home(R.id.rb_mine);
        assertEquals("立即登录", text(out, R.id.tv_name));
        click(out, R.id.tv_name);
        started(out, LoginActivity.class);

        JsonObject me = register("13977700031");
        // A fan is added before signing in, so the summary can be checked as one fan and no
        // follows.
        follows(register("13977700032"), me);
        signIn(me);
        HomePageActivity home = home(R.id.rb_mine);
        String name = data(me).get("userName").getAsString();
        // The summary loads asynchronously, so the test waits until the name matches the server's
        // record before reading the counts.
        AppTestSupport.waitFor("my name", () -> name.equals(text(home, R.id.tv_name)));
        // The expected text includes the exact run of spaces the screen puts between the two
        // counts.
        assertEquals("粉丝：1       关注：0", text(home, R.id.tv_fans));
        assertEquals("签到", text(home, R.id.tv_sign));
        assertTrue(shown(home.findViewById(R.id.tv_kefu)));
        click(home, R.id.tv_kefu);
        started(home, ChatAcActivity.class);
    }

    @Test
    public void myProfileShowsMyPostsAndOpensThem() {
        JsonObject me = register("13977700033");
        post(me, "on-my-page");
        signIn(me);
        HomePageActivity home = home(R.id.rb_mine);
        click(home, R.id.iv_user_image);
        UserInfoActivity profile = follow(home, UserInfoActivity.class);
        // On one's own page the edit control is shown and iv_right is hidden.
        assertTrue(shown(profile.findViewById(R.id.tv_edit)));
        assertFalse(shown(profile.findViewById(R.id.iv_right)));
        // The post count is waited for before the rows are read, because the list fills only after
        // its load answers.
        AppTestSupport.waitFor("my posts", () -> "1".equals(text(profile, R.id.tv_quanzi_num)));
        assertEquals(data(me).get("userName").getAsString(), text(profile, R.id.tv_name));
        assertEquals("on-my-page", text(row(profile.findViewById(R.id.rv_quanzi), 0), R.id.tv_info));
        // Tapping the posts row opens the full list, which must end up with exactly the one post.
        click(profile, R.id.rl_quanzi);
        RecyclerView rv = follow(profile, QuanziListActivity.class).findViewById(R.id.rv);
        AppTestSupport.waitFor("the posts", () -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void editNicknameAndGender() {
        JsonObject me = register("13977700034");
        signIn(me);
        UserInfoActivity profile = profile(me);
        click(profile, R.id.tv_edit);
        EditUserActivity edit = follow(profile, EditUserActivity.class);
        String old = data(me).get("userName").getAsString();
        AppTestSupport.waitFor("my data", () -> old.equals(text(edit, R.id.tv_name)));

        click(edit, R.id.cv_two);
        EditNameActivity name = follow(edit, EditNameActivity.class);
        assertEquals(old, text(name, R.id.et_name));
        // A name of only spaces is refused with a toast, so the input is trimmed before the empty
        // check.
        type(name, R.id.et_name, "  ");
        click(name, R.id.nextstep);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are typed on purpose: the server must end up storing "新名字"
        // without them.
        type(name, R.id.et_name, " 新名字 ");
        click(name, R.id.nextstep);
        // Waiting for the name screen to finish puts the following server read after the update.
        AppTestSupport.waitFor("the name saved", name::isFinishing);
        assertEquals("新名字", data(me).get("userName").getAsString());

        click(edit, R.id.cv_three);
        // tv_01 is the first option in the gender dialog, and the result is checked both on screen
        // and on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_01).performClick();
        AppTestSupport.waitFor("the gender shown", () -> "男".equals(text(edit, R.id.tv_sex)));
        assertEquals("男", data(me).get("gender").getAsString());
        // The name still shows the new value after the gender change, so that update did not bring
        // back the old name.
        assertEquals("新名字", text(edit, R.id.tv_name));
    }

    @Test
    public void editAvatarUploadsThePickedPhoto() {
        JsonObject me = register("13977700035");
        signIn(me);
        // The edit screen is built directly here, without going through the profile page.
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        click(edit, R.id.cv_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_gallery).performClick();
        // The pick helper supplies face.png as the gallery result.
        pick(edit, "face.png");
        waitForToast("修改成功");
        // The stored path must match something like ".../files/u12.png", so the server renamed the
        // upload instead of keeping face.png.
        assertTrue(data(me).get("headImg").getAsString().matches(".*/files/u\\d+\\.png"));
    }

    @Test
    public void fansListFollowsBackAndFollowsListUnfollows() {
        JsonObject me = register("13977700036");
        JsonObject fan = register("13977700037");
        // fan follows me, while me and fan both follow other: me starts with one fan and one
        // follow, and two follows after following the fan back.
        follows(fan, me);
        JsonObject other = register("13977700030");
        follows(me, other);
        follows(fan, other);
        signIn(me);
        HomePageActivity home = home(R.id.rb_mine);
        click(home, R.id.v_fans);
        MineFansActivity fans = follow(home, MineFansActivity.class);
        AppTestSupport.waitFor("the fans", () -> "共1个粉丝".equals(text(fans, R.id.tv_num)));
        // ll_yellow on the fan's row follows back, after which that row must show the mutual
        // label.
        click(row(fans.findViewById(R.id.rv), 0), R.id.ll_yellow);
        waitForToast("关注成功");
        AppTestSupport.waitFor("mutual", () -> "互相关注".equals(text(row(fans.findViewById(R.id.rv), 0), R.id.tv_guanzhu)));

        click(home, R.id.v_fellow);
        MineFansActivity follows = follow(home, MineFansActivity.class);
        AppTestSupport.waitFor("the follows", () -> "共2个关注".equals(text(follows, R.id.tv_num)));
        // ll_gray on the first follow row unfollows it, taking the count from 2 down to 1.
        click(row(follows.findViewById(R.id.rv), 0), R.id.ll_gray);
        waitForToast("已取消关注");
        AppTestSupport.waitFor("one follow left", () -> "共1个关注".equals(text(follows, R.id.tv_num)));

        // the fan's follows, opened from the fan's page, are still the fan's after a follow from the list
        UserInfoActivity page = profile(fan);
        click(page, R.id.v_fellow);
        RecyclerView theirs = follow(page, MineFansActivity.class).findViewById(R.id.rv);
        // Tapping row 1 of the fan's list makes a reload, and the wait ends once that row shows
        // ll_gray.
        click(row(theirs, 1), R.id.ll_yellow);
        AppTestSupport.waitFor("reloaded", () -> shown(row(theirs, 1).findViewById(R.id.ll_gray)));
        assertEquals(data(me).get("userName").getAsString(), text(row(theirs, 0), R.id.tv_name));
    }

    @Test
    public void photoWallUploadsAndDeletesMyPhotosOnly() {
        JsonObject me = register("13977700038");
        signIn(me);
        UserInfoActivity profile = profile(me);
        click(profile, R.id.cv_one);
        MineMorePicActivity wall = follow(profile, MineMorePicActivity.class);
        RecyclerView rv = wall.findViewById(R.id.rv);
        // Waiting for non-null data only means the first load answered; the wall may still be
        // empty.
        AppTestSupport.waitFor("my photos", () -> ((MineMorePicAdapter) rv.getAdapter()).getData() != null);
        assertTrue(shown(wall.findViewById(R.id.tv_up)));
        // The first cell of the picker grid is tapped before pick supplies two images for the
        // upload.
        click(row(wall.findViewById(R.id.rv_pic), 0), R.id.iv_error_img);
        pick(wall, "p1.png", "p2.png");
        click(wall, R.id.tv_up);
        waitForToast("上传成功");
        AppTestSupport.waitFor("two photos", () -> rv.getAdapter().getItemCount() == 2);
        click(row(rv, 0), R.id.iv_del);
        waitForToast("删除成功");
        assertEquals(1, rv.getAdapter().getItemCount());
        // The deletion is checked on the server too: the page total must drop to one.
        assertEquals(1, call(me, "photo/getMyPhoto", "current=1&limit=18&userId=" + id(me)).getAsJsonObject("page").get("total").getAsInt());

        signIn(register("13977700039"));
        // Another signed-in user opens my wall by passing my id, and must see neither the upload
        // button nor any delete icon.
        MineMorePicActivity other = Robolectric.buildActivity(MineMorePicActivity.class, new Intent().putExtra("id", id(me))).setup().get();
        assertFalse(shown(other.findViewById(R.id.tv_up)));
        assertFalse(shown(row(other.findViewById(R.id.rv), 0).findViewById(R.id.iv_del)));
    }
}
