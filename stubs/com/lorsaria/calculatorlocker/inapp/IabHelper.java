package com.lorsaria.calculatorlocker.inapp;

import android.app.Activity;

/**
 * STAND-IN for the store's in-app billing service, which cannot be reached here. Every purchase
 * is answered unpaid; only a test's own call to setPurchased makes it answer paid.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static boolean purchased;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, String sku);
    }

    /**
     * For tests only.
     */
    public static void setPurchased(boolean paid) {
        purchased = paid;
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
        if (purchased) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Purchase completed."), sku);
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase did not complete: the store could not be reached."), sku);
        }
    }
}
