/*
 * Tests the uninstall-protection switch through three states: off leading to a device-admin
 * request, an admin activated while the screen is stopped, and on switched back to off. The
 * shadowed DevicePolicyManager holds the active-admin state that every activity built in the test
 * reads.
 */
package com.lorsaria.calculatorlocker.activities;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.recever.MyDevicePolicyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Uninstall protection: the switch asks the system to add the device admin, or removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemAdministratorActivityTest {
    /**
     * The receiver component that the request must name and that is later made active and removed.
     */
    private final ComponentName admin = new ComponentName(RuntimeEnvironment.getApplication(), MyDevicePolicyReceiver.class);

    @Test
    public void switchingOnAsksForDeviceAdminAndOffRemovesIt() {
        SystemAdministratorActivity activity = Robolectric.buildActivity(SystemAdministratorActivity.class).setup().get();
        click(activity.findViewById(R.id.swAdministator));
        // Switching on first opens a dialog, and the request is sent only from its tvRateNow view.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRateNow));
        // The admin request is started for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Activated elsewhere while the screen is stopped: back on it, the switch follows and the
        // admin stays.
        ActivityController<SystemAdministratorActivity> screen = Robolectric.buildActivity(SystemAdministratorActivity.class).setup();
        activity = screen.get();
        DevicePolicyManager policy = activity.getSystemService(DevicePolicyManager.class);
        // The admin is activated only after the screen has stopped, so the switch can be right
        // after restart and resume only if the screen reads the admin state again on that path.
        screen.pause().stop();
        shadowOf(policy).setActiveAdmin(admin);
        screen.restart().resume();
        assertTrue(((android.widget.Switch) activity.findViewById(R.id.swAdministator)).isChecked());
        assertTrue(policy.isAdminActive(admin));
        // A freshly created screen also starts checked, and clicking a checked switch removes the
        // admin without asking first.
        activity = Robolectric.buildActivity(SystemAdministratorActivity.class).setup().get();
        assertTrue(((android.widget.Switch) activity.findViewById(R.id.swAdministator)).isChecked());
        click(activity.findViewById(R.id.swAdministator));
        assertFalse(policy.isAdminActive(admin));
    }
}
