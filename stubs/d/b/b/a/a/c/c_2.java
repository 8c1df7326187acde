// Stand-in for the Google Mobile Ads SDK native ad image type (obfuscated name c_2): a name only.
package d.b.b.a.a.c;

public class c_2 {
}
