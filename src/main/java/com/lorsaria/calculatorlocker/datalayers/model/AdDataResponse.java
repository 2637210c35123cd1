package com.lorsaria.calculatorlocker.datalayers.model;

import java.util.List;

/**
 * The ad server's list of apps, grouped in categories, with its privacy policy address.
 */
public class AdDataResponse {
    private List<Category> data;
    private String privacyUrl;

    public List<Category> getData() {
        return data;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public static class Category {
        private List<AdsOfThisCategory> adsOfThisCategory;

        public List<AdsOfThisCategory> getAdsOfThisCategory() {
            return adsOfThisCategory;
        }
    }
}
