// Stand-in for the Google Mobile Ads SDK native ad implementation (obfuscated name gs): the remote
// ad, its images, icon and video controller, as d.b.a.a.a reads them.
package d.b.b.a.h.a;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public final class gs extends d.b.b.a.a.c.g {
    public final NativeAdRemote a;
    public List b = new ArrayList();
    public d.b.b.a.a.c.c_2 c;
    public final VideoController d_4 = new VideoController();

    public gs(NativeAdRemote remote) {
        this.a = remote;
    }
}
