// Stand-in for the Google Mobile Ads SDK mediation interstitial listener interface (obfuscated name l):
// a name only; this app casts it to sz before calling it.
package d.b.b.a.a.g;

public interface l {
}
