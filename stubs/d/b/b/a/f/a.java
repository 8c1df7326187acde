// Stand-in for the Google Play services IObjectWrapper (obfuscated name a) and its Stub (a_2): only
// the conversion this app calls.
package d.b.b.a.f;

import android.os.IBinder;

public interface a {
    abstract class a_2 {
        /** Wraps the binder, or gives null for a null binder. */
        public static a h0(IBinder binder) {
            return binder == null ? null : new b_2(binder);
        }
    }
}
