// Stand-in for the Google Mobile Ads SDK logger (internal): writes to android.util.Log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class h90 {
    public static final String TAG = "Ads";

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void i(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
