/*
 * Plays the notification sound and posts a notification that opens the given intent when tapped.
 */
package com.ralnedex.jobsliberiareferrals.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralnedex.jobsliberiareferrals.R;

public class NotificationUtils {
    private static final String CHANNEL_ID = "reviews";
    private Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    public void playNotificationSound() {
        // getRingtone gives null when no ringtone can be loaded, hence the check before play.
        Ringtone ringtone = RingtoneManager.getRingtone(mContext,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8; there a notification on a missing channel isn't shown,
        // and creating an existing channel again only updates its name, so repeating it on each
        // call leaves the channel as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes intents that differ only in extras share
        // one PendingIntent, whose extras each call replaces; FLAG_IMMUTABLE is required from
        // Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The time cut to an int gives each call a new id, so notifications pile up rather than
        // replace each other; two in the same millisecond share an id and the second replaces the
        // first.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
