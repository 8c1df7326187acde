package app.lock.util;

/**
 * Mutable static ad settings. The flag fields hold "T" or "F", and callers such as showBanner
 * compare them ignoring case.
 */
public final class AdConfig {
    public static String adProvider = "admob";
    public static String facebookAdsEnabled = "T";
    public static String adMobBannerId = "ADMOB_BANNER_AD_UNIT_ID";
    public static String adMobInterstitialId = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String facebookBannerId = "FACEBOOK_BANNER_PLACEMENT_ID";
    public static String facebookInterstitialId = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String bannerAdsEnabled = "T";
    public static String interstitialAdsEnabled = "T";

    public static String mainAdsEnabled = "T";

}
