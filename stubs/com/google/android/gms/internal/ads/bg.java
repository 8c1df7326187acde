// Stand-in for the Google Mobile Ads SDK parcel helper (internal): only the reply check
// this app calls.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class bg {
    /** Throws the exception a binder reply carries, if any. */
    public static void b(Parcel reply) {
        reply.readException();
    }
}
