// Stand-in for the Google Mobile Ads SDK InterstitialAdLoadCallback (obfuscated name b_2): only the
// callbacks this app overrides.
package d.b.b.a.a.f;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    /** The load failed. */
    public void a(LoadAdError error) {
    }

    /** The load succeeded with the given InterstitialAd. */
    public void b(Object interstitialAd) {
    }
}
