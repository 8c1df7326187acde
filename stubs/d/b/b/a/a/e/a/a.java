// Stand-in for the Google Mobile Ads SDK ad-clicked listener interface (obfuscated name a).
package d.b.b.a.a.e.a;

public interface a {
    /** The ad was clicked. */
    void W();
}
