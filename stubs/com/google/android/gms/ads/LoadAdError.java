// Stand-in for the Google Mobile Ads SDK class LoadAdError: only the error code this app reads.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The error code. */
    public final int a;

    public LoadAdError(int code) {
        this.a = code;
    }
}
