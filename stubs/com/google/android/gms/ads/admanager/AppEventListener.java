// Stand-in for the Google Mobile Ads SDK interface AppEventListener.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
