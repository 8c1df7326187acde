// Stand-in for the Google Play services annotation VisibleForTesting (a marker only).
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
