package com.lorsaria.calculatorlocker.c;

/**
 * Told when ads consent has been given, so the consent views can be hidden.
 */
public interface AdsListener {
    void hideConsentViews();
}
