/*
 * Lets the user draw a new lock pattern and passes it to ConfirmLockPatterActivity for
 * confirmation. The pattern field always holds the string of the most recently detected pattern. A
 * string shorter than four characters is rejected with a toast and the drawing is cleared. A long
 * enough one turns the Apply button to the primary colour. Apply checks the stored length again,
 * then starts the confirm screen with the pattern in the "pattern" extra and finishes this one.
 * Cancel only finishes.
 */
package com.lorsaria.calculatorlocker.activities;

import android.content.Context;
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
import butterknife.OnClick;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;

import java.util.List;

public class PatternLockScreenActivity extends BaseActivity {

    /**
     * Starts empty, so pressing Apply before drawing anything fails the length check. The field is
     * overwritten on every detection, including by patterns that are then rejected.
     */
    String pattern = "";
    @BindView(R.id.mlvconfirmPattern)
    MaterialLockView mlvconfirmPattern;
    @BindView(R.id.tvCancle)
    AppCompatTextView tvCancle;
    @BindView(R.id.tvApply)
    AppCompatTextView tvApply;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    SharedPreferences prefs;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_pattern_lock;
    }

    @Override
    protected AdsListener getAdsListener() {
        // Returning null means this screen has no ads callback.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        setupToolbar();

        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // Apply starts in the lighter colour and switches only after a pattern string of length
        // four or more is detected.
        tvApply.setBackgroundColor(getResources().getColor(R.color.lightPrimery));
        mlvconfirmPattern.setOnPatternListener(new MaterialLockView.OnPatternListener() {

            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String patternString) {
                super.onPatternDetected(pattern, patternString);

                PatternLockScreenActivity.this.pattern = patternString;
                // For example, a string of length 3 is rejected and cleared so the user can
                // redraw, while a string of length 4 or more is accepted.
                if (patternString.length() >= 4) {

                    tvApply.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    Toast.makeText(getApplicationContext(), "Please select Minimum 4 Dot", Toast.LENGTH_LONG).show();
                    mlvconfirmPattern.clearPattern();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow acts like Back, and the item is still passed on to super.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(R.string.select_pattern);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({R.id.tvApply, R.id.tvCancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvApply:

                // The length is checked again here because Apply stays clickable whatever its
                // colour, and the field may still hold a rejected short pattern.
                if (pattern.length() >= 4) {

                    openConfirmPattern();
                } else {
                    Toast.makeText(getApplicationContext(), "Please select Minimum 4 Dot", Toast.LENGTH_LONG).show();
                    mlvconfirmPattern.clearPattern();
                }
                break;
            case R.id.tvCancle:
                finish();
                break;
        }
    }

    private void openConfirmPattern() {

        Intent i = new Intent(PatternLockScreenActivity.this,
                ConfirmLockPatterActivity.class);

        // The confirm screen reads the drawn pattern from this "pattern" extra.
        i.putExtra("pattern", pattern);
        startActivity(i);
        // Finishing removes this screen, so going back from the confirm screen skips it.
        finish();
    }
}
