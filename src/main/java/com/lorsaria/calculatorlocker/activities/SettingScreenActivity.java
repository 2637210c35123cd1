/*
 * The settings screen of the locker app, with rows for password, pattern, uninstall protection,
 * ads consent, in-app purchase and info links. onCreate sets up ads, hides optional rows, and sets
 * the pattern switch from the "ispattern" flag in SharedPreferences. The switch listener saves
 * that flag only when a non-empty "Pattern" string is already stored; otherwise it offers to open
 * the pattern setup screen. All row clicks go through onViewClicked(View), which switches on the
 * view id. Rows that need the network show a no-internet dialog when offline. The privacy policy
 * URL comes from the cached AppConstants.adResponse; when no response is cached yet, a consent
 * request is made first, with this activity as ConsentCallback.
 */
package com.lorsaria.calculatorlocker.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.c.AdsListener;
import com.lorsaria.calculatorlocker.c.ConsentCallback;
import com.lorsaria.calculatorlocker.datalayers.storage.AppPref;
import com.lorsaria.calculatorlocker.utils.AdDialogUtils;
import com.lorsaria.calculatorlocker.utils.AdHelper;
import com.lorsaria.calculatorlocker.utils.AppConstants;
import com.lorsaria.calculatorlocker.utils.NotificationHelper;

/**
 * Implements both AdsListener and ConsentCallback so that requestAdsConsent can be given this
 * activity in either role; the casts in onViewClicked pick which one.
 */
public class SettingScreenActivity extends BaseActivity implements AdsListener, ConsentCallback {

    @BindView(R.id.rlChangePassword)
    RelativeLayout rlChangePassword;
    @BindView(R.id.swPattern)
    Switch swPattern;
    @BindView(R.id.rlPatternView)
    RelativeLayout rlPatternView;
    @BindView(R.id.viewPattern)
    View viewPattern;
    @BindView(R.id.rlUninstallProtection)
    RelativeLayout rlUninstallProtection;
    /**
     * Assigned in onCreate. The pattern switch listener reads the "Pattern" string from it and
     * writes the "ispattern" flag to it.
     */
    SharedPreferences preferences;
    @BindView(R.id.ivHint)
    ImageView ivHint;
    @BindView(R.id.viewConsent)
    View viewConsent;
    @BindView(R.id.viewInApp)
    View viewInApp;
    @BindView(R.id.tvConsent)
    AppCompatTextView tvConsent;
    @BindView(R.id.tvInApp)
    AppCompatTextView tvInApp;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        AdHelper.initAds(this);

