// Stand-in for the Facebook Audience Network banner AdView: an empty View. No network: a load
// succeeds when the placement id is non-empty and fails with code 1001 (no fill) otherwise. The
// result is delivered through the main Looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    public final String placementId;
    public AdListener adListener;

    /**
     * The AdSize argument is ignored here, while the Audience Network AdView sizes its banner by
     * it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (placementId != null && !placementId.isEmpty()) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }
}
