// Stand-in for the Google Mobile Ads SDK ad-clicked listener interface (internal).
package com.google.android.gms.ads.internal.client;

public interface a {
    /** The ad was clicked. */
    void onAdClicked();
}
