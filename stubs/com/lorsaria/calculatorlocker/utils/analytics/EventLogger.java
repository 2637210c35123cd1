package com.lorsaria.calculatorlocker.utils.analytics;

import android.util.Log;

/**
 * STAND-IN for the analytics service, which is not part of this build: each event is written to
 * the log under the tag "EventLogger".
 */
public class EventLogger {
    public static void log(String key, String value) {
        Log.i("EventLogger", key + ": " + value);
    }
}
