/*
 * Shows promoted apps in a list and opens their store pages. onCreate first builds the adapter
 * with an empty list and a "please wait" empty view, then requests ads with the activity itself as
 * the OnAdLoaded callback. On success, adLoad parses the ad JSON kept by AdUtils with Gson and
 * hands the first category's ads to the adapter. On failure it shows "Store Error" instead.
 * Tapping an ad opens a details dialog whose action opens the ad's Play Store URL, and tapping the
 * attribution banner opens PrivacyPolicyActivity once a response has been parsed.
 */
package com.lorsaria.calculatorlocker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.adapters.AdvertisementAdapter;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;
import com.lorsaria.calculatorlocker.datalayers.model.AdDataResponse;
import com.lorsaria.calculatorlocker.datalayers.model.AdsOfThisCategory;
import com.lorsaria.calculatorlocker.datalayers.serverad.OnAdLoaded;
import com.lorsaria.calculatorlocker.utils.AdDialogUtils;
import com.lorsaria.calculatorlocker.utils.AdUtils;
import com.lorsaria.calculatorlocker.utils.view.CustomRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {
    AdvertisementAdapter adapter;

    AdDataResponse adResponse;
    /**
     * Replaced wholesale by the parsed list in adLoad rather than filled in place.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;

    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected AdsListener getAdsListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the request starts, because adLoad can call updateAdapter,
        // which uses it.
        setupRecyclerView();
        loadAds();
    }

    private void loadAds() {
        requestAds(this);
    }

    private void setupRecyclerView() {
        // Starts with an empty list so getItemCount works before any ads arrive; the subclass
        // supplies the tap behaviour.
        adapter = new AdvertisementAdapter(this, new ArrayList<>()) {
            @Override
            public void onAdClicked(int position, AdsOfThisCategory adsOfThisCategory) {
                AdDialogUtils.showAdDetails(AdvertisementActivity.this, adsOfThisCategory, v -> openUrl(adsOfThisCategory.getPlayStoreUrl()));
            }
        };
        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        // The wait message stays until adLoad either fills the adapter or replaces it with the
        // error text.
        rvAdvertise.showEmptyMessage(getString(R.string.please_wait), true);
    }

    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Any failure, such as no app handling the URI, is swallowed, so a bad URL simply does
            // nothing; empty or null URLs are skipped before this.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void adLoad(boolean isLoaded) {
        if (isLoaded) {
            // rvAdvertise is null once the view bindings are cleared, so a late callback changes
            // nothing.
            if (rvAdvertise != null) {
                String json = AdUtils.getAdJson(this);
                adResponse = new Gson().fromJson(json, AdDataResponse.class);
                // Only the first category in the response is ever shown.
                ads = adResponse.getData().get(0).getAdsOfThisCategory();
                // An empty list leaves the adapter unchanged, so the earlier empty-view state
                // remains.
                if (ads.size() > 0) {
                    updateAdapter();
                }
            }
        } else if (rvAdvertise != null) {
            rvAdvertise.setEmptyView(llEmptyViewMain);
            rvAdvertise.showEmptyMessage("Store Error", false);
        }
    }

    private void updateAdapter() {
        adapter.setAds(ads);
    }

    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        // adResponse is only set after a successful load, so banner taps before that are ignored.
        if (adResponse != null) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("url", adResponse.getPrivacyUrl());
            openActivity(intent);
        }
    }
}
