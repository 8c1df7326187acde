// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback: only the callbacks this
// app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /** The full-screen ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The full-screen ad was shown. */
    public void onAdShowedFullScreenContent() {
    }
}
