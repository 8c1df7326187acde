// Stand-in for the Google Play services class ObjectWrapper: wraps one object.
package com.google.android.gms.dynamic;

public final class ObjectWrapper implements IObjectWrapper {
    public final Object a;

    public ObjectWrapper(Object a) {
        this.a = a;
    }

    /** The object inside a wrapper made by this class. */
    public static Object unwrap(IObjectWrapper wrapper) {
        return ((ObjectWrapper) wrapper).a;
    }
}
