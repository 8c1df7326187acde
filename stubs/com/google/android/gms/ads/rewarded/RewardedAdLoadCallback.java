// Stand-in for the Google Mobile Ads SDK class RewardedAdLoadCallback: only the callbacks this app
// overrides.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    /** Called with the loaded RewardedAd. */
    public void onAdLoaded(Object ad) {
    }
}
