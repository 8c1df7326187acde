/*
 * Receives the interstitial load result for one adapter and listener pair. A failure goes to the
 * listener's d with the error. A success stores the ad in the adapter's mInterstitialAd, attaches
 * a new InterstitialContentCallback to it and only then calls f, so both fields are set once f
 * runs.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.util.VisibleForTesting;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.ads.sz;

/**
 * Load callback. On success it stores the loaded ad on the adapter and attaches an
 * InterstitialContentCallback for its full-screen events. b must be an sz.
 */
@VisibleForTesting
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    @VisibleForTesting
    public final AbstractAdViewAdapter a;
    @VisibleForTesting
    public final MediationInterstitialListener b;

    public InterstitialLoadCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ((sz) this.b).d(this.a, error);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        // The loaded ad arrives as Object in this form of the callback and is cast back to
        // InterstitialAd.
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        AbstractAdViewAdapter adapter = this.a;
        // The ad is stored and its callback attached before f is reported, so the listener is told
        // only once the ad is in place.
        adapter.mInterstitialAd = interstitialAd;
        // A new content callback per load, built with the same listener, so each ad's shown and
        // dismissed events are relayed separately.
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(adapter, this.b));
        ((sz) this.b).f(this.a);
    }
}
