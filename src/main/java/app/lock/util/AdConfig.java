/*
 * Process-wide ad settings held in public, non-final static strings, so any code may overwrite
 * them at runtime; the flag fields use "T", and LockUtils.showBanner compares showAds and
 * showBannerAds with it ignoring case.
 */
package app.lock.util;

public final class AdConfig {
    public static String adProvider = "admob";
    public static String showBannerAds = "T";
    public static String adMobBannerId = "ADMOB_BANNER_AD_UNIT_ID";
    public static String adMobRewardId = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String facebookBannerId = "FACEBOOK_BANNER_PLACEMENT_ID";
    public static String facebookInterstitialId = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String showAds = "T";
    public static String adFailStrategy = "T";

    public static String showRewardAds = "T";

}
