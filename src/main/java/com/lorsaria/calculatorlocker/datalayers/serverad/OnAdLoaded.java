package com.lorsaria.calculatorlocker.datalayers.serverad;

/**
 * This is interface used by to check whenever the ad is loaded
 * and responds to the calling class.
 */
public interface OnAdLoaded {
    /**
     * Receives the load outcome; implementers should handle both true and false.
     */
    public void adLoad(boolean isLoaded);
}
