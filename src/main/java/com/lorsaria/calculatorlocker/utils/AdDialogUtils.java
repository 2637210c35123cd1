package com.lorsaria.calculatorlocker.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.datalayers.model.AdsOfThisCategory;

/**
 * The app's dialogs. A button given as a View.OnClickListener closes its dialog, then runs it.
 */
public class AdDialogUtils {
    private static ProgressDialog progressDialog;

    public static void showAdDetails(Activity activity, AdsOfThisCategory ad, View.OnClickListener onInstall) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_add_view, null);
        AppCompatImageView icon = view.findViewById(R.id.ivAdvAppIcon);
        AppCompatTextView name = view.findViewById(R.id.tvAdvAppName);
        AdUtils.showAdInfo(icon, ad.getAppLogo(), ad.getAppName(), name, activity);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.tvBtnDownLoad).setOnClickListener(v -> {
            dialog.dismiss();
            onInstall.onClick(v);
        });
        dialog.show();
    }

    /**
     * Tells that an update may be available; its button opens the store page.
     */
    public static void showUpdateDialog(Activity activity) {
        showUpdateDialog(activity, null, v -> NotificationHelper.openPlayStore(activity));
    }

    public static void showUpdateDialog(Activity activity, String version, View.OnClickListener onUpdate) {
        String message = version == null ? "Check the store for a newer version of this app."
                : "Version " + version + " is available. Update now to get the latest features.";
        showButtonDialog(activity, "Update", message, "Update", onUpdate);
    }

    public static void showNoInternetDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showRateDialog(Activity activity, View.OnClickListener onRate) {
        showButtonDialog(activity, "Rate App", "If you enjoy this app, please rate it in the store.", "Rate Now", onRate);
    }

    static void showButtonDialog(Activity activity, String title, String message, String button, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .setNegativeButton("Later", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
    }

    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void showDialog(Activity activity, String title, String message, String positiveText, String negativeText,
                                  boolean cancelable, boolean canceledOnTouchOutside,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