        // The stored flag is read, but the consent row is always hidden
        AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);
        if (true) {
            tvConsent.setVisibility(View.GONE);
            viewConsent.setVisibility(View.GONE);
        }
        if (!AppPref.getInstance(context).getValue("EEA_USER", false)) {
            tvConsent.setVisibility(View.GONE);
            viewConsent.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty("YOUR_BILLING_PUBLIC_KEY")) {
            tvInApp.setVisibility(View.GONE);
            viewInApp.setVisibility(View.GONE);
        }
        // The preferences file is named after the app_name string resource, so every screen that
        // shares these keys must open the file under that same name.
        preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // A missing flag defaults to false, so on first run the switch is off and the pattern row
        // and its divider are hidden.
        swPattern.setChecked(preferences.getBoolean("ispattern", false));
        if (preferences.getBoolean("ispattern", false)) {
            viewPattern.setVisibility(View.VISIBLE);
            rlPatternView.setVisibility(View.VISIBLE);
        } else {
            viewPattern.setVisibility(View.GONE);
            rlPatternView.setVisibility(View.GONE);
        }
        // One editor is created here and captured by the listener, which reuses it for every
        // toggle. commit writes synchronously before the listener returns.
        SharedPreferences.Editor editor = preferences.edit();
        // The listener also fires for programmatic setChecked calls. For example, the dialog's No
        // button sets false; with no stored pattern and isChecked false, no branch runs and
        // nothing is saved.
        swPattern.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // An empty or absent stored pattern (the default is "") means a pattern has never been
            // set. Turning the switch on then only shows the dialog, and "ispattern" is not
            // written.
            if (preferences.getString("Pattern", "").equals("")) {
                if (isChecked) {
                    showPatternRequiredDialog();
                }
            } else {
                if (isChecked) {
                    viewPattern.setVisibility(View.VISIBLE);
                    rlPatternView.setVisibility(View.VISIBLE);
                } else {
                    viewPattern.setVisibility(View.GONE);
                    rlPatternView.setVisibility(View.GONE);
                }
                editor.putBoolean("ispattern", isChecked);
                editor.commit();
            }
        });
    }

    /**
     * finish removes the settings screen from the back stack, so the user does not come back to it
     * from the pattern setup screen.
     */
    private void openPatternLockScreen() {
        startActivity(new Intent(this, PatternLockScreenActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The exit ad is shown only once ads consent has been recorded. The normal back handling
        // runs either way.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.showExitAd(this);
        }
        super.onBackPressed();
    }

    private void openPatternScreenLock() {
        Intent intent = new Intent(this, PatternScreenLockActivity.class);
        intent.putExtra("flag", true);
        startActivity(intent);
    }

    private void openChangePassword() {
        startActivity(new Intent(this, ChangeLockPasswordActivity.class));
    }

    private void openSystemAdministrator() {
        startActivity(new Intent(this, SystemAdministratorActivity.class));
    }

    /**
     * Yes leaves for pattern setup. No turns the switch back off, which re-enters the listener
     * with isChecked false and, since no pattern is stored, saves nothing.
     */
    private void showPatternRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have to set pattern  to enable two-factor authentication.");
        builder.setPositiveButton("yes", (dialog, which) -> {
            openPatternLockScreen();
        });
        builder.setNegativeButton("No", (dialog, which) -> {
            swPattern.setChecked(false);
        });
        builder.create().show();
    }

    /**
     * The hint icon is bound to this no-argument overload, separately from the id switch below.
     */
    @OnClick(R.id.ivHint)
    public void onViewClicked() {
        openSuggestion();
    }

    private void openSuggestion() {
        startActivity(new Intent(this, SuggetionActivity.class));
    }

    /**
     * One handler serves all ten bound ids. The binding class attaches a debouncing listener to
     * each view and forwards the view here.
     */
    @OnClick({R.id.tvMoreApps, R.id.tvRateApp, R.id.tvPrivacy, R.id.tvCheckUpdate, R.id.tvLicenses, R.id.tvInApp, R.id.tvConsent,
            R.id.rlChangePassword, R.id.rlPatternView, R.id.rlUninstallProtection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlChangePassword:
                openChangePassword();
                break;
            case R.id.rlPatternView:
                openPatternScreenLock();
                break;
            case R.id.rlUninstallProtection:
                openSystemAdministrator();
                break;
            case R.id.tvCheckUpdate:
                // The update, licenses and rate rows skip the network check that the more-apps,
                // in-app and privacy rows perform.
                AdDialogUtils.showUpdateDialog(this);
                break;
            case R.id.tvLicenses:
                openLicenses();
                break;
            case R.id.tvConsent:
                if (NotificationHelper.isNetworkAvailable(this)) {
                    AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);
                    if (false) {
                        if (AppConstants.adResponse == null) {
                            requestAdsConsent((AdsListener) this);
                        } else {
                            showAdsConsent(true, this, AppConstants.adResponse);
                        }
                    }
                } else {
                    AdDialogUtils.showNoInternetDialog(this);
                }
                break;
            case R.id.tvInApp:
                if (NotificationHelper.isNetworkAvailable(this)) {
                    openInAppPurchase();
                } else {
                    AdDialogUtils.showNoInternetDialog(this);
                }
                break;
            case R.id.tvMoreApps:
                if (NotificationHelper.isNetworkAvailable(this)) {
                    openAdvertisement();
                } else {
                    AdDialogUtils.showNoInternetDialog(this);
                }
                break;
            case R.id.tvRateApp:
                // The rate dialog gets a click listener that opens the Play Store listing.
                AdDialogUtils.showRateDialog(this, v -> NotificationHelper.openPlayStore(this));
                break;
            case R.id.tvPrivacy:
                if (NotificationHelper.isNetworkAvailable(this)) {
                    // The policy opens whether or not consent has been given. Without a cached ad
                    // response the policy URL is not available, so it is requested first, with
                    // this activity as ConsentCallback.
                    if (AppConstants.adResponse == null) {
                        requestAdsConsent((ConsentCallback) this);
                    } else {
                        openPrivacyPolicy();
                    }
                } else {
                    AdDialogUtils.showNoInternetDialog(this);
                }
                break;
        }
    }

    private void openAdvertisement() {
        startActivity(new Intent(this, AdvertisementActivity.class));
    }

    /**
     * Reads the policy URL through AppConstants.adResponse, so that response must be non-null
     * here. The tvPrivacy branch checks it before calling.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", AppConstants.adResponse.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    private void openLicenses() {
        // Goes through BaseActivity's openActivity rather than calling startActivity directly.
        openActivity(new Intent(this, LicenseDetailActivity.class));
    }

    @Override
    protected AdsListener getConsentListener() {
        return null;
    }

    @Override
    public void onPrivacyPolicyRequested() {
        openPrivacyPolicy();
    }

    @Override
    public void hideConsentViews() {
        AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);
        if (true) {
            viewConsent.setVisibility(View.GONE);
            tvConsent.setVisibility(View.GONE);
        } else {
            AdHelper.initAds(this);
        }
    }
}
