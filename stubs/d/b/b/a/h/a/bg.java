// Stand-in for the Google Mobile Ads SDK parcel helper (obfuscated name bg): only the reply check
// this app calls.
package d.b.b.a.h.a;

import android.os.Parcel;

public final class bg {
    /** Throws the exception a binder reply carries, if any. */
    public static void b(Parcel reply) {
        reply.readException();
    }
}
