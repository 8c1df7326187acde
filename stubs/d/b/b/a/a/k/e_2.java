// Stand-in for the Google Mobile Ads SDK background rewarded-load task (obfuscated name e_2): runs
// the same load as the UI-thread path.
package d.b.b.a.a.k;

import android.content.Context;

import d.b.b.a.h.a.u50;

public final class e_2 implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final d.b.b.a.a.a.a request;
    public final RewardedAdLoadCallback callback;

    public e_2(Context context, String adUnitId, d.b.b.a.a.a.a request, RewardedAdLoadCallback callback) {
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
