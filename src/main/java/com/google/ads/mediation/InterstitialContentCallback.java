/*
 * Relays an interstitial ad's shown and dismissed events to the mediation listener as g and a
 * calls carrying the adapter; InterstitialLoadCallback creates one for each ad it loads. Other
 * full-screen events keep the FullScreenContentCallback base methods, which do nothing.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.common.util.VisibleForTesting;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.ads.sz;

/**
 * Forwards the full-screen events onAdShowedFullScreenContent() and onAdDismissedFullScreenContent()
 * to the listener's g and a, along with the adapter. b must be an sz.
 */
@VisibleForTesting
public final class InterstitialContentCallback extends FullScreenContentCallback {

    @VisibleForTesting
    public final AbstractAdViewAdapter a;
    @VisibleForTesting
    public final MediationInterstitialListener b;

    public InterstitialContentCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        ((sz) this.b).g(this.a);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        ((sz) this.b).a(this.a);
    }
}
