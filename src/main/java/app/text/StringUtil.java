/*
 * Static helpers that join strings with + or append them to a StringBuilder, plus two that read a
 * Parcel's strong binder as an IObjectWrapper and two that build exception objects. No method
 * keeps state; each works only on its arguments.
 */
package app.text;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.bg;
import com.google.android.gms.internal.ads.h90;
import com.google.android.gms.internal.ads.s40;

import org.xmlpull.v1.XmlPullParser;

public class StringUtil {

    /**
     * Recycles p after reading, so the caller must not use p again. readInterfaceChecked leaves p
     * open and passes r to bg.b instead.
     */
    public static IObjectWrapper readInterface(Parcel p) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(p.readStrongBinder());
        p.recycle();
        return wrapper;
    }

    public static IObjectWrapper readInterfaceChecked(Parcel p, Parcel r) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(p.readStrongBinder());
        bg.b(r);
        return wrapper;
    }

    /**
     * The returned RemoteException has no message or cause, because s and e reach only h90.e.
     */
    public static RemoteException newRemoteException(String s, Throwable e) {
        h90.e(s, e);
        return new RemoteException();
    }

    /**
     * The message is s, l1 and s2 joined with no separators, e.g. ("after ", 500, "ms") gives
     * "after 500ms".
     */
    public static s40 newAdError(String s, long l1, String s2, Throwable e) {
        return s40.a(s + l1 + s2, e);
    }

    public static String concatIntPair(String s, int i1, String s2, int i2) {
        return s + i1 + s2 + i2;
    }

    public static String concatObject(String s, Fragment obj, String s2) {
        return s + obj + s2;
    }

    /**
     * Int arithmetic that multiplies before dividing and truncates toward zero: (7, 3, 2, 1) gives
     * 21 / 2 = 10, plus 1 = 11. i1 * i2 wraps on overflow before the division, and an i3 of zero
     * throws ArithmeticException.
     */
    public static int scaleAndOffset(int i1, int i2, int i3, int i4) {
        return i1 * i2 / i3 + i4;
    }

    public static String concat2(String a, String b) { return a + b; }

    public static String concat3(String a, String b, String c) { return a + b + c; }

    public static String concat5(String a, String b, String c, String d, String e) { return a + b + c + d + e; }

    /**
     * Returns the whole builder text, including anything sb held before, not only a + b.
     */
    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String tail) {
        sb.append(parser.getPositionDescription());
        sb.append(tail);
        return sb.toString();
    }

    /**
     * The result starts with a space, and each part comes from toString, so a missing adapter or
     * layout manager prints as null.
     */
    public static String appendViewDescription(RecyclerView view, StringBuilder sb) {
        sb.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return sb.toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderWithInt(String a, int mid, String b) {
        return new StringBuilder().append(a).append(mid).append(b);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String concatInt(String s, int i1) {
        return s + i1;
    }

    public static String concatIntSuffix(String s, int i1, String s2) {
        return s + i1 + s2;
    }
}
