/*
 * Adapts Google Mobile Ads banner and app-event callbacks to the mediation listener given at
 * construction: each callback casts p to sz and either calls one of its methods with adapter o or
 * calls a method on its a_3 field. Both fields are final and set once, so one instance serves a
 * single adapter and listener pair for its whole life. Every callback except a load failure must
 * arrive on the main thread, since Preconditions.checkMainThread throws otherwise.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.internal.ads.h90;
import com.google.android.gms.internal.ads.sz;

/**
 * Forwards AdListener events to the mediation listener p, passing adapter o where the callback
 * takes one. p must be an sz, or every callback throws ClassCastException.
 */
@VisibleForTesting
public final class BannerAdListener extends AdListener implements AppEventListener,
        com.google.android.gms.ads.internal.client.a {

    @VisibleForTesting
    public final AbstractAdViewAdapter o;
    @VisibleForTesting
    public final MediationBannerListener p;

    public BannerAdListener(AbstractAdViewAdapter adapter, MediationBannerListener listener) {
        this.o = adapter;
        this.p = listener;
    }

    /**
     * Load failures go straight to the listener, without the main-thread check the other callbacks
     * make.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ((sz) this.p).b(this.o, error);
    }

    @Override
    public final void onAdLoaded() {
        // The cast runs before the thread check, so a listener of another type fails here even
        // when called off the main thread.
        sz listener = (sz) this.p;
        // Each callback checks it is on the main UI thread, logs, then makes the remote call. A
        // RemoteException is logged and swallowed, so ad events never throw to the caller.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        h90.b("Adapter called onAdLoaded.");
        try {
            listener.a_3.o();
        } catch (RemoteException e) {

            // The callback ends after this; nothing retries the call or reports the failure any
            // other way.
            h90.i("#007 Could not call remote method.", e);

        }
    }

    @Override
    public final void onAdOpened() {
        sz listener = (sz) this.p;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        h90.b("Adapter called onAdOpened.");
        try {
            // Opened maps to n, closed to e, app events to p2 and clicks to c on a_3; a new
            // callback needs its own target.
            listener.a_3.n();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }

    @Override
    public final void onAdClosed() {
        sz listener = (sz) this.p;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        h90.b("Adapter called onAdClosed.");
        try {
            listener.a_3.e();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }

    @Override
    public final void onAppEvent(String str, String str2) {
        sz listener = (sz) this.p;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        h90.b("Adapter called onAppEvent.");
        try {
            // Both event strings are passed on unchanged, in the order received.
            listener.a_3.p2(str, str2);
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }

    @Override
    public final void onAdClicked() {
        sz listener = (sz) this.p;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        h90.b("Adapter called onAdClicked.");
        try {
            // Unlike NativeAdListener, clicks here are forwarded with no check of the listener's b
            // or c fields.
            listener.a_3.c();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }
}
