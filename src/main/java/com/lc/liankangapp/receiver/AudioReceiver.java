/*
 * Turns broadcast actions into playback commands on the music controller that the application
 * holds statically: "play" calls moveon, "pause" calls pause, "next" calls nextSong and "last"
 * calls lastSong.
 */
package com.lc.liankangapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lc.liankangapp.LKApplication;
import com.lc.liankangapp.mvp.view.IMusic;

public class AudioReceiver extends BroadcastReceiver {
    private IMusic music;
    private LKApplication application;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        application = ((LKApplication) context.getApplicationContext());
        // The controller is read again on each broadcast. While it is null, every action is
        // ignored, and any other action string has no effect.
        music = LKApplication.musicI;
        if (music != null) {
            if ("play".equals(action) ) {
                music.moveon();
                System.out.println("play");
            } else if ("pause".equals(action) ) {
                music.pause();
                System.out.println("pause");
            } else if ("next".equals(action) ) {
                music.nextSong();
                System.out.println("next");
            } else if ("last".equals(action)) {
                music.lastSong();
                System.out.println("last");
            }
        }
    }
}
