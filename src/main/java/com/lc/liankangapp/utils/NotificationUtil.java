package com.lc.liankangapp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lc.liankangapp.R;
import com.lc.liankangapp.mvp.bean.AudioBaseData;
import com.lc.liankangapp.receiver.AudioReceiver;

/**
 * Player notification 101: the track title with last, play/pause and next buttons. The buttons
 * broadcast "last", "pause" and "next" to AudioReceiver, which passes them to the player.
 * It is posted when a track starts, so the play button first shows the pause icon; AudioService
 * swaps that icon in bigContentView as the player toggles.
 */
public class NotificationUtil {

    private static final int NOTIFICATION_ID = 101;
    private static final String CHANNEL_ID = "audio_play";

    public Notification notification;
    public NotificationManager notificationManager;

    private final Context context;
    private AudioBaseData data;

    public NotificationUtil(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setData(AudioBaseData data) {
        this.data = data;
    }

    public void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "音乐播放", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_audio);
        views.setTextViewText(R.id.tv_notic_title, data == null ? "" : data.getTitle());
        views.setTextViewText(R.id.tv_notic_name, context.getApplicationInfo().loadLabel(context.getPackageManager()));
        views.setImageViewResource(R.id.bt_notic_play, R.mipmap.audio_pause);
        // The system previous/next icons are white; grey keeps them visible on light backgrounds too.
        views.setInt(R.id.bt_notic_last, "setColorFilter", 0xFF666666);
        views.setInt(R.id.bt_notic_next, "setColorFilter", 0xFF666666);
        views.setOnClickPendingIntent(R.id.bt_notic_last, broadcast("last", 1));
        views.setOnClickPendingIntent(R.id.bt_notic_play, broadcast("pause", 2));
        views.setOnClickPendingIntent(R.id.bt_notic_next, broadcast("next", 3));

        notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(views)
                .setCustomBigContentView(views)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        // AudioService edits and re-posts bigContentView, so it must be these views.
        notification.bigContentView = views;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * An explicit broadcast, so it reaches the manifest receiver on every Android version.
     */
    private PendingIntent broadcast(String action, int requestCode) {
        Intent intent = new Intent(context, AudioReceiver.class).setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
