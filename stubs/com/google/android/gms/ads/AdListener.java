// Stand-in for the Google Mobile Ads SDK class AdListener: only the callbacks this app overrides.
package com.google.android.gms.ads;

public abstract class AdListener implements com.google.android.gms.ads.internal.client.a {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The ad recorded an impression. */
    public void onAdImpression() {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad opened. */
    public void onAdOpened() {
    }

    /** The ad was clicked. */
    @Override
    public void onAdClicked() {
    }
}
