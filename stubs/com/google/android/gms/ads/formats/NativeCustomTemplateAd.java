// Stand-in for the Google Mobile Ads SDK interface NativeCustomTemplateAd: only its two listener
// interfaces, which this app implements.
package com.google.android.gms.ads.formats;

public interface NativeCustomTemplateAd {
    interface OnCustomClickListener {
    }

    interface OnCustomTemplateAdLoadedListener {
    }
}
