// Stand-in for the Google Mobile Ads SDK flag registry (internal): only the flag and the
// set-up call this app uses. Off, so rewarded ads load on the UI thread.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class on {
    public static final gn G8 = new gn(Boolean.FALSE);

    /** Nothing to set up: every flag keeps its default. */
    public static void c(Context context) {
    }
}
