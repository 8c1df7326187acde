// Stand-in for the Google Mobile Ads SDK custom-format native ad type (obfuscated name e_2): only its
// two listener interfaces, which this app implements.
package d.b.b.a.a.c;

public interface e_2 {
    interface a {
    }

    interface b_2 {
    }
}
