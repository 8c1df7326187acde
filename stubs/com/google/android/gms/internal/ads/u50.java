// Stand-in for the Google Mobile Ads SDK rewarded ad loader (internal). No network: the
// load succeeds when the ad unit id is non-empty and fails with code 3 (no fill) otherwise. The
// result is delivered through the main Looper.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class u50 {
    public final Context context;
    public final String adUnitId;

    public u50(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void e(AdManagerAdRequest.Builder request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                callback.onAdLoaded(new RewardedAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3));
            }
        });
    }
}
