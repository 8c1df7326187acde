/*
 * Relays native ad events to the mediation listener p for adapter o, with every forwarding
 * callback casting p to sz first. Failures go to e, opened and closed events go to a_3 after a
 * main-thread check, and the loaded callback does nothing here. Clicks and impressions read the
 * listener's b and c fields first and forward only when c is set, or when b is present with its
 * matching flag. Both fields are final, so one instance stays bound to one adapter and listener
 * pair.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.internal.ads.h90;
import com.google.android.gms.internal.ads.sz;

/**
 * Same forwarding as BannerAdListener for this listener type, but clicks and impressions are gated
 * on the listener's stored ad data.
 */
@VisibleForTesting
public final class NativeAdListener extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener,
        NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener, NativeCustomTemplateAd.OnCustomClickListener {

    @VisibleForTesting
    public final AbstractAdViewAdapter o;
    @VisibleForTesting
    public final MediationNativeListener p;

    public NativeAdListener(AbstractAdViewAdapter adapter, MediationNativeListener listener) {
        this.o = adapter;
        this.p = listener;
    }

    /**
     * Reported through e rather than the b used by the banner listener, and without a main-thread
     * check.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ((sz) this.p).e(this.o, error);
    }

    /**
     * Does nothing, so this type reports no loaded event from here.
     */
    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdOpened() {
        sz listener = (sz) this.p;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        h90.b("Adapter called onAdOpened.");
        try {
            // Same order as the banner callbacks: cast, thread check, message, then the a_3 call
            // with RemoteException caught.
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
    public final void onAdClicked() {
        // Stays null; it is only passed to h90.i in the branch where b is absent.
        RemoteException remoteException;
        sz listener = (sz) this.p;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // Cases: c set forwards whatever b holds; c null with b.n true forwards; c null with b.n
        // false, or with b null, returns early.
        NativeAdSnapshot adData = listener.b;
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
            // Reached either through c or through b with n set; both paths end in this same call.
            listener.a_3.c();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }

    @Override
    public final void onAdImpression() {
        RemoteException remoteException;
        sz listener = (sz) this.p;
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // Cases as for clicks, with m in place of n: c set forwards; c null forwards only when b
        // exists and m is true.
        NativeAdSnapshot adData = listener.b;
        // Same gating as onAdClicked(), using m for impressions.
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
            // Impressions go to p on a_3, while clicks go to c.
            listener.a_3.p();
        } catch (RemoteException e) {

            h90.i("#007 Could not call remote method.", e);

        }
    }
}
