package com.lorsaria.calculatorlocker.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * STAND-IN for the ad network, which is not part of this build. No ad ever fills: a banner
 * container is hidden, and interstitial, full screen and exit ads show nothing.
 */
public class AdHelper {
    public static void initAds(Activity activity) {
    }

    public static void loadAd(Activity activity) {
    }

    public static void loadBannerAd(ViewGroup container, Activity activity) {
        container.setVisibility(View.GONE);
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }

    public static void showFullScreenAd(Activity activity) {
    }

    public static void showExitAd(Activity activity) {
    }

    public static void releaseAds(Activity activity) {
    }
}
