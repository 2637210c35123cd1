/*
 * Starts a loopback HTTP server from TestSupport before each launch, so AdvertisementActivity's
 * fetch gets a real response. It then checks the filled list, the row and details buttons that
 * open the store, the privacy link, and the empty-view message shown when the ads document answers
 * 404. Each test stops its server in finally, because every server binds the same fixed port.
 */
package com.lorsaria.calculatorlocker.activities;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static com.lorsaria.calculatorlocker.TestSupport.firstRow;
import static com.lorsaria.calculatorlocker.TestSupport.startAdServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorsaria.calculatorlocker.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

/**
 * The "more apps" list, filled from the ad server stand-in served on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {

    @Before
    public void setUp() {
        // Makes AsyncTask work run at once on the calling thread, so the fetch and its result
        // handling finish inside setup() and the asserts need no waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void adListFillsTheRowsWhoseButtonsOpenTheStore() throws Exception {
        HttpServer server = startAdServer();
        try {
            AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rvAdvertise);
            // The two rows come from the ads document read from stubs/adserver, and with rows
            // present the empty view is hidden.
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
            // firstRow measures and lays out the list first, because without a layout there is no
            // view holder for position 0.
            View row = firstRow(list);
            assertEquals("Simple Notes", ((TextView) row.findViewById(R.id.tvAdvAppName)).getText().toString());

            click(row.findViewById(R.id.tvBtnDownLoad));
            // The row's button opens a details dialog, and that dialog's own download button
            // starts the store link.
            View details = ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnDownLoad);
            click(details);
            assertEquals("market://details?id=com.example.simplenotes", shadowOf(activity).getNextStartedActivity().getDataString());

            click(activity.findViewById(R.id.rlAdsbyAdtorque));
            Intent policy = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
            // The port in this URL is the one the loopback server binds.
            assertEquals("http://localhost:8765/privacy.html", policy.getStringExtra("url"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedFetchShowsStoreError() throws Exception {
        // Mapping ads.json to null makes the server answer 404 for it, so the fetch fails.
        HttpServer server = startAdServer(Collections.singletonMap("ads.json", null));
        try {
            AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
            assertEquals("Store Error", ((TextView) activity.findViewById(R.id.tvEmptyMessage)).getText().toString());
            // These are the same ids CustomRecyclerView.showEmptyMessage writes, and the bar is
            // hidden once the failure is shown.
            assertEquals(View.GONE, activity.findViewById(R.id.pbEmpty).getVisibility());
        } finally {
            server.stop(0);
        }
    }
}
