/*
 * Fills the three password fields of a fresh ChangeLockPasswordActivity, clicks Save, then reads
 * the error set on each field's EditText. One test walks through the refusals. The other saves a
 * valid change, then drives a calculator with handleInput to show that only the new password opens
 * the vault.
 */
package com.lorsaria.calculatorlocker.activities;

import static com.lorsaria.calculatorlocker.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.lorsaria.calculatorlocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing the password from Settings, and the calculator then opening the vault with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeLockPasswordActivityTest {

    private ChangeLockPasswordActivity activity;

    /**
     * The ids name TextInputLayout wrappers, so the EditText inside each is fetched.
     */
    private EditText field(int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText();
    }

    private void save(String oldPassword, String newPassword, String again) {
        // A new activity is built for each save, so errors left by an earlier save cannot leak
        // into the next check.
        activity = Robolectric.buildActivity(ChangeLockPasswordActivity.class).setup().get();
        field(R.id.edtOldPassword).setText(oldPassword);
        field(R.id.edtnewPassword).setText(newPassword);
        field(R.id.edtReEnterPassword).setText(again);
        click(activity.findViewById(R.id.btnSave));
    }

    private String error(int id) {
        CharSequence error = field(id).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void eachRuleGivesItsError() {
        // A wrong old password and a too-short new one are both reported from one save, so
        // validation does not stop at the first failure, and the activity stays open.
        save("12", "56", "56");
        assertEquals("password is incorrect", error(R.id.edtOldPassword));
        assertEquals("Please Enter minimum 4 digit password", error(R.id.edtnewPassword));
        assertFalse(activity.isFinishing());

        save("1234", "5678", "5679");
        assertEquals("password is not Match", error(R.id.edtReEnterPassword));
        // Here 1234 is accepted as the old password, so its field carries no error.
        assertNull(error(R.id.edtOldPassword));

        save("1111", "5678", "5678");
        // A wrong old password is refused even when the new pair is valid.
        assertEquals("password is incorrect", error(R.id.edtOldPassword));

        save("1234", "1234", "1234");
        // A change that keeps 1234 is refused as the default.
        assertEquals("you can not set default password as your new password", error(R.id.edtnewPassword));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void validChangeOpensTheVaultWithTheNewPasswordOnly() {
        save("1234", "5678", "5678");
        // A valid save finishes the activity and stores the new password where the calculator
        // reads it, and it stays stored for the rest of this test.
        assertTrue(activity.isFinishing());

        CalculatorLockActivity calculator = Robolectric.buildActivity(CalculatorLockActivity.class).setup().get();
        // handleInput takes key names as strings, and "clear" empties the input before each
        // attempt.
        calculator.handleInput("clear");
        for (String key : new String[]{"1", "2", "3", "4", "="}) {
            calculator.handleInput(key);
        }
        // The old 1234 no longer starts anything.
        assertNull(shadowOf(calculator).getNextStartedActivity());
        calculator.handleInput("clear");
        for (String key : new String[]{"5", "6", "7", "8", "="}) {
            calculator.handleInput(key);
        }
        Intent next = shadowOf(calculator).getNextStartedActivity();
        assertEquals(MainListFileActivity.class.getName(), next.getComponent().getClassName());
    }
}
