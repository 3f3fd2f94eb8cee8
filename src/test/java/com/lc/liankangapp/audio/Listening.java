package com.lc.liankangapp.audio;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.KVSpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.mvp.bean.VoiceListBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the audio tests share: a listener of their own, the server's track lists, popups. */
final class Listening {
    private Listening() {
    }

    /** A request with the signed-in user's token, as the app's own calls send it (form: a=1&b=文字). */
    static JsonObject asMe(String path, String form) {
        StringBuilder query = new StringBuilder();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            query.append(query.length() == 0 ? "" : "&").append(pair, 0, eq + 1)
                    .append(URLEncoder.encode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl() + path + "?" + query).openConnection();
            c.setRequestProperty("token", KVSpUtils.decodeString(ConstantHttp.TOKEN));
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tracks from the server (its "page") as callers hand them to the player; the shadowed MediaPlayer is told of each. */
    static VoiceListBean tracks(String path, String form) {
        VoiceListBean list = new Gson().fromJson(AppTestSupport.post(path, form).get("page"), VoiceListBean.class);
        for (AudioBaseData t : list.getRecords()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        return list;
    }

    /** The view of the screen's fragment of the given class. */
    static View page(FragmentActivity screen, Class<?> fragment) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** The topmost window (a shown PopupWindow's content sits in its own window). */
    static View topWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** Lays a RecyclerView out tall enough that every row is bound, and returns the row's view. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity started last by any screen, checked to be of the given class. */
    static Intent started(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }
}
