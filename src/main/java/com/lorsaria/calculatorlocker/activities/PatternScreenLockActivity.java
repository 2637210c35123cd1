/*
 * Unlocks the app with a saved pattern by comparing each drawn pattern with the "Pattern" string
 * stored in the preferences named after the app. On a match, it opens either the screen for
 * drawing a new pattern or the main file list, and then finishes itself. On a mismatch, it only
 * shows a toast and leaves the drawing in place. The activity returns itself as its ads listener,
 * and its refreshAds loads a banner into rlAds.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.amnix.materiallockview.MaterialLockView;
import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.datalayers.storage.AppPref;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;
import com.lorsaria.calculatorlocker.utils.AdHelper;

import java.util.List;

public class PatternScreenLockActivity extends BaseActivity implements AdsListener {

    @BindView(R.id.mlvconfirmPattern)
    MaterialLockView mlvconfirmPattern;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Read once in onCreate. If nothing has been saved it stays empty, so a drawn pattern can
     * match only if its string is also empty.
     */
    String savedPattern = "";
    SharedPreferences prefs;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_pattern_screenlock;
    }

    @Override
    protected AdsListener getAdsListener() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // The banner loads only once ad consent is recorded.
        refreshAds();
        setupToolbar();

        prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        savedPattern = prefs.getString("Pattern", "");
        mlvconfirmPattern.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String patternString) {
                super.onPatternDetected(pattern, patternString);

                // The comparison is exact string equality with the saved value.
                if (savedPattern.equals(patternString)) {
                    // "flag" is set when the pattern is to be changed
                    if (getIntent().hasExtra("flag")) {
                        openPatternLock();
                    } else {
                        openMainList();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Incorrect Pattern", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.pattern_lock));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like Back, and the item is then still passed on to super.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openPatternLock() {

        // No extra is passed, so the pattern selection screen starts empty, and this lock screen
        // is finished.
        Intent intent = new Intent(this, PatternLockScreenActivity.class);
        startActivity(intent);
        finish();
    }

    private void openMainList() {

        Intent intent = new Intent(this, MainListFileActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void refreshAds() {
        // Both conditions must hold: the banner container is bound, and the stored
        // ADS_CONSENT_SET_KEY flag, which reads as false when absent, is set. Otherwise nothing is
        // loaded.
        if (rlAds != null && AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
        }
    }
}
