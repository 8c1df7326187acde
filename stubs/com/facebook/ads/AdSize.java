// Stand-in for the Facebook Audience Network class AdSize: only the size this app uses.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
