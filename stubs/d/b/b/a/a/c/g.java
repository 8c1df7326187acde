// Stand-in for the Google Mobile Ads SDK native ad type (obfuscated name g) and its loaded-listener
// interface a: names only, as this app uses them.
package d.b.b.a.a.c;

public abstract class g {
    public interface a {
    }
}
