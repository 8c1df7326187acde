// Stand-in for the Google Play services class Preconditions: only the two checks this app
// calls.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {
    /** Throws NullPointerException with the message when the reference is null. */
    public static void checkNotNull(Object reference, String message) {
        // Returns nothing here; Play services' checkNotNull returns the checked reference.
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    /** Throws IllegalStateException with the message when not called on the main thread. */
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
