package com.lorsaria.calculatorlocker.c;

/**
 * Told once the account response, which holds the privacy policy address, has been fetched.
 */
public interface ConsentCallback {
    void onPrivacyPolicyRequested();
}
