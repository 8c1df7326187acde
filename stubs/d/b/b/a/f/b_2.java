// Stand-in for the Google Play services ObjectWrapper (obfuscated name b_2): wraps one object.
package d.b.b.a.f;

public final class b_2 implements a {
    public final Object a;

    public b_2(Object a) {
        this.a = a;
    }

    /** The object inside a wrapper made by this class. */
    public static Object p0(a wrapper) {
        return ((b_2) wrapper).a;
    }
}
