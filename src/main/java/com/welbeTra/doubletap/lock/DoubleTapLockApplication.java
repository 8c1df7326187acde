package com.welbeTra.doubletap.lock;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.ads2.InterstitialAdManager;
import app.ads2.RewardedAdManager;
import app.lock.util.AdConfig;
import app.lock.util.PrefsHelper;
import app.utils.AppUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

/**
 * The application: opens the shared preferences, logs events, and routes reward-ad requests to
 * the provider that AdConfig names.
 */
public class DoubleTapLockApplication extends Application {
    public static DoubleTapLockApplication instance;

    /** Set once the remote config answered (or failed); SplashTimeoutTask reads it. */
    public boolean isConfigSettled;
    /** Set when the splash left for the store link; SplashActivity.onResume reads it. */
    public boolean isStoreLinkOpened;
    /** When the splash started its remote config read, 0 when it did not. */
    public long configRequestTime;
    public FirebaseDatabase database;
    public DatabaseReference rootReference;
    public DatabaseReference adsDebugReference;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The same file that PrefsHelper's context methods open.
        PrefsHelper.prefs = getSharedPreferences(AppUtils.replace$default(getPackageName(), "//.", "", false, 4), MODE_PRIVATE);
    }

    /** Analytics events go to the log. */
    public void logEvent(String name) {
        Log.d("DoubleTapLockEvent", name);
    }

    public void logEventWithBundle(String name, Bundle params) {
        Log.d("DoubleTapLockEvent", name + " " + params);
    }

    /**
     * Loads a reward ad from the provider in AdConfig.adProvider and shows it once loaded: AdMob's
     * rewarded ad, or Facebook's interstitial.
     */
    public void showRewardAd(String event, WeakReference<Activity> activityRef, Function0 success, Function1 loading,
            Function0 noAd, String prefKey) {
        if (AppUtils.equalsIgnoreCase(AdConfig.adProvider, "facebook", true)) {
            InterstitialAdManager.instance.showInterstitialAd(this, event, activityRef, success, loading, noAd, true, prefKey);
        } else {
            RewardedAdManager.instance.loadRewardedAd(this, event, activityRef, success, loading, noAd, true, prefKey, true);
        }
    }

    public void saveLong(String key, long value) {
        SharedPreferences prefs = PrefsHelper.prefs;
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void savePreference(String key, String value) {
        SharedPreferences prefs = PrefsHelper.prefs;
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** Reloads the ad settings from the stored preferences, keeping the current value when unset. */
    public void loadAdSettings() {
        AdConfig.showAds = PrefsHelper.getPrefString("PREF_SHOW_ADS", AdConfig.showAds);
        AdConfig.showRewardAds = PrefsHelper.getPrefString("PREF_SHOW_REWARD_ADS", AdConfig.showRewardAds);
        AdConfig.showBannerAds = PrefsHelper.getPrefString("PREF_SHOW_BANNER_ADS", AdConfig.showBannerAds);
        AdConfig.adMobRewardId = PrefsHelper.getPrefString("PREF_ADMOB_REWARD_AD_ID", AdConfig.adMobRewardId);
        AdConfig.adMobBannerId = PrefsHelper.getPrefString("PREF_ADMOB_BANNER_AD_ID", AdConfig.adMobBannerId);
        AdConfig.facebookInterstitialId = PrefsHelper.getPrefString("PREF_FACEBOOK_INTERSTRIAL_ID", AdConfig.facebookInterstitialId);
        AdConfig.facebookBannerId = PrefsHelper.getPrefString("PREF_FACEBOOK_BANNER_ID", AdConfig.facebookBannerId);
        AdConfig.adProvider = PrefsHelper.getPrefString("PREF_AD_TYPE", AdConfig.adProvider);
        AdConfig.adFailStrategy = PrefsHelper.getPrefString("PREF_ACTIVATE_AD_FAIL_STARTAGY", AdConfig.adFailStrategy);
    }
}
