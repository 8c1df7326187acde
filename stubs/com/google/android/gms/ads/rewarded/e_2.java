// Stand-in for the Google Mobile Ads SDK background rewarded-load task (internal): runs
// the same load as the UI-thread path.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.internal.ads.u50;

public final class e_2 implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdManagerAdRequest request;
    public final RewardedAdLoadCallback callback;

    public e_2(Context context, String adUnitId, AdManagerAdRequest request, RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new u50(context, adUnitId).e(request.a, callback);
    }
}
