/*
 * Drives the banner, interstitial and native forwarders against a fake remote listener, checking
 * which remote methods fire and in what order, then checks NativeAdSnapshot against a stub native
 * ad. Every override of the anonymous AdapterListenerRemote goes through call, which appends a
 * label to remoteCalls and throws afterwards when remoteFails is set. Wrapping that remote in sz
 * gives the forwarders their listener. One adapter and one listener serve a whole test, so tests
 * clear remoteCalls between phases to compare only that phase's calls.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdapterListenerRemote;
import com.google.android.gms.internal.ads.NativeAdRemote;
import com.google.android.gms.internal.ads.gs;
import com.google.android.gms.internal.ads.sz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The mediation forwarders forward each ad callback to the mediation listener; NativeAdSnapshot reads a native ad field by field. */
@RunWith(RobolectricTestRunner.class)
public class MediationForwardersTest {
    /**
     * Tests compare this ordered log as a whole list, so order and duplicate calls both count.
     */
    private final List<String> remoteCalls = new ArrayList<>();
    /**
     * When true, call still logs the label before it throws, so an exception that a forwarder
     * swallows still shows in remoteCalls.
     */
    private boolean remoteFails;
    /**
     * Empty subclass, used as the adapter argument and for its mInterstitialAd field, which the
     * interstitial load callback fills.
     */
    private final AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() {
    };
    /**
     * Each override maps one remote method to a readable label; p2 folds its two arguments into
     * one entry, such as "event name=data", and onAdFailedToLoad keeps the code, so LoadAdError(3)
     * must arrive as "failed 3".
     */
    private final sz listener = new sz(new AdapterListenerRemote() {
        public void c() throws RemoteException { call("clicked"); }
        public void e() throws RemoteException { call("closed"); }
        public void n() throws RemoteException { call("opened"); }
        public void o() throws RemoteException { call("loaded"); }
        public void p() throws RemoteException { call("impression"); }
        public void p2(String name, String data) throws RemoteException { call("event " + name + "=" + data); }
        public void onAdFailedToLoad(int code) throws RemoteException { call("failed " + code); }
    });

    /**
     * The label is added before the throw, so it is logged whatever remoteFails holds.
     */
    private void call(String name) throws RemoteException {
        remoteCalls.add(name);
        if (remoteFails) {
            throw new RemoteException();
        }
    }

