package d.b.a.a;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.common.util.VisibleForTesting;

import d.b.b.a.a.g.l;
import d.b.b.a.h.a.sz;

/**
 * Load callback. On success it stores the loaded ad on the adapter and attaches a d_2 for its
 * full-screen events. b must be an sz.
 */
@VisibleForTesting
public final class c_2 extends d.b.b.a.a.f.b_2 {

    @VisibleForTesting
    public final AbstractAdViewAdapter a;
    @VisibleForTesting
    public final l b;

    public c_2(AbstractAdViewAdapter adapter, l listener) {
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public final void a(LoadAdError error) {
        ((sz) this.b).d(this.a, error);
    }

    @Override
    public final void b(Object obj) {
        d.b.b.a.a.f.a interstitialAd = (d.b.b.a.a.f.a) obj;
        AbstractAdViewAdapter adapter = this.a;
        // The ad is stored and its callback attached before f is reported, so the listener is told
        // only once the ad is in place.
        adapter.mInterstitialAd = interstitialAd;
        interstitialAd.c(new d_2(adapter, this.b));
        ((sz) this.b).f(this.a);
    }
}
