// Stand-in for the Google Mobile Ads SDK mediation native listener interface (obfuscated name n):
// a name only; this app casts it to sz before calling it.
package d.b.b.a.a.g;

public interface n {
}
