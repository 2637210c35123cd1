package com.lorsaria.calculatorlocker.recever;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component: while it is active, the app cannot be uninstalled.
 */
public class MyDevicePolicyReceiver extends DeviceAdminReceiver {
}
