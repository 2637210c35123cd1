/*
 * Turns incoming Firebase messages into local notifications. onMessageReceived reads the payload's
 * action and id and derives a notification id from the clock. It then calls sendOtherNotification,
 * which shows a notification only if the message has a notification part, using its body as title
 * and the data "description" as text. The tap intent opens CalculatorLockActivity only when the
 * app is flagged as in background, otherwise an empty intent is used.
 */
package com.lorsaria.calculatorlocker.notification.push.service;

import android.content.Intent;

import com.lorsaria.calculatorlocker.activities.CalculatorLockActivity;
import com.lorsaria.calculatorlocker.application.BaseApplication;
import com.lorsaria.calculatorlocker.utils.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {
    public int notificationId = 0;
    String action = "";
    public long id;
    String channelId = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null) {
            channelId = getPackageName().concat("PUSH");
            Map<String, String> data = remoteMessage.getData();
            action = data.get("action");
            try {
                // A missing or non-numeric id leaves the previous value of id in place, since the
                // parse error is only printed.
                this.id = Long.parseLong(data.get("id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                // Whole seconds since the epoch, taken modulo Integer.MAX_VALUE, stay in int
                // range: 1700000000000 ms gives 1700000000. Two messages in the same second get
                // the same id.
                notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
            } catch (Exception e) {
                e.printStackTrace();
                notificationId = new Random().nextInt(8999) + 10;
            }
            sendOtherNotification(data, remoteMessage);
        }
    }

    /**
     * Send notification
     *
     * @param data          payload of the received message
     * @param remoteMessage the received message
     */
    private void sendOtherNotification(Map<String, String> data, RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getBody();
            // Defaults to true, so the activity intent is still used if reading the application
            // flag throws.
            boolean isAppWasInBackground = true;

            try {
                isAppWasInBackground = BaseApplication.isAppInBackground;
            } catch (ExceptionInInitializerError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            String description = data.get("description");
            Intent intent = null;
            if (isAppWasInBackground) {
                intent = new Intent(getApplicationContext(), CalculatorLockActivity.class);
            }
            if (intent == null) {
                intent = new Intent();
            }

            NotificationHelper.showNotification(FCMIntentService.this, channelId, notificationId, title, description, intent);

        }
    }
}
