// Stand-in for the Google Mobile Ads SDK client singleton (obfuscated name v): only its flag reader.
package d.b.b.a.a.e.a;

import d.b.b.a.h.a.gn;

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
