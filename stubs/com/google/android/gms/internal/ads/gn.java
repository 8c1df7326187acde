// Stand-in for a Google Mobile Ads SDK feature flag (internal): a flag with its default
// value.
package com.google.android.gms.internal.ads;

public final class gn {
    public final Object a;

    public gn(Object defaultValue) {
        this.a = defaultValue;
    }

    /** The flag's value. */
    public Object e() {
        return a;
    }
}
