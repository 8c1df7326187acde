// Stand-in for the Google Play services interface IObjectWrapper and its Stub: only
// the conversion this app calls.
package com.google.android.gms.dynamic;

import android.os.IBinder;

public interface IObjectWrapper {
    abstract class Stub {
        /** Wraps the binder, or gives null for a null binder. */
        public static IObjectWrapper asInterface(IBinder binder) {
            return binder == null ? null : new ObjectWrapper(binder);
        }
    }
}
