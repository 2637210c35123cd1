package com.lorsaria.calculatorlocker.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.datalayers.storage.AppPref;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads documents from the ad server and shows an ad's name and logo.
 */
public class AdUtils {
    public static final String AD_JSON_KEY = "AD_JSON";

    public interface OnJsonLoaded {
        /**
         * Gets the document's text, or null when it could not be fetched.
         */
        void onJsonLoaded(String json);
    }

    /**
     * The ad list that was last fetched, or null.
     */
    public static String getAdJson(Context context) {
        return AppPref.getInstance(context).getValue(AD_JSON_KEY, null);
    }

    public static void showAdInfo(ImageView icon, String logoUrl, String name, TextView nameView, Activity activity) {
        nameView.setText(name);
        Glide.with(activity).load(logoUrl).into(icon);
    }

    /**
     * Fetches a document from the ad server (the ad_server_url setting) in the background and
     * hands its text, or null on failure, to the callback on the main thread.
     */
    public static void fetchJson(Context context, String document, OnJsonLoaded callback) {
        String url = context.getString(R.string.ad_server_url) + document;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    return readUrl(url);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String json) {
                callback.onJsonLoaded(json);
            }
        }.execute();
    }

    static String readUrl(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
