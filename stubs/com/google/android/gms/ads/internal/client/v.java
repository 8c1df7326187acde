// Stand-in for the Google Mobile Ads SDK client singleton (internal): only its flag reader.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.gn;

public final class v {
    public static final v a = new v();

    public final FlagReader d = new FlagReader();

    public static final class FlagReader {
        /** A flag's value: its default, as nothing overrides flags here. */
        public Object a(gn flag) {
            return flag.e();
        }
    }
}
