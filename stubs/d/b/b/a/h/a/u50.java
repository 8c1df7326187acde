// Stand-in for the Google Mobile Ads SDK rewarded ad loader (obfuscated name u50). No network: the
// load succeeds when the ad unit id is non-empty and fails with code 3 (no fill) otherwise. The
// result is delivered through the main Looper.
package d.b.b.a.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import d.b.b.a.a.k.RewardedAd;
import d.b.b.a.a.k.RewardedAdLoadCallback;

public final class u50 {
    public final Context context;
    public final String adUnitId;

    public u50(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void e(d.b.b.a.a.a.a.a_2 request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                callback.onAdLoaded(new RewardedAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3));
            }
        });
    }
}
