// Stand-in for the Google Mobile Ads SDK ad exception (obfuscated name s40): an exception with a
// message and a cause.
package d.b.b.a.h.a;

public class s40 extends Exception {
    public s40(String message, Throwable cause) {
        super(message, cause);
    }

    public static s40 a(String message, Throwable cause) {
        return new s40(message, cause);
    }
}
