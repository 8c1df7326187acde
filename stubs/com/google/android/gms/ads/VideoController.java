// Stand-in for the Google Mobile Ads SDK class VideoController: holds the remote controller it is
// given, nothing more.
package com.google.android.gms.ads;

public final class VideoController {
    public Object remote;

    public void a(Object remote) {
        this.remote = remote;
    }
}
