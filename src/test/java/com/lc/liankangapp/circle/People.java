package com.lc.liankangapp.circle;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.KVSpUtils;
import com.google.gson.JsonObject;
import com.lc.liankangapp.AppTestSupport;
import com.lc.liankangapp.R;
import com.lc.liankangapp.activity.HomePageActivity;
import com.lc.liankangapp.constant.ConstantHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the circle and profile tests share: users made through the server's API, screens followed, rows read. */
public final class People {
    private People() {
    }

    /** Set-up: registers mobile through the server's API; the reply holds token and userId. */
    public static JsonObject register(String mobile) {
        JsonObject sent = AppTestSupport.post("lk/app/getVerifiCode", "type=1&mobile=" + mobile);
        String code = sent.getAsJsonObject("apiRegistModel").get("verifiCode").getAsString();
        JsonObject user = AppTestSupport.post("lk/app/regist", "mobile=" + mobile + "&verifiCode=" + code + "&password=abc123");
        assertEquals("0", user.get("isRe").getAsString());
        return user;
    }

    /** Stores the session of user as LoginActivity does. */
    public static void signIn(JsonObject user) {
        KVSpUtils.encode(ConstantHttp.TOKEN, user.get("token").getAsString());
        KVSpUtils.encode(ConstantHttp.UserId, id(user));
    }

    public static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    /** A call to the server as user (set-up and read-back). */
    public static JsonObject call(JsonObject user, String path, String form) {
        return AppTestSupport.post("lk/app/" + path, form, user.get("token").getAsString());
    }

    /** Set-up: user publishes a text post. */
    public static void post(JsonObject user, String content) {
        call(user, "circle/saveCircle", "type=0&path=&content=" + content);
    }

    /** Home, opened on the tab of the given radio button. */
    public static HomePageActivity home(int tab) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((RadioButton) home.findViewById(tab)).performClick();
        return home;
    }

    /** Home on the circle tab; the list of the given feed once it is there. */
    public static RecyclerView feed(HomePageActivity home, Class<? extends Fragment> which) {
        AppTestSupport.waitFor("the feed", () -> fragment(home, which) != null && fragment(home, which).getView() != null);
        return fragment(home, which).getView().findViewById(R.id.rcView);
    }

    /** The screen's fragment of that class, also one nested in another's child manager (the circle tab's feeds). */
    public static Fragment fragment(FragmentActivity screen, Class<? extends Fragment> which) {
        return fragment(screen.getSupportFragmentManager(), which);
    }

    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> which) {
        for (Fragment f : manager.getFragments()) {
            if (which.isInstance(f)) return f;
            Fragment nested = f.isAdded() ? fragment(f.getChildFragmentManager(), which) : null;
            if (nested != null) return nested;
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets the 800 ms double-tap guard of the send buttons pass (it reads the wall clock). */
    public static void later() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The screen `from` started, which must be `screen`, started with the same intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = started(from, screen);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Row i of a list, once the list has laid it out. */
    public static View row(RecyclerView rv, int i) {
        AppTestSupport.waitFor("row " + i, () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, 4000);
            return rv.getChildCount() > i;
        });
        return rv.getChildAt(i);
    }

    public static void waitForToast(String text) {
        AppTestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** A file of size bytes in the app's cache dir, as a picked photo, video or song. */
    public static File file(String name, int size) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** Answers the photo picker (request 1001) that screen opened, with photos made under these names. */
    public static void pick(Activity screen, String... names) {
        AppTestSupport.waitFor("the picker", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1001, picker.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) paths.add(file(name, 32).getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", paths));
    }

    /** A device provider (contacts, media) answering every query with the rows set up by the test. */
    public static class Rows extends ContentProvider {
        static MatrixCursor rows;

        /** Installs the provider under authority; the first row holds the column names. */
        public static void serve(String authority, Object[]... table) {
            String[] columns = new String[table[0].length];
            for (int i = 0; i < columns.length; i++) columns[i] = (String) table[0][i];
            rows = new MatrixCursor(columns);
            for (int i = 1; i < table.length; i++) rows.addRow(table[i]);
            Robolectric.setupContentProvider(Rows.class, authority);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
