// Stand-in for a Google Mobile Ads SDK flag holder (obfuscated name ap): only the flag this app
// reads. Off, so rewarded ads load on the UI thread.
package d.b.b.a.h.a;

public final class ap {
    public static final gn i = new gn(Boolean.FALSE);
}
