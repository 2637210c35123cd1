/*
 * Second step of setting a lock pattern: the user redraws a pattern, which is compared with the
 * one passed in the "pattern" intent extra. A draw shorter than 4 characters is rejected at once
 * by the pattern listener; a long enough draw is kept in enteredPattern and lights up the Confirm
 * button. Confirm checks the length again, then equality with expectedPattern. On a match it
 * stores the lock flags and the pattern in the app's private SharedPreferences and opens
 * MainListFileActivity. Retry clears the drawing and the stored entry and dims Confirm again.
 */
package com.lorsaria.calculatorlocker.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;

import java.util.List;

public class ConfirmLockPatterActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.mlvconfirmPattern)
    MaterialLockView mlvconfirmPattern;
    @BindView(R.id.tvRetry)
    AppCompatTextView tvRetry;
    @BindView(R.id.tvConfirm)
    AppCompatTextView tvConfirm;
    String enteredPattern = "";
    String expectedPattern;
    SharedPreferences prefs;


    /**
     * Returns the same layout that onCreate also sets directly.
     */
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_confirm_lockpattern;
    }

    @Override
    protected AdsListener getAdsListener() {
        return null;
    }

    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.confirm_pattern));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen sets its content view and binds its fields itself, so the bound views are
        // usable before setupToolbar() runs.
        setContentView(R.layout.activity_confirm_lockpattern);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        setupToolbar();

        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);


        // If the extra is absent, expectedPattern stays null; equals then never matches, so every
        // confirm attempt shows the mismatch toast.
        if (getIntent().hasExtra("pattern")) {
            expectedPattern = getIntent().getStringExtra("pattern");
        }

        // Confirm starts in the dimmed colour; the colour is only a visual cue, since the view
        // stays clickable and onClick repeats the length check.
        tvConfirm.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
        mlvconfirmPattern.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String patternString) {
                super.onPatternDetected(pattern, patternString);
                enteredPattern = patternString;
                // The check is on the length of the listener's pattern string, not on a list of
                // cells; a short draw is cleared and enteredPattern keeps the short value.
                if (enteredPattern.length() >= 4) {
                    tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    Toast.makeText(getApplicationContext(), "Please select Minimum 4 Dot", Toast.LENGTH_LONG).show();
                    mlvconfirmPattern.clearPattern();
                }
            }
        });
    }

    @OnClick({R.id.tvConfirm, R.id.tvRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // Re-checked because Confirm can be tapped before any draw or after a short one,
                // when enteredPattern is "" or under 4 characters.
                if (enteredPattern.length() >= 4) {
                    if (enteredPattern.equals(expectedPattern)) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // Three flags are written together with the pattern, and commit() is
                        // synchronous, so they are all on disk before the next screen starts.
                        editor.putBoolean("ispattern", true);
                        editor.putBoolean("isPatter", true);
                        editor.putBoolean("isLockSet", true);
                        editor.putString("Pattern", enteredPattern);
                        editor.commit();
                        openMainList();

                    } else {
                        Toast.makeText(getApplicationContext(), "your Pattern is not matched", Toast.LENGTH_LONG).show();
                        // Only the drawing is cleared; enteredPattern keeps the failed value and
                        // Confirm stays lit until a new draw or Retry.
                        mlvconfirmPattern.clearPattern();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select Minimum 4 Dot", Toast.LENGTH_LONG).show();
                    mlvconfirmPattern.clearPattern();
                }
                break;

            case R.id.tvRetry:
                mlvconfirmPattern.clearPattern();
                // Resetting enteredPattern matters because otherwise a Confirm tap after Retry
                // would still test the previous draw.
                enteredPattern = "";
                tvConfirm.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
                break;
        }

    }

    private void openMainList() {
        Intent intent = new Intent(ConfirmLockPatterActivity.this, MainListFileActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainListFileActivity in
        // the task, and finish() removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
