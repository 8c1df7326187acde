// Stand-in for the Google Mobile Ads SDK remote native ad interface (not named by this app): the
// getters that NativeAdSnapshot reads, each of which may throw RemoteException.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdRemote {
    /** Headline. */
    String q() throws RemoteException;

    /** Body. */
    String o() throws RemoteException;

    /** Call to action. */
    String n() throws RemoteException;

    /** Advertiser. */
    String l() throws RemoteException;

    /** Star rating, -1.0 when there is none. */
    double c() throws RemoteException;

    /** Store. */
    String x() throws RemoteException;

    /** Price. */
    String s() throws RemoteException;

    /** Wrapped extra object, or null. */
    IObjectWrapper k() throws RemoteException;

    /** Remote video controller, or null. */
    Object f() throws RemoteException;
}
