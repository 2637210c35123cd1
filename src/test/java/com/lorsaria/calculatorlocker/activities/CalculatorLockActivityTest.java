/*
 * Drives CalculatorLockActivity only by clicking its key views. type maps each character to a view
 * id through KEYS and clicks it, running the looper after each click, while result and input read
 * the two text fields. The tests cover evaluation order, input rules and the error display. They
 * also cover where "=" leads: to the vault for the stored password, to the pattern screen when the
 * pattern flag is set, and to the welcome dialog on first start.
 */
package com.lorsaria.calculatorlocker.activities;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorsaria.calculatorlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The calculator, driven through its keys, and the unlock on "=".
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorLockActivityTest {

    /**
     * Each pair holds a character and the id of its key, and int fits both because a char widens
     * to int.
     */
    private static final int[][] KEYS = {
            {'0', R.id.button0}, {'1', R.id.button1}, {'2', R.id.button2}, {'3', R.id.button3}, {'4', R.id.button4},
            {'5', R.id.button5}, {'6', R.id.button6}, {'7', R.id.button7}, {'8', R.id.button8}, {'9', R.id.button9},
            {'.', R.id.button_point}, {'+', R.id.button_plus}, {'-', R.id.button_minus}, {'X', R.id.button_multiply},
            {'/', R.id.button_divide}, {'(', R.id.button_left_bracket}, {')', R.id.button_right_bracket},
            {'<', R.id.ivBackArrow}, {'C', R.id.button_clear}, {'=', R.id.button_equals}};

    private CalculatorLockActivity start() {
        return Robolectric.buildActivity(CalculatorLockActivity.class).setup().get();
    }

    /**
     * Presses the keys named by the characters ('<' is back, 'C' clear).
     */
    private void type(CalculatorLockActivity activity, String keys) {
        // Characters with no pair are skipped silently, so a mistyped key string presses nothing
        // instead of failing.
        for (char key : keys.toCharArray()) {
            for (int[] pair : KEYS) {
                if (pair[0] == key) {
                    click(activity.findViewById(pair[1]));
                }
            }
        }
    }

    private String result(CalculatorLockActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvresult)).getText().toString();
    }

    private String input(CalculatorLockActivity activity) {
        return ((TextView) activity.findViewById(R.id.edtCalculation)).getText().toString();
    }

    @Test
    public void keysCalculateWithPrecedenceBracketsAndDecimals() {
        CalculatorLockActivity activity = start();
        type(activity, "12+3X4=");
        // Multiplication goes first: 3X4 = 12, then 12+12 = 24.
        assertEquals("24", result(activity));
        type(activity, "C(2+3)X4=");
        assertEquals("20", result(activity));
        // + and - are applied together from left to right, inside brackets too.
        type(activity, "C9-4+2=");
        // Left to right gives (9-4)+2 = 7, while grouping from the right would give 9-(4+2) = 3.
        assertEquals("7", result(activity));
        type(activity, "C(9-4+2)X2=");
        // Inside the brackets 9-4+2 = 7, then 7X2 = 14.
        assertEquals("14", result(activity));
        type(activity, "C7/2=");
        // A fraction is kept where needed, and whole results such as 24 show without ".0".
        assertEquals("3.5", result(activity));
        type(activity, "C1/3=");
        // The repeating decimal is shown cut off after a number of places, not endlessly.
        assertEquals("0.33333333333333", result(activity));
        // An operator after a shown result continues from it.
        type(activity, "C6X2=+1=");
        // 6X2 = 12 is shown, then +1 applies to it, giving 13.
        assertEquals("13", result(activity));
    }

    @Test
    public void divisionByZeroShowsTheErrorAndTheNextKeyClearsIt() {
        CalculatorLockActivity activity = start();
        type(activity, "5/0=");
        // The error replaces the input text, not the result.
        assertEquals("#0001 CALCULATION ERROR", input(activity));
        type(activity, "4");
        // The first key after the error starts fresh input instead of appending to the message.
        assertEquals("4", input(activity));
    }

    @Test
    public void inputRulesRefuseMisplacedKeys() {
        CalculatorLockActivity activity = start();
        // A second point in one number, an operator first, a digit after ")" and an unmatched ")"
        // are all ignored.
        type(activity, "X3.1.4");
        // X is refused as the first key and the second point is refused, which leaves 3.14.
        assertEquals("3.14", input(activity));
        type(activity, "C(2)5)");
        // The 5 after ")" is refused, and so is the extra ")" that has no open bracket.
        assertEquals("(2)", input(activity));
        // A minus after X starts a negative number; a trailing operator is dropped.
        type(activity, "C3X-2=");
        // This is 3X(-2) = -6.
        assertEquals("-6", result(activity));
        type(activity, "C5+=");
        assertEquals("5", result(activity));
        // Back removes the last key, and a removed "(" no longer needs closing.
        type(activity, "C2+(<3=");
        // Back removes the "(", leaving 2+3 = 5.
        assertEquals("5", result(activity));
        // A removed digit no longer makes the minus before it a negative sign.
        type(activity, "C5X-3<=");
        // After back removes the 3, "5X-" remains, both trailing operators are dropped, and 5 is
        // the result.
        assertEquals("5", result(activity));
    }

    @Test
    public void storedPasswordOnEqualsOpensTheVault() {
        CalculatorLockActivity activity = start();
        type(activity, "1233=");
        // 1233 does not match, so nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 1500-300+34 evaluates to 1234, the value the other tests treat as the default password,
        // so "=" compares the computed result rather than the typed keys.
        type(activity, "C1500-300+34=");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainListFileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void patternLockOnOpensThePatternScreenInstead() {
        Context app = RuntimeEnvironment.getApplication();
        // Written before start so the activity sees the flag, in the preferences file named by
        // app_name. Robolectric clears preferences between tests, so the other tests start without
        // it.
        app.getSharedPreferences(app.getString(R.string.app_name), 0).edit().putBoolean("ispattern", true).commit();
        CalculatorLockActivity activity = start();
        // Without the flag, 1234 would open the vault; with it, "=" leads to the pattern screen
        // instead.
        type(activity, "1234=");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatternScreenLockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void welcomeDialogShowsUntilTheVaultHasBeenOpened() {
        CalculatorLockActivity first = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the welcome dialog is up, the result field is hidden.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tvresult).getVisibility());

        // The test relies on creating the vault screen to record that the vault has been opened.
        Robolectric.buildActivity(MainListFileActivity.class).setup();
        // Clears the first dialog, so the null check below sees only dialogs from the second
        // start.
        ShadowDialog.reset();
        CalculatorLockActivity second = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvresult).getVisibility());
    }
}
