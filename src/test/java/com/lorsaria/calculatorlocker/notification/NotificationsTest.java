/*
 * Robolectric tests for the daily reminder and for push notifications. NotificationService
 * schedules a daily alarm aimed at NotificationReceiver. The receiver posts the reminder, or when
 * offline registers for connectivity changes and posts once a network is back. FCMIntentService
 * turns push messages into notifications. Checks read the shadow NotificationManager and
 * AlarmManager, and the intents held inside PendingIntents.
 */
package com.lorsaria.calculatorlocker.notification;

import static com.lorsaria.calculatorlocker.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.activities.CalculatorLockActivity;
import com.lorsaria.calculatorlocker.notification.push.service.FCMInstanceIDListenerService;
import com.lorsaria.calculatorlocker.notification.push.service.FCMIntentService;
import com.lorsaria.calculatorlocker.notification.receiver.ConnectionReceiver;
import com.lorsaria.calculatorlocker.notification.receiver.NotificationReceiver;
import com.lorsaria.calculatorlocker.notification.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The daily reminder and push notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

    /**
     * Fails when zero or several notifications were posted, then returns the one.
     */
    private Notification onlyNotification() {
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    private static Intent tapIntent(Notification notification) {
        // The shadow gives back the intent the PendingIntent was built with, showing what a tap
        // would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void serviceSchedulesTheDailyReminderBroadcast() {
        // startCommand passes flags 0 and start id 1; the service schedules the alarm while
        // handling that command.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm repeats every AlarmManager.INTERVAL_DAY milliseconds.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
    }

    @Test
    public void reminderIsPostedOnlineAndOpensTheApp() {
        // The connectivity shadow starts with an active network unless a test clears it, so the
        // reminder is posted at once.
        new NotificationReceiver().onReceive(app, new Intent());
        Notification reminder = onlyNotification();
        assertEquals(app.getString(R.string.app_name), title(reminder));
        assertEquals(app.getString(R.string.notification_description), text(reminder));
        assertEquals(CalculatorLockActivity.class.getName(), tapIntent(reminder).getComponent().getClassName());
    }

    @Test
    public void reminderOfflineWaitsForTheNextConnectivityChange() {
        // Offline, the receiver posts nothing and registers exactly one receiver for
        // CONNECTIVITY_ACTION.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new NotificationReceiver().onReceive(app, new Intent());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());

        // A change while there is still no network posts nothing and leaves the receiver
        // registered.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Once a connected Wi-Fi network is active, the next change posts the reminder and the
        // receiver unregisters itself.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(app.getString(R.string.app_name), title(onlyNotification()));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    /**
     * "description" and "id" are always set as data. A non-null body adds the "gcm.n.e" and
     * "gcm.n.body" keys, which RemoteMessage reads as a notification payload; with a null body the
     * message is data-only.
     */
    private static RemoteMessage message(String body) {
        Bundle data = new Bundle();
        data.putString("description", "Five new tips");
        data.putString("id", "42");
        if (body != null) {
            data.putString("gcm.n.e", "1");
            data.putString("gcm.n.body", body);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void pushMessageIsPostedTitledWithItsBody() {
        FCMIntentService service = Robolectric.setupService(FCMIntentService.class);
        // The notification title comes from the payload body and its text from the "description"
        // data value.
        service.onMessageReceived(message("Your vault misses you"));
        Notification push = onlyNotification();
        assertEquals("Your vault misses you", title(push));
        assertEquals("Five new tips", text(push));
        assertEquals(CalculatorLockActivity.class.getName(), tapIntent(push).getComponent().getClassName());
    }

    @Test
    public void pushWhileTheAppIsInFrontOpensNothingAndDataOnlyPostsNothing() {
        FCMIntentService service = Robolectric.setupService(FCMIntentService.class);
        // A data-only message posts nothing.
        service.onMessageReceived(message(null));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // With CalculatorLockActivity resumed, a push is still posted, but its tap intent names no
        // component, so tapping opens nothing.
        Robolectric.buildActivity(CalculatorLockActivity.class).setup();
        service.onMessageReceived(message("Hello"));
        assertNull(tapIntent(onlyNotification()).getComponent());
    }

    @Test
    public void tokenRefreshWithoutAFirebaseProjectEndsQuietly() {
        // The test passes if onTokenRefresh returns without throwing when no Firebase project is
        // configured.
        Robolectric.setupService(FCMInstanceIDListenerService.class).onTokenRefresh();
    }
}
