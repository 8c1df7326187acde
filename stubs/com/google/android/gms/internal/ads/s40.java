// Stand-in for the Google Mobile Ads SDK ad exception (internal): an exception with a
// message and a cause.
package com.google.android.gms.internal.ads;

public class s40 extends Exception {
    public s40(String message, Throwable cause) {
        super(message, cause);
    }

    public static s40 a(String message, Throwable cause) {
        return new s40(message, cause);
    }
}
