// Stand-in for the Google Mobile Ads SDK class LoadAdError: only the error code this app reads.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The error code. */
    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
