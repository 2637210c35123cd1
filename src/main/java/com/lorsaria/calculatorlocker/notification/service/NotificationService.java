package com.lorsaria.calculatorlocker.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.lorsaria.calculatorlocker.notification.receiver.NotificationReceiver;
import com.lorsaria.calculatorlocker.utils.NotificationHelper;

/**
 * Schedules the daily reminder: a repeating broadcast to NotificationReceiver.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), NotificationHelper.pendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The same PendingIntent replaces an earlier schedule, so a restart never doubles it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, reminder);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
