/*
 * Checks and requests Android runtime permissions through the support library, and shows an
 * Allow/Cancel dialog through AdDialogUtils for refused permissions. The check helpers keep no
 * state. The dialog is guarded by one static flag shared by every caller in the process:
 * showPermissionDialog sets it and reset clears it.
 */
package com.lorsaria.calculatorlocker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Runtime permission checks and the dialog that explains a refused permission. The dialog is
 * shown once until reset() is called.
 */
public class PermissionUtils {
    private static boolean dialogShown;

    /**
     * Stops at the first permission that is not granted, and an empty array counts as granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The outcome arrives later in the activity's onRequestPermissionsResult, matched by
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when the system would still show its prompt for one of the permissions.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns true at the first permission whose rationale flag is set, and an empty array
        // gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void showPermissionDialog(Activity activity, String title, String message,
                                            View.OnClickListener onAllow, View.OnClickListener onCancel) {
        if (dialogShown) {
            return;
        }
        // The flag is set before the dialog is built, so a second call from any activity returns
        // early, even while the first dialog is still open.
        dialogShown = true;
        // Both buttons pass null as the View, so listeners must not use their argument, and a null
        // listener throws only when its button is tapped.
        AdDialogUtils.showDialog(activity, title, message, "Allow", "Cancel", false, false,
                (dialog, which) -> onAllow.onClick(null), (dialog, which) -> onCancel.onClick(null));
    }

    public static void reset() {
        dialogShown = false;
    }
}
