/*
 * Builds MainListFileActivity with and without storage permission and checks what it does on
 * start: the default-password warning, the NotificationService start, and the permission request
 * with code 101. It then calls onRequestPermissionsResult by hand to cover granting and refusal.
 * It also clicks each entry to see which screen it starts, and checks the offline and back-press
 * dialogs.
 */
package com.lorsaria.calculatorlocker.activities;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.notification.service.NotificationService;
import com.lorsaria.calculatorlocker.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The vault's home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListFileActivityTest {
    /**
     * Both storage permissions, in the order matching the result arrays passed to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Robolectric records a permission request as a started activity with this action.
     */
    private static final String REQUEST = PackageManager.ACTION_REQUEST_PERMISSIONS;

    private final Application app = RuntimeEnvironment.getApplication();

    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String nextScreen(Activity activity) {
        // Takes and removes the next started activity, so each check sees only the screen started
        // by the click just before it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutPermissionItAsksAndCreatesTheFoldersOnceGranted() {
        MainListFileActivity activity = Robolectric.buildActivity(MainListFileActivity.class).setup().get();
        // No password is stored in this test, so the warning shows, whereas
        // eachEntryOpensItsScreen stores 5678 and sees no dialog.
        assertEquals("Please Change Your Default Password.", message(ShadowDialog.getLatestDialog()));
        assertEquals(NotificationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Consuming the request here lets the null check below show that the Images entry starts
        // nothing while permission is missing.
        assertEquals(REQUEST, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity.findViewById(R.id.tvImages));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granting in the shadow application first makes any later checkSelfPermission pass, not
        // only the results handed to the callback.
        shadowOf(app).grantPermissions(STORAGE);
        // Called directly because Robolectric records the request but does not answer it by
        // itself.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        for (String folder : new String[]{AppConstants.FILES_FOLDER, AppConstants.IMAGES_FOLDER, AppConstants.VIDEOS_FOLDER, AppConstants.MUSIC_FOLDER}) {
            // The folder path is the assertion message, so a failure names the missing directory.
            assertTrue(folder, new File(folder).isDirectory());
        }
    }

    @Test
    public void refusedPermissionShowsThePermissionDialog() {
        MainListFileActivity activity = Robolectric.buildActivity(MainListFileActivity.class).setup().get();
        // One denied result out of two is enough for a refusal.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "Allow" is the positive label that PermissionUtils.showPermissionDialog passes.
        assertEquals("Allow", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // Permission and a non-default password are set before start, so neither the request nor
        // the warning dialog appears.
        shadowOf(app).grantPermissions(STORAGE);
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putString("password", "5678").commit();
        MainListFileActivity activity = Robolectric.buildActivity(MainListFileActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Discards the NotificationService start.
        shadowOf(activity).getNextStartedService();

        click(activity.findViewById(R.id.tvImages));
        assertEquals(ImagesListActivity.class.getName(), nextScreen(activity));
        click(activity.findViewById(R.id.tvVideo));
        assertEquals(VideoListActivity.class.getName(), nextScreen(activity));
        click(activity.findViewById(R.id.tvMusic));
        assertEquals(MusicFilesListActivity.class.getName(), nextScreen(activity));
        click(activity.findViewById(R.id.tvFiles));
        assertEquals(FilesListActivity.class.getName(), nextScreen(activity));
        click(activity.findViewById(R.id.ivEnd));
        assertEquals(SettingScreenActivity.class.getName(), nextScreen(activity));
        click(activity.findViewById(R.id.ivAppCenter));
        assertEquals(AdvertisementActivity.class.getName(), nextScreen(activity));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With a null active network, the app center click starts nothing and shows the offline
        // message instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity.findViewById(R.id.ivAppCenter));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please check your internet connection and try again.", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void backAsksBeforeReturningToTheCalculator() {
        MainListFileActivity activity = Robolectric.buildActivity(MainListFileActivity.class).setup().get();
        // Back shows a confirm dialog instead of closing at once.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hey, are you sure you want to go Calculator Screen?", message(dialog));
        assertTrue(!activity.isFinishing());
        // Only the positive button finishes the activity.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
