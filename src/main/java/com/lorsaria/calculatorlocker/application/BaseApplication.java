package com.lorsaria.calculatorlocker.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application: it keeps track of whether any of its screens is in front.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final int REMINDER_NOTIFICATION_ID = 1001;

    /**
     * True while no activity of the app is resumed.
     */
    public static boolean isAppInBackground = true;

    @Override
    public void onCreate() {
        super.onCreate();
        isAppInBackground = true;
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * The id of the daily reminder notification, so a new reminder replaces the last one.
     */
    public int getNotificationId() {
        return REMINDER_NOTIFICATION_ID;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isAppInBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isAppInBackground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
