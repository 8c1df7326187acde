// Stand-in for a Google Mobile Ads SDK flag holder (internal): only the flag this app
// reads. Off, so rewarded ads load on the UI thread.
package com.google.android.gms.internal.ads;

public final class ap {
    public static final gn i = new gn(Boolean.FALSE);
}
