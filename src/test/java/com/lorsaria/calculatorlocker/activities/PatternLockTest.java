/*
 * Draws patterns with TestSupport.drawPattern on the pattern views of three activities and checks
 * where each leads. PatternLockScreenActivity takes a new pattern and passes it on in a "pattern"
 * extra. ConfirmLockPatterActivity compares a redraw with that extra and stores it.
 * PatternScreenLockActivity checks a drawing against the stored pattern. The preferences come from
 * the file named by app_name, the same file the screens use.
 */
package com.lorsaria.calculatorlocker.activities;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static com.lorsaria.calculatorlocker.TestSupport.drawPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorsaria.calculatorlocker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting a pattern (draw, confirm) and unlocking with it, through touches on the pattern view.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test fresh preferences, so every test starts with no pattern
        // stored and the flag off.
        prefs = app.getSharedPreferences(app.getString(R.string.app_name), 0);
    }

    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so refusals can be asserted without a null
        // pointer.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void drawnPatternIsConfirmedStoredAndTurnsTheLockOn() {
        PatternLockScreenActivity draw = Robolectric.buildActivity(PatternLockScreenActivity.class).setup().get();
        // Cells 1, 2, 3, 6 and 9 run across the top row and then down the right column.
        drawPattern(draw.findViewById(R.id.mlvconfirmPattern), 1, 2, 3, 6, 9);
        click(draw.findViewById(R.id.tvApply));
        Intent confirmIntent = shadowOf(draw).getNextStartedActivity();
        // The pattern travels as the cell numbers joined in drawing order.
        assertEquals("12369", confirmIntent.getStringExtra("pattern"));

        // Built with the intent the first screen started, so it receives the same "pattern" extra.
        ConfirmLockPatterActivity confirm = Robolectric.buildActivity(ConfirmLockPatterActivity.class, confirmIntent).setup().get();
        drawPattern(confirm.findViewById(R.id.mlvconfirmPattern), 1, 2, 3, 6, 9);
        click(confirm.findViewById(R.id.tvConfirm));
        assertEquals(MainListFileActivity.class.getName(), nextScreen(confirm));
        assertTrue(prefs.getBoolean("ispattern", false));
        // Confirming writes the pattern under "Pattern" and sets "ispattern", the flag the
        // calculator acts on at "=".
        assertEquals("12369", prefs.getString("Pattern", ""));
    }

    @Test
    public void shortOrDifferentPatternsAreRefused() {
        PatternLockScreenActivity draw = Robolectric.buildActivity(PatternLockScreenActivity.class).setup().get();
        drawPattern(draw.findViewById(R.id.mlvconfirmPattern), 1, 2, 3);
        // Three cells is below the minimum of four, and the drawing is refused as soon as the
        // finger lifts.
        assertEquals("Please select Minimum 4 Dot", ShadowToast.getTextOfLatestToast());
        click(draw.findViewById(R.id.tvApply));
        // Apply after a refused drawing starts nothing.
        assertNull(nextScreen(draw));

        Intent intent = new Intent().putExtra("pattern", "12369");
        ConfirmLockPatterActivity confirm = Robolectric.buildActivity(ConfirmLockPatterActivity.class, intent).setup().get();
        // 7896 differs from 12369, so confirm is refused and nothing is stored.
        drawPattern(confirm.findViewById(R.id.mlvconfirmPattern), 7, 8, 9, 6);
        click(confirm.findViewById(R.id.tvConfirm));
        assertEquals("your Pattern is not matched", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(confirm));
        assertFalse(prefs.getBoolean("ispattern", false));
    }

    @Test
    public void storedPatternUnlocksAndFlagOpensPatternSetup() {
        prefs.edit().putString("Pattern", "1478").putBoolean("ispattern", true).commit();
        PatternScreenLockActivity lock = Robolectric.buildActivity(PatternScreenLockActivity.class).setup().get();
        // 1, 4, 7, 5 differs from the stored 1478 only in its last cell and is still refused.
        drawPattern(lock.findViewById(R.id.mlvconfirmPattern), 1, 4, 7, 5);
        assertEquals("Incorrect Pattern", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(lock));
        drawPattern(lock.findViewById(R.id.mlvconfirmPattern), 1, 4, 7, 8);
        // The matching pattern unlocks as soon as it is drawn, with no button click.
        assertEquals(MainListFileActivity.class.getName(), nextScreen(lock));

        Intent change = new Intent().putExtra("flag", true);
        // With the "flag" extra true, the same correct pattern leads to the pattern setup screen
        // instead of the vault.
        PatternScreenLockActivity changeLock = Robolectric.buildActivity(PatternScreenLockActivity.class, change).setup().get();
        drawPattern(changeLock.findViewById(R.id.mlvconfirmPattern), 1, 4, 7, 8);
        assertEquals(PatternLockScreenActivity.class.getName(), nextScreen(changeLock));
    }
}
