// Stand-in for the Google Mobile Ads SDK mediation banner listener interface (obfuscated name i):
// a name only; this app casts it to sz before calling it.
package d.b.b.a.a.g;

public interface i {
}
