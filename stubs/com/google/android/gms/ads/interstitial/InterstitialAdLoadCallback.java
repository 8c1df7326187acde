// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback: only the
// callbacks this app overrides.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The load succeeded with the given InterstitialAd. */
    public void onAdLoaded(Object interstitialAd) {
    }
}
