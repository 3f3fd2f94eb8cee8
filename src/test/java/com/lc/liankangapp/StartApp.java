package com.lc.liankangapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lc.liankangapp.activity.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app from its launcher activity under Robolectric, its host here, against the stand-in
 * server on 127.0.0.1, goes past the splash as a user would (agreement accepted), and saves a screenshot of each screen
 * it reaches under target/screens/. Run it with the README's start command; it plays no job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws IOException {
        System.out.println("stand-in server at " + AppTestSupport.server().baseUrl());
        dir.mkdirs();
        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        shot(splash.getWindow().getDecorView(), "01-splash");
        Dialog agreement = ShadowDialog.getLatestDialog();
        shot(agreement.getWindow().getDecorView(), "02-agreement");
        agreement.findViewById(R.id.dialog_right_txt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Activity home = follow(splash);
        settle();
        shot(home, "03-home");
        int[] tabs = {R.id.rb_circle, R.id.rb_mine};
        String[] names = {"04-circle", "05-mine"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            settle();
            shot(home, names[i]);
        }
        home.findViewById(R.id.rb_listen).performClick();
        shot(follow(home), "06-login");
        System.out.println("screens saved under " + dir.getAbsolutePath());
    }

    /** Lets the server's replies arrive and the screen draw them, for two seconds of real time. */
    private void settle() {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void shot(Activity activity, String name) throws IOException {
        shot(activity.getWindow().getDecorView(), name);
    }

    private void shot(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
