// Stand-in for the Google Mobile Ads SDK class AdManagerAdRequest and its Builder: only what this
// app calls.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    /** The settings the request was built from. */
    public final Builder a;

    public AdManagerAdRequest(Builder builder) {
        this.a = builder;
    }

    public static class Builder {
    }
}
