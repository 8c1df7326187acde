// Stand-in for the Google Mobile Ads SDK native ad implementation (internal): the remote
// ad, its images, icon and video controller, as NativeAdSnapshot reads them.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public final class gs extends UnifiedNativeAd {
    public final NativeAdRemote a;
    public List b = new ArrayList();
    public NativeAd.Image c;
    public final VideoController d_4 = new VideoController();

    public gs(NativeAdRemote remote) {
        this.a = remote;
    }
}
