package com.lorsaria.calculatorlocker.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorsaria.calculatorlocker.c.ConsentCallback;
import com.lorsaria.calculatorlocker.datalayers.model.AccountResponse;
import com.lorsaria.calculatorlocker.datalayers.serverad.OnAdLoaded;
import com.lorsaria.calculatorlocker.datalayers.storage.AppPref;
import com.lorsaria.calculatorlocker.inapp.IabHelper;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;
import com.lorsaria.calculatorlocker.utils.AdUtils;
import com.lorsaria.calculatorlocker.utils.AppConstants;
import com.lorsaria.calculatorlocker.utils.PermissionUtils;

/**
 * Base of every screen: sets the layout, binds the views, and holds the permission, ads, consent
 * and purchase flows that the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {
    static final String REMOVE_ADS_SKU = "remove_ads";

    protected Context context;
    protected String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected int permissionRequestCode = 101;
    protected boolean consentGiven;

    protected abstract Integer getLayoutId();

    /**
     * The listener told to reload its ads once consent is given; null when the screen has no ads.
     */
    protected AdsListener getAdsListener() {
        return null;
    }

    protected com.lorsaria.calculatorlocker.c.AdsListener getConsentListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected void requestAppPermissions() {
        PermissionUtils.requestPermissions(this, permissions, permissionRequestCode);
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Fetches the ad list and stores it for AdUtils.getAdJson, then tells the listener, if any,
     * whether it was loaded.
     */
    protected void requestAds(OnAdLoaded listener) {
        AdUtils.fetchJson(this, "ads.json", json -> {
            if (json != null) {
                AppPref.getInstance(context).setValue(AdUtils.AD_JSON_KEY, json);
            }
            if (listener != null) {
                listener.adLoad(json != null);
            }
        });
    }

    protected void requestAdsConsent(ConsentCallback callback) {
        fetchAccount(response -> callback.onPrivacyPolicyRequested());
    }

    protected void requestAdsConsent(com.lorsaria.calculatorlocker.c.AdsListener listener) {
        fetchAccount(response -> showAdsConsent(true, listener, response));
    }

    private interface OnAccountLoaded {
        void onAccountLoaded(AccountResponse response);
    }

    /**
     * Fetches the account response into AppConstants.adResponse; on failure the user is told.
     */
    private void fetchAccount(OnAccountLoaded onLoaded) {
        AdUtils.fetchJson(this, "account.json", json -> {
            if (json == null) {
                Toast.makeText(context, "Could not reach the server. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            AppConstants.adResponse = new Gson().fromJson(json, AccountResponse.class);
            onLoaded.onAccountLoaded(AppConstants.adResponse);
        });
    }

    /**
     * Asks whether the user agrees to see ads; agreeing is stored, and the consent views and ads
     * are updated.
     */
    protected void showAdsConsent(boolean cancelable, com.lorsaria.calculatorlocker.c.AdsListener listener, AccountResponse response) {
        new AlertDialog.Builder(this)
                .setTitle("Ads consent")
                .setMessage("Ads keep this app free. Do you agree to see ads? Privacy policy: " + response.getData().getAccount().getUrlPp())
                .setCancelable(cancelable)
                .setPositiveButton("Agree", (dialog, which) -> {
                    AppPref.getInstance(context).setValue("ADS_CONSENT_SET_KEY", true);
                    consentGiven = true;
                    listener.hideConsentViews();
                    if (getAdsListener() != null) {
                        getAdsListener().refreshAds();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Buys "remove ads" through the billing service; only a completed purchase is stored.
     */
    protected void openInAppPurchase() {
        new IabHelper().launchPurchaseFlow(this, REMOVE_ADS_SKU, (result, sku) -> {
            if (result.isSuccess()) {
                AppPref.getInstance(context).setValue("REMOVE_ADS_KEY", true);
            }
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
        });
    }
}
