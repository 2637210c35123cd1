/*
 * Robolectric tests that drive the settings screen. Each test clicks a row and reads what followed
 * from Robolectric's shadows: the next started activity, the latest dialog or the latest toast.
 * setUp runs AsyncTask work inline, clears the static AppConstants.adResponse and builds a fresh
 * activity. tearDown stops any HTTP server a test started and resets IabHelper's static purchased
 * flag, so neither carries into the next test.
 */
package com.lorsaria.calculatorlocker.activities;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static com.lorsaria.calculatorlocker.TestSupport.startAdServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.datalayers.storage.AppPref;
import com.lorsaria.calculatorlocker.inapp.IabHelper;
import com.lorsaria.calculatorlocker.utils.AppConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings rows and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless a test calls startAdServer, which is why tearDown checks it before
     * stopping.
     */
    private HttpServer server;
    private SettingScreenActivity settings;

    @Before
    public void setUp() {
        // With Runnable::run as the executor, AsyncTask work finishes inside the click, so the
        // assertions that follow already see its outcome.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static state outlives the activity, so a response left by one test could change where
        // the privacy row goes in another.
        AppConstants.adResponse = null;
        // setup() runs create, start and resume, so the views are laid out and clickable.
        settings = Robolectric.buildActivity(SettingScreenActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // The purchase test turns this on; left on, a later test would see a completed purchase.
        IabHelper.setPurchased(false);
    }

    /**
     * Returns the class name for an explicit intent, the data string for an implicit one such as a
     * store link, or null when the click started nothing, for example when it only opened a
     * dialog. getNextStartedActivity removes the intent it returns, so a second call does not see
     * the same intent again.
     */
    private String clickAndGetNextScreen(int id) {
        click(settings.findViewById(id));
        Intent next = shadowOf(settings).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    /**
     * The cast fails with ClassCastException if the latest dialog is not a support AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the platform message view that AlertDialog fills from setMessage.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rowsOpenWhatTheyName() {
        assertEquals(ChangeLockPasswordActivity.class.getName(), clickAndGetNextScreen(R.id.rlChangePassword));
        assertEquals(SystemAdministratorActivity.class.getName(), clickAndGetNextScreen(R.id.rlUninstallProtection));
        assertEquals(LicenseDetailActivity.class.getName(), clickAndGetNextScreen(R.id.tvLicenses));
        assertEquals(SuggetionActivity.class.getName(), clickAndGetNextScreen(R.id.ivHint));
        assertEquals(AdvertisementActivity.class.getName(), clickAndGetNextScreen(R.id.tvMoreApps));

        // Update and rate do not leave at once. They open a dialog, and only its positive button
        // starts the store intent. That intent is implicit, so its data string is compared.
        String storePage = "market://details?id=" + app.getPackageName();
        assertNull(clickAndGetNextScreen(R.id.tvCheckUpdate));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(storePage, shadowOf(settings).getNextStartedActivity().getDataString());
        assertNull(clickAndGetNextScreen(R.id.tvRateApp));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(storePage, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void networkRowsShowTheNoInternetDialogOffline() {
        // A null active network is how the app is made to see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int row : new int[]{R.id.tvMoreApps, R.id.tvPrivacy, R.id.tvInApp}) {
            // Reset so that latestDialog returns this row's dialog and not the one left by the
            // previous loop pass.
            ShadowDialog.reset();
            assertNull(clickAndGetNextScreen(row));
            assertEquals("Please check your internet connection and try again.", message(latestDialog()));
        }
    }

    @Test
    public void patternSwitchAsksForAPatternUntilOneIsStored() {
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_name), 0);
        click(settings.findViewById(R.id.swPattern));
        // With no "Pattern" stored, switching on only warns, sends the user to set a pattern, and
        // leaves "ispattern" false.
        assertEquals("You have to set pattern  to enable two-factor authentication.", message(latestDialog()));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(PatternLockScreenActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("ispattern", false));

        prefs.edit().putString("Pattern", "12369").commit();
        // Rebuilt after storing the pattern because the screen reads it when it is created.
        settings = Robolectric.buildActivity(SettingScreenActivity.class).setup().get();
        // The pattern row stays hidden until the switch is on with a stored pattern.
        assertEquals(View.GONE, settings.findViewById(R.id.rlPatternView).getVisibility());
        click(settings.findViewById(R.id.swPattern));
        assertTrue(prefs.getBoolean("ispattern", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlPatternView).getVisibility());
        click(settings.findViewById(R.id.rlPatternView));
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(PatternScreenLockActivity.class.getName(), change.getComponent().getClassName());
        // The "flag" extra is what tells PatternScreenLockActivity it was opened from settings.
        assertTrue(change.hasExtra("flag"));
    }

    @Test
    public void privacyPolicyOpensTheAddressFromTheAccountResponse() throws Exception {
        // adResponse is cleared and no server is running, so the click starts nothing and reports
        // the failure in a toast.
        assertNull(clickAndGetNextScreen(R.id.tvPrivacy));
        assertEquals("Could not reach the server. Please try again.", ShadowToast.getTextOfLatestToast());

        // Once the server answers, the url extra comes from the response, and
        // PrivacyPolicyActivity loads exactly that address into its WebView.
        server = startAdServer();
        click(settings.findViewById(R.id.tvPrivacy));
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://localhost:8765/privacy.html", policy.getStringExtra("url"));
        Activity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals("http://localhost:8765/privacy.html", shadowOf((WebView) page.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }

    @Test
    public void removeAdsIsStoredOnlyWhenThePurchaseCompletes() {
        // IabHelper reports no purchase here, so a toast appears and REMOVE_ADS_KEY keeps its
        // default of false.
        click(settings.findViewById(R.id.tvInApp));
        assertEquals("Purchase did not complete: the store could not be reached.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));

        // The same click stores the key only after the purchase succeeds.
        IabHelper.setPurchased(true);
        click(settings.findViewById(R.id.tvInApp));
        assertTrue(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));
    }

    @Test
    public void licencesLoadTheAssetPage() {
        // Built directly, with no intent, because the licence page loads a fixed asset file.
        Activity licences = Robolectric.buildActivity(LicenseDetailActivity.class).setup().get();
        WebView page = licences.findViewById(R.id.wvAll);
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(page).getLastLoadedUrl());
    }
}
