// Stand-in for the Google Mobile Ads SDK mediation listener (internal): the callbacks that the
// com.google.ads.mediation forwarders call, each forwarded to the remote listener a_3 on the main
// thread. It also holds the native ad data b and the custom-format ad c that NativeAdListener checks.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.common.internal.Preconditions;

public class sz implements MediationBannerListener, MediationInterstitialListener,
        MediationNativeListener {
    public final AdapterListenerRemote a_3;
    public com.google.ads.mediation.NativeAdSnapshot b;
    public Object c;

    public sz(AdapterListenerRemote remote) {
        this.a_3 = remote;
    }

    /** Banner load failed. */
    public void b(AbstractAdViewAdapter adapter, LoadAdError error) {
        failed(error);
    }

    /** Interstitial load failed. */
    public void d(AbstractAdViewAdapter adapter, LoadAdError error) {
        failed(error);
    }

    /** Native load failed. */
    public void e(AbstractAdViewAdapter adapter, LoadAdError error) {
        failed(error);
    }

    /** Interstitial loaded. */
    public void f(AbstractAdViewAdapter adapter) {
        forward("onAdLoaded.", a_3::o);
    }

    /** Interstitial shown. */
    public void g(AbstractAdViewAdapter adapter) {
        forward("onAdOpened.", a_3::n);
    }

    /** Interstitial dismissed. */
    public void a(AbstractAdViewAdapter adapter) {
        forward("onAdClosed.", a_3::e);
    }

    private void failed(LoadAdError error) {
        forward("onAdFailedToLoad with error " + error.getCode() + ".", () -> a_3.onAdFailedToLoad(error.getCode()));
    }

    private interface RemoteCall {
        void run() throws RemoteException;
    }

    /** On the main thread, logs the callback and passes it to the remote listener. */
    private static void forward(String callback, RemoteCall call) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        h90.b("Adapter called " + callback);
        try {
            call.run();
        } catch (RemoteException e) {
            h90.i("#007 Could not call remote method.", e);
        }
    }
}
