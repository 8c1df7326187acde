// Stand-in for the Google Mobile Ads SDK class UnifiedNativeAd and its interface
// OnUnifiedNativeAdLoadedListener: names only, as this app uses them.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
    }
}
