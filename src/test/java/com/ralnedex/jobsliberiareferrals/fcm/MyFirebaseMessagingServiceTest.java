/*
 * Hands the messaging service a topic message as a raw intent and checks that it posts a
 * notification only when the message's tag is the signed-in account's key. deliver calls signIn
 * before the message arrives, so the service can compare the tag with the current account. It then
 * returns the notification manager, whose shadow records every posted notification.
 */
package com.ralnedex.jobsliberiareferrals.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralnedex.jobsliberiareferrals.AppTest;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyFirebaseMessagingServiceTest extends AppTest {

    private NotificationManager deliver(String tag) {
        signIn();
        Intent message = new Intent().putExtra("from", "/topics/notifications").putExtra("tag", tag)
                .putExtra("title", "New review").putExtra("message", "Bob reviewed your business");
        // The intent given to buildService is the one passed to onStartCommand, so its extras are
        // the message the service handles.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aMessageForTheSignedInAccountPostsANotificationThatOpensMain() {
        NotificationManager notifications = deliver(MY_KEY);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New review", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bob reviewed your business", shown.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its shadow keeps the wrapped intent, which shows
        // that a tap on the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageForAnotherAccountPostsNone() {
        // The tag is a different key from MY_KEY, so the same message yields no notification.
        assertEquals(0, shadowOf(deliver("someone@gmailcom")).getAllNotifications().size());
    }
}
