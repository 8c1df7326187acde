package d.b.a.a;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.common.util.VisibleForTesting;

import d.b.b.a.a.c.g;
import d.b.b.a.a.g.n;
import d.b.b.a.h.a.h90;
import d.b.b.a.h.a.sz;

/**
 * Same forwarding as b_2 for this listener type, but clicks and impressions are gated on the
 * listener's stored ad data.
 */
@VisibleForTesting
public final class e_2 extends AdListener implements g.a, d.b.b.a.a.c.e_2.b_2, d.b.b.a.a.c.e_2.a {

    @VisibleForTesting
    public final AbstractAdViewAdapter o;
    @VisibleForTesting
    public final n p;

    public e_2(AbstractAdViewAdapter adapter, n listener) {
        this.o = adapter;
        this.p = listener;
    }

    @Override
    public final void b(LoadAdError error) {
        ((sz) this.p).e(this.o, error);
    }

    /**
     * Does nothing, so this type reports no loaded event from here.
     */
    @Override
    public final void d() {
    }

    @Override
    public final void e() {
        sz listener = (sz) this.p;
        d.b.b.a.d.a.f("#008 Must be called on the main UI thread.");
        h90.b("Adapter called onAdOpened.");
        try {
            listener.a_3.n();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }

    @Override
    public final void a() {
        sz listener = (sz) this.p;
        d.b.b.a.d.a.f("#008 Must be called on the main UI thread.");
        h90.b("Adapter called onAdClosed.");
        try {
            listener.a_3.e();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }

    @Override
    public final void W() {
        RemoteException remoteException;
        sz listener = (sz) this.p;
        d.b.b.a.d.a.f("#008 Must be called on the main UI thread.");
        d.b.a.a.a adData = listener.b;
        // With no c on the listener, a click is forwarded only when ad data a exists and has n
        // set. Without data, the event is logged with a null exception and dropped.
        if (listener.c == null) {
            if (adData != null) {
                if (!adData.n) {
                    h90.b("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                    return;
                }
            } else {
                remoteException = null;
                h90.i("#007 Could not call remote method.", remoteException);
                return;
            }
        }
        h90.b("Adapter called onAdClicked.");
        try {
            listener.a_3.c();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }

    @Override
    public final void c() {
        RemoteException remoteException;
        sz listener = (sz) this.p;
        d.b.b.a.d.a.f("#008 Must be called on the main UI thread.");
        d.b.a.a.a adData = listener.b;
        // Same gating as W(), using m for impressions.
        if (listener.c == null) {
            if (adData != null) {
                if (!adData.m) {
                    h90.b("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                    return;
                }
            } else {
                remoteException = null;
                h90.i("#007 Could not call remote method.", remoteException);
                return;
            }
        }
        h90.b("Adapter called onAdImpression.");
        try {
            listener.a_3.p();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }
}
