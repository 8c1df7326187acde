// Stand-in for the Google Mobile Ads SDK class NativeAd.Image: a name only.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
    public abstract static class Image {
    }
}
