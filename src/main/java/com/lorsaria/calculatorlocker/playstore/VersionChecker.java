package com.lorsaria.calculatorlocker.playstore;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorsaria.calculatorlocker.utils.AdUtils;

/**
 * Reads this app's store listing from the server and tells whether a newer version is published.
 */
public class VersionChecker {
    private final Context context;

    public interface OnVersionChecked {
        /**
         * isPublish is true when the store holds a newer version than the installed one.
         */
        void onVersionChecked(String packageName, String playStoreVersion, String playStoreDate, boolean isPublish);
    }

    static class StoreListing {
        String version;
        String date;
    }

    public VersionChecker(Context context) {
        this.context = context;
    }

    public void checkVersion(PackageInfo packageInfo, OnVersionChecked listener) {
        String packageName = context.getPackageName();
        AdUtils.fetchJson(context, "store/" + packageName + ".json", json -> {
            StoreListing listing = null;
            try {
                listing = new Gson().fromJson(json, StoreListing.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            String version = listing == null ? null : listing.version;
            String date = listing == null ? null : listing.date;
            boolean isPublish = version != null && packageInfo != null && packageInfo.versionName != null
                    && compareVersions(version, packageInfo.versionName) > 0;
            listener.onVersionChecked(packageName, version, date, isPublish);
        });
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: 1.10 is
     * newer than 1.9, and 2.0 equals 2.
     */
    static int compareVersions(String first, String second) {
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseNumber(a[i]) : 0;
            int y = i < b.length ? parseNumber(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parseNumber(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
