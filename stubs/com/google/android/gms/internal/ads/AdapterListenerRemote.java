// Stand-in for the Google Mobile Ads SDK remote mediation adapter listener (not named by this app):
// the calls that sz and the com.google.ads.mediation forwarders make, each of which may throw
// RemoteException.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface AdapterListenerRemote {
    /** Clicked. */
    void c() throws RemoteException;

    /** Closed. */
    void e() throws RemoteException;

    /** Opened. */
    void n() throws RemoteException;

    /** Loaded. */
    void o() throws RemoteException;

    /** Impression. */
    void p() throws RemoteException;

    /** App event. */
    void p2(String name, String data) throws RemoteException;

    /** Failed to load, with the error code. */
    void onAdFailedToLoad(int code) throws RemoteException;
}
