/*
 * Tests the store version check run when MainListFileActivity is set up. openVaultWithListing
 * serves a given JSON listing from a local HTTP server, builds the activity, then stops the
 * server. The tests then read the EventLogger log lines and the latest dialog. The last test calls
 * VersionChecker.compareVersions directly.
 */
package com.lorsaria.calculatorlocker.playstore;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static com.lorsaria.calculatorlocker.TestSupport.startAdServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.activities.MainListFileActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

/**
 * The vault home's store version check against the store listing served by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
    private static final String LISTING = "store/com.lorsaria.calculatorlocker.json";

    @Before
    public void setUp() {
        // Makes AsyncTask work run inline on the calling thread, so work started during setup()
        // finishes before setup() returns, and so before the server is stopped.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The default password's reminder would be the latest dialog otherwise.
        Application app = RuntimeEnvironment.getApplication();
        // The preferences file is named by the app_name string, and mode 0 is MODE_PRIVATE.
        // commit() writes at once, so the password is in place before any activity is built.
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("password", "5678").commit();
        // From here on, Robolectric's shadow application reports both storage permissions as
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * startAdServer takes a map from request path to response body, so only LISTING is served.
     * setup() drives the activity through create, start and resume. The finally block stops the
     * server with no delay, even if setup throws.
     */
    private static MainListFileActivity openVaultWithListing(String listing) throws Exception {
        HttpServer server = startAdServer(Collections.singletonMap(LISTING, listing));
        try {
            return Robolectric.buildActivity(MainListFileActivity.class).setup().get();
        } finally {
            server.stop(0);
        }
    }

    private static boolean logged(String message) {
        // Matches the whole message exactly. ShadowLog keeps every entry made earlier in the same
        // test, so a later check can also match lines logged by an earlier activity.
        return ShadowLog.getLogsForTag("EventLogger").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void newerPublishedVersionShowsTheUpdateDialogWhoseButtonOpensTheStore() throws Exception {
        // This listing must compare newer than the app's own version, since the test expects
        // isPublish to be true and an update dialog to show.
        MainListFileActivity activity = openVaultWithListing("{\"version\": \"1.10\", \"date\": \"2026-12-10\"}");
        assertTrue(logged("playStoreVersion: 1.10"));
        assertTrue(logged("isPublish: true"));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.lorsaria.calculatorlocker", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameOrMissingVersionShowsNothing() throws Exception {
        openVaultWithListing("{\"version\": \"1.0\", \"date\": \"2026-12-01\"}");
        assertTrue(logged("isPublish: false"));
        // With no dialog at all, not even the password reminder that setUp suppresses, the latest
        // dialog is null.
        assertNull(ShadowDialog.getLatestDialog());

        // A second activity is built in the same test, with a null body for the listing.
        // EventLogger joins key and value with string concatenation, so a null version is logged
        // as the text "null".
        openVaultWithListing(null);
        assertTrue(logged("playStoreVersion: null"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Parts are compared as numbers, not as text. "1.10" ranks above "1.9" because 10 > 9. "2"
     * equals "2.0" because a missing part counts as 0. "1.0" ranks below "1.0.1" because its third
     * part, 0, is below 1. A "-beta" suffix still lets 2.1 rank above 2.0.
     */
    @Test
    public void versionsCompareByNumberPerPart() {
        assertTrue(VersionChecker.compareVersions("1.10", "1.9") > 0);
        assertEquals(0, VersionChecker.compareVersions("2.0", "2"));
        assertTrue(VersionChecker.compareVersions("1.0", "1.0.1") < 0);
        assertTrue(VersionChecker.compareVersions("2.1-beta", "2.0") > 0);
    }
}
