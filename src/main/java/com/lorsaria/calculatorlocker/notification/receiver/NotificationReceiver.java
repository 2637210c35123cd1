/*
 * Shows the app's standard notification, or defers it until connectivity returns. With a network,
 * it posts the notification at once and unregisters any pending ConnectionReceiver it holds.
 * Without one, it registers a single ConnectionReceiver on the application context for
 * connectivity and Wi-Fi state changes, and that receiver posts the notification later.
 */
package com.lorsaria.calculatorlocker.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.application.BaseApplication;
import com.lorsaria.calculatorlocker.utils.NotificationHelper;

public class NotificationReceiver extends BroadcastReceiver {
    public ConnectionReceiver connectionReceiver;
    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NotificationHelper.isNetworkAvailable(context)) {

            channelId = context.getPackageName().concat("ANDROID");
            Intent notificationIntent = NotificationHelper.getNotificationIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String message = context.getResources().getString(R.string.notification_description);
            NotificationHelper.showNotification(
                    context, channelId, ((BaseApplication) context.getApplicationContext()).getNotificationId(),
                    title, message, notificationIntent);

            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }

        } else {
            // Wait for connectivity before showing the notification
            if (connectionReceiver == null) {
                // The null check keeps a repeated offline broadcast from registering a second
                // ConnectionReceiver while one is held in this field.
                connectionReceiver = new ConnectionReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Both actions are received, and ConnectionReceiver checks the network again on
                // each one, ignoring any that arrive while still offline.
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilter);
            }
        }

    }
}
