// Stand-in for the Google Mobile Ads SDK interface MediationNativeListener: a name only;
// this app casts it to sz before calling it.
package com.google.android.gms.ads.mediation;

public interface MediationNativeListener {
}
