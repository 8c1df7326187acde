// Stand-in for the Google Mobile Ads SDK class AdRequest (obfuscated name a) and its Builder (a_2):
// only what this app calls.
package d.b.b.a.a.a;

public class a {
    /** The settings the request was built from. */
    public final a_2 a;

    public a(a_2 builder) {
        this.a = builder;
    }

    public static class a_2 {
    }
}
