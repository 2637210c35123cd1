/*
 * Launches the activity named by the manifest's launcher intent and checks that it is the
 * calculator, with its keys on screen and the welcome dialog open. It then renders both into one
 * PNG, with native graphics mode so that drawing produces real pixels. The screen and the dialog
 * have separate windows, so the image is built by hand: the screen first, then a dark overlay,
 * then the dialog centred on top.
 */
package com.lorsaria.calculatorlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lorsaria.calculatorlocker.activities.CalculatorLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher intent that the manifest declares opens the calculator with the welcome
 * dialog. What the screen shows is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherIntentShowsCalculatorAndWelcomeDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launcher entry rather than being named here, so this
        // test follows any change to that entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Runs the messages posted to the main looper during setup, so their effects are visible
        // to the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CalculatorLockActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.button_equals).isShown());
        // Gives the most recently created dialog in this test.
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());

        View screenView = activity.getWindow().getDecorView();
        View dialogView = welcome.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screenView.draw(canvas);
        // Alpha 120 of 255 darkens the screen by about 47% before the dialog is drawn over it.
        canvas.drawColor(Color.argb(120, 0, 0, 0));
        // Centres the dialog: a 320x480 screen and a 280x200 dialog give a shift of (20, 140).
        canvas.translate((screenView.getWidth() - dialogView.getWidth()) / 2f, (screenView.getHeight() - dialogView.getHeight()) / 2f);
        dialogView.draw(canvas);
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value is ignored, and the relative path resolves
            // against the test run's working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
