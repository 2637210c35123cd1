package com.lorsaria.calculatorlocker.interfaces;

/**
 * Implemented by screens that show ads, so the banner can be reloaded once ads consent is given.
 */
public interface AdsListener {
    void refreshAds();
}
