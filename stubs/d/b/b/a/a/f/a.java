// Stand-in for the Google Mobile Ads SDK InterstitialAd (obfuscated name a): keeps the full-screen
// callback it is given.
package d.b.b.a.a.f;

import com.google.android.gms.ads.FullScreenContentCallback;

public class a {
    public FullScreenContentCallback fullScreenContentCallback;

    public void c(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }
}
