/*
 * Receives Firebase Cloud Messaging data messages and acts only on those whose "tag" field matches
 * the current account, as returned by UtilityClass.getAccountWithoutDot and compared
 * case-insensitively. For a match, the "message" and "title" fields go to handleNotification. That
 * method sends a local "pushNotification" broadcast carrying both fields, plays a sound through
 * NotificationUtils, and shows a system notification that opens MainActivity. The
 * NotificationUtils used for the notification is kept in a field.
 */
package com.ralnedex.jobsliberiareferrals.fcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "Notification";
    private NotificationUtils notificationUtils;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            // A data payload without a "tag" entry is dropped before any account comparison.
            if (remoteMessage.getData().get("tag") == null)
                return;

            String tagMail = remoteMessage.getData().get("tag");

            // Only handle messages addressed to the current account
            if (tagMail != null && tagMail.equalsIgnoreCase(UtilityClass.getAccountWithoutDot(getApplicationContext()))) {
                Log.e(TAG, "Notification Body: " + remoteMessage.getData().get("title"));
                handleNotification(remoteMessage.getData().get("message"),remoteMessage.getData().get("title"));
            }
        }


    }

    private void handleNotification(String message,String title) {
        // broadcast locally, then show notification
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        pushNotification.putExtra("title", title);
        // Only receivers registered through LocalBroadcastManager for the "pushNotification"
        // action in this app process get the message and title.
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        NotificationUtils notificationUtil = new NotificationUtils(getApplicationContext());
        notificationUtil.playNotificationSound();

        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
        showNotificationMessageWithBigImage(getApplicationContext(),title, message,
                "28-11-2017", resultIntent, "");
    }

    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp,
                                                     Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, so opening the
        // notification clears whatever activities that task already held.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );

        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }


}
