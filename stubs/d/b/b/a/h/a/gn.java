// Stand-in for a Google Mobile Ads SDK feature flag (obfuscated name gn): a flag with its default
// value.
package d.b.b.a.h.a;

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
