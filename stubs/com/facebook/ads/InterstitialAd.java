// Stand-in for the Facebook Audience Network class InterstitialAd. No network: a load succeeds when
// the placement id is non-empty and fails with code 1001 (no fill) otherwise; show() reports the ad
// displayed, then dismissed. Results are delivered through the main Looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public final String placementId;
    public InterstitialAdListener adListener;
    public boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoaded = placementId != null && !placementId.isEmpty();
            InterstitialAdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (adLoaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void show() {
        if (!adLoaded) {
            return;
        }
        adLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener listener = adListener;
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                // Dismissed follows displayed at once here; the Audience Network reports dismissal
                // only when the user closes the ad.
                listener.onInterstitialDismissed(this);
            }
        });
    }
}
