// Stand-in for the Google Mobile Ads mediation class AbstractAdViewAdapter: only the field this app
// sets.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
}
