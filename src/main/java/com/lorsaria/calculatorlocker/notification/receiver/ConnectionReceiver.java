/*
 * Waits for connectivity on behalf of NotificationReceiver. On a broadcast that finds the network
 * available, it shows the app's standard notification, built from the app name and description
 * strings with an id from BaseApplication. It then unregisters itself so the notification is shown
 * once.
 */
package com.lorsaria.calculatorlocker.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.application.BaseApplication;
import com.lorsaria.calculatorlocker.utils.NotificationHelper;

/**
 * This receiver  is called whenever the internet
 * connection is changed
 */
public class ConnectionReceiver extends BroadcastReceiver {
    Context context;
    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (NotificationHelper.isNetworkAvailable(context)) {
            channelId = context.getPackageName().concat("ANDROID");
            Intent notificationIntent = NotificationHelper.getNotificationIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String message = context.getResources().getString(R.string.notification_description);
            NotificationHelper.showNotification(
                    context, channelId, ((BaseApplication) context.getApplicationContext()).getNotificationId(),
                    title, message, notificationIntent);
            // Unregistering through the application context matches how NotificationReceiver
            // registered it. Broadcasts that arrive while still offline do nothing and leave it
            // registered.
            context.getApplicationContext().unregisterReceiver(this);
        }

    }


}
