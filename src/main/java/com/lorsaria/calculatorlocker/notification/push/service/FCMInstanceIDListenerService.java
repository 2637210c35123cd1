/*
 * Logs each refreshed Firebase Cloud Messaging token at error level; the token is not stored or
 * sent anywhere here.
 */
package com.lorsaria.calculatorlocker.notification.push.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Service responsible for token gen from FCM - firebase
 */
public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Failures while fetching or logging are caught and printed.
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("FCM Token",refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
