// Stand-in for the Google Play services precondition checks (obfuscated name a): only the two this
// app calls.
package d.b.b.a.d;

import android.os.Looper;

public final class a {
    /** Throws NullPointerException with the message when the reference is null. */
    public static void l(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    /** Throws IllegalStateException with the message when not called on the main thread. */
    public static void f(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