    /** Banner and interstitial callbacks each reach the listener; a failing remote never throws. */
    @Test
    public void bannerAndInterstitialCallbacksReachListener() {
        BannerAdListener banner = new BannerAdListener(adapter, listener);
        banner.onAdLoaded();
        banner.onAdOpened();
        banner.onAdClicked();
        banner.onAppEvent("name", "data");
        banner.onAdClosed();
        banner.onAdFailedToLoad(new LoadAdError(3));
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "event name=data", "closed", "failed 3"), remoteCalls);

        // Cleared so the interstitial phase is compared alone.
        remoteCalls.clear();
        InterstitialLoadCallback load = new InterstitialLoadCallback(adapter, listener);
        InterstitialAd interstitial = new InterstitialAd();
        // Loading stores the ad on the adapter and installs fullScreenContentCallback on it, which
        // the next lines drive directly.
        load.onAdLoaded(interstitial);
        assertSame(interstitial, adapter.mInterstitialAd);
        // Showing is expected to log "opened" and dismissing to log "closed".
        interstitial.fullScreenContentCallback.onAdShowedFullScreenContent();
        interstitial.fullScreenContentCallback.onAdDismissedFullScreenContent();
        load.onAdFailedToLoad(new LoadAdError(2));
        assertEquals(Arrays.asList("loaded", "opened", "closed", "failed 2"), remoteCalls);

        // From here each remote call throws after logging. The count of 6 is the 4 from the
        // interstitial phase plus loaded and clicked, so both calls were still attempted and
        // neither exception escaped.
        remoteFails = true;
        banner.onAdLoaded();
        banner.onAdClicked();
        assertEquals(6, remoteCalls.size());
    }

    /** NativeAdListener: no loaded event; clicks and impressions pass only with a custom ad or ad data that allows them. */
    @Test
    public void nativeClicksAndImpressionsGatedOnAdData() {
        // With neither listener.b nor listener.c set, the loaded, clicked and impression callbacks
        // are expected to produce no remote call.
        NativeAdListener nativeListener = new NativeAdListener(adapter, listener);
        nativeListener.onAdLoaded();
        nativeListener.onAdOpened();
        nativeListener.onAdClosed();
        nativeListener.onAdFailedToLoad(new LoadAdError(1));
        nativeListener.onAdClicked();
        nativeListener.onAdImpression();
        assertEquals(Arrays.asList("opened", "closed", "failed 1"), remoteCalls);

        remoteCalls.clear();
        // The snapshot from a working stub would allow both. With listener.b.n forced to false,
        // the expected log holds only the impression.
        listener.b = new NativeAdSnapshot(new gs(nativeAd(false)));
        listener.b.n = false;
        nativeListener.onAdClicked();
        nativeListener.onAdImpression();
        assertEquals(Arrays.asList("impression"), remoteCalls);

        remoteCalls.clear();
        // With b cleared and any object in c, both the click and the impression are expected to
        // pass.
        listener.b = null;
        listener.c = new Object();
        nativeListener.onAdClicked();
        nativeListener.onAdImpression();
        assertEquals(Arrays.asList("clicked", "impression"), remoteCalls);
    }

    /** NativeAdSnapshot: every field read from the remote ad; a failing read leaves only that field null, -1 rating is null. */
    @Test
    public void nativeSnapshotReadFieldByField() {
        // A reference to gs is kept so the object in snapshot.j can be compared by identity.
        gs ad = new gs(nativeAd(false));
        NativeAdSnapshot snapshot = new NativeAdSnapshot(ad);
        assertEquals(Arrays.asList("headline", "body", "action", "advertiser", "store", "price"),
                Arrays.asList(snapshot.a, snapshot.c, snapshot.e, snapshot.f, snapshot.h, snapshot.i));
        assertEquals(4.5, snapshot.g, 0.0);
        assertEquals("extra", snapshot.k);
        // The test expects the same object, not a copy, and its remote field must hold what the
        // stub's f returned.
        assertSame(ad.d_4, snapshot.j);
        assertEquals("video", ad.d_4.remote);
        assertTrue(snapshot.m && snapshot.n);

        // The broken stub throws on its body read and rates -1.0. Only c and g should come out
        // null while the other string fields still fill, so one failed read does not stop the
        // rest.
        snapshot = new NativeAdSnapshot(new gs(nativeAd(true)));
        assertNull(snapshot.c);
        assertNull(snapshot.g);
        assertEquals(Arrays.asList("headline", "action", "advertiser", "store", "price"),
                Arrays.asList(snapshot.a, snapshot.e, snapshot.f, snapshot.h, snapshot.i));
    }

    /** A native ad; when broken, its body read throws and it has no rating. */
    private static NativeAdRemote nativeAd(boolean broken) {
        // Each method returns a distinct marker, so an assertion shows which stub method fed which
        // snapshot field.
        return new NativeAdRemote() {
            public String q() { return "headline"; }
            public String o() throws RemoteException {
                if (broken) {
                    throw new RemoteException();
                }
                return "body";
            }
            public String n() { return "action"; }
            public String l() { return "advertiser"; }
            // -1.0 is the rating the test expects to turn into a null snapshot.g.
            public double c() { return broken ? -1.0 : 4.5; }
            public String x() { return "store"; }
            public String s() { return "price"; }
            public IObjectWrapper k() { return new ObjectWrapper("extra"); }
            public Object f() { return "video"; }
        };
    }
}
