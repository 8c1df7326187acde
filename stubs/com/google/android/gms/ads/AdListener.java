// Stand-in for the Google Mobile Ads SDK class AdListener: only the callbacks this app overrides.
package com.google.android.gms.ads;

public abstract class AdListener implements d.b.b.a.a.e.a.a {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void b(LoadAdError error) {
    }

    /** The ad recorded an impression. */
    public void c() {
    }

    /** The ad loaded. */
    public void d() {
    }

    /** The ad opened. */
    public void e() {
    }

    /** The ad was clicked. */
    @Override
    public void W() {
    }
}
