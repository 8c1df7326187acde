// Stand-in for the Google Mobile Ads SDK app-event listener interface (obfuscated name d_2).
package d.b.b.a.a.a;

public interface d_2 {
    void m(String name, String data);
}
