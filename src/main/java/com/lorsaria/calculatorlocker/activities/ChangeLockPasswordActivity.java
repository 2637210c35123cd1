/*
 * Lets the user change the numeric lock password stored in the app's private SharedPreferences
 * under "password". onCreate loads the stored value once, falling back to "1234" when none is
 * saved. The Save tap copies the three input fields into String members, runs validateInputs()
 * over them, and only when every check passes writes the new password and closes the screen. The
 * Up button in the toolbar acts as Back.
 */
package com.lorsaria.calculatorlocker.activities;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;

public class ChangeLockPasswordActivity extends BaseActivity {


    @BindView(R.id.edtOldPassword)
    TextInputLayout edtOldPassword;
    @BindView(R.id.edtnewPassword)
    TextInputLayout edtnewPassword;
    @BindView(R.id.edtReEnterPassword)
    TextInputLayout edtReEnterPassword;
    @BindView(R.id.btnSave)
    Button btnSave;
    SharedPreferences prefs;
    String savedPassword = "";
    String newPassword = "";
    String confirmPassword = "";
    String oldPassword = "";
    boolean hasError;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_changelock_password;
    }


    /**
     * Null means no ads listener is supplied for this screen.
     */
    @Override
    protected AdsListener getAdsListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        setupToolbar();

        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // This is read once per creation, so a password changed elsewhere while this screen is
        // open is not seen; validation compares against this snapshot.
        savedPassword = prefs.getString("password", "1234");


    }

    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.change_password));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // After going back, the method still falls through to the superclass call rather
                // than returning true, so the superclass also sees the home item.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        // Each TextInputLayout's inner EditText is read fresh on every tap, so the stored strings
        // always match what is on screen when validation runs.
        oldPassword = edtOldPassword.getEditText().getText().toString();
        newPassword = edtnewPassword.getEditText().getText().toString();
        confirmPassword = edtReEnterPassword.getEditText().getText().toString();
        if (validateInputs()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("password", newPassword);
            // commit() writes synchronously before finish(), so the new password is on disk by the
            // time the previous screen resumes.
            editor.commit();
            finish();
        }
    }

    /**
     * Every check runs with no early return, so each faulty field gets its own error; a later
     * setError on the same field replaces an earlier one. With saved "1234", entering old "12"
     * first sets the minimum-length error, then "password is incorrect" overwrites it. With saved
     * "1234", old "1234", new "5678", confirm "5678", no check fires and true is returned.
     */
    private boolean validateInputs() {
        hasError = false;
        if (oldPassword.length() < 4) {
            edtOldPassword.getEditText().setError("Please Enter minimum 4 digit password");
            hasError = true;
        }
        if (newPassword.length() < 4) {
            edtnewPassword.getEditText().setError("Please Enter minimum 4 digit password");
            hasError = true;
        }
        if (confirmPassword.length() < 4) {
            edtReEnterPassword.getEditText().setError("Please Enter minimum 4 digit password");
            hasError = true;
        }
        if (!confirmPassword.equals(newPassword)) {
            edtReEnterPassword.getEditText().setError("password is not Match");
            hasError = true;
        }

        if (!savedPassword.equals(oldPassword)) {
            edtOldPassword.getEditText().setError("password is incorrect");
            hasError = true;
        }
        // This rejects "1234" even when it differs from the current password, so the value that
        // onCreate falls back to can never be saved as a new password.
        if(newPassword.equals("1234")){
            edtnewPassword.getEditText().setError("you can not set default password as your new password");
            hasError = true;
        }
        return !hasError;
    }
}
