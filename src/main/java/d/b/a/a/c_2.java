package d.b.a.a;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.util.VisibleForTesting;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.ads.sz;

/**
 * Load callback. On success it stores the loaded ad on the adapter and attaches a d_2 for its
 * full-screen events. b must be an sz.
 */
@VisibleForTesting
public final class c_2 extends InterstitialAdLoadCallback {

    @VisibleForTesting
    public final AbstractAdViewAdapter a;
    @VisibleForTesting
    public final MediationInterstitialListener b;

    public c_2(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ((sz) this.b).d(this.a, error);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd interstitialAd = (InterstitialAd) obj;
        AbstractAdViewAdapter adapter = this.a;
        // The ad is stored and its callback attached before f is reported, so the listener is told
        // only once the ad is in place.
        adapter.mInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new d_2(adapter, this.b));
        ((sz) this.b).f(this.a);
    }
}
