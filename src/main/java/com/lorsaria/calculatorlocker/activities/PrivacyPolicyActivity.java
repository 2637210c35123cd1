/*
 * Shows a web page whose address comes from the "url" intent extra, in a WebView with JavaScript
 * and zoom enabled. onCreate runs layout setup, toolbar setup and page loading in that order.
 * setupLayout also calls setupToolbar and loadPage, so each of them runs twice when the activity
 * is created. The toolbar gets a back icon and a title but is then hidden.
 */
package com.lorsaria.calculatorlocker.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;

/**
 * Silences the lint warning about the JavaScript enabled in loadPage.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.wvAll)
    WebView wvAll;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected AdsListener getAdsListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout();
        setupToolbar();
        loadPage();
    }

    private void setupLayout() {
        setupToolbar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        // The cast assumes the WebView's parent gives it margin-capable layout params.
        ViewGroup.MarginLayoutParams webParam = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // These values are in pixels, not dp: 20 px left and right, and none at the top and
        // bottom.
        webParam.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(webParam);
        loadPage();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        // It is hidden after becoming the support action bar, so the title and up arrow set below
        // are not shown.
        tbMain.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadPage() {
        if (getIntent() == null) {
            finish();
        }
        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // A scale of 1 together with overview mode and a wide viewport makes the page open zoomed
        // out to fit the screen width.
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        // The caller passes the address to load in the "url" extra.
        wvAll.loadUrl(getIntent().getStringExtra("url"));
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
}
