package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.welbeTra.doubletap.lock.DoubleTapLockApplication;
import com.welbeTra.doubletap.lock.screens.AppsListScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lock.util.AdConfig;
import app.ui.binding.PermissionsBinding;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rewarded and interstitial flows through DoubleTapLockApplication.showRewardAd, and the banner. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private DoubleTapLockApplication app;
    private SharedPreferences prefs;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        app = (DoubleTapLockApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
        AdConfig.adProvider = "admob";
        AdConfig.adMobRewardId = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
        AdConfig.facebookInterstitialId = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        AdConfig.facebookBannerId = "FACEBOOK_BANNER_PLACEMENT_ID";
        AdConfig.adFailStrategy = "T";
        AdConfig.showAds = "T";
        AdConfig.showBannerAds = "T";
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.admobRewardId = null;
        RewardedAdManager.loadFailCount = 0;
        RewardedAdManager.rewardEarned = false;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.bannerAdView = null;
        InterstitialAdManager.bannerLoaded = false;
        InterstitialAdManager.interstitialPlacementId = null;
        InterstitialAdManager.bannerPlacementId = null;
        InterstitialAdManager.interstitialFailCount = 0;
    }

    /** With admob and with facebook the ad loads, shows, and its time is stored under the caller's key. */
    @Test
    public void rewardFlowStoresTimeUnderCallersKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showRewardAd(activity, "PREF_KEY_ADMOB");
        assertTrue(prefs.getLong("PREF_KEY_ADMOB", 0) > 0);
        // loading on, off for the show, success once the reward was earned, then on and off for the preload of the next ad
        assertEquals(Arrays.asList("loading true", "loading false", "success", "loading true", "loading false"), calls);

        calls.clear();
        AdConfig.adProvider = "facebook";
        showRewardAd(activity, "PREF_KEY_FB");
        assertTrue(prefs.getLong("PREF_KEY_FB", 0) > 0);
        assertEquals(Arrays.asList("loading true", "loading false"), calls);
    }

    /** AdMob: a failed load retries once, then gives up with loading off; the time is stamped only while the activity runs. */
    @Test
    public void rewardedRetriesOnceThenGivesUp() {
        AdConfig.adMobRewardId = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        showRewardAd(activity, "PREF_KEY");
        assertEquals(2, events("admobRewardLoadFail"));
        assertEquals(Arrays.asList("loading true", "loading true", "loading false", "success"), calls);
        assertTrue(prefs.getLong("PREF_KEY", 0) > 0);

        activity.finish();
        showRewardAd(activity, "PREF_KEY_GONE");
        assertEquals(4, events("admobRewardLoadFail"));
        assertFalse(prefs.contains("PREF_KEY_GONE"));
    }

    /** AdMob: an ad that loads on the retry is shown; with the activity gone, the retry ends in noAd and a loaded ad waits. */
    @Test
    public void rewardedRetryKeepsThePendingShowAndOutlivesTheActivity() {
        AdConfig.adMobRewardId = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeakReference<Activity> ref = new WeakReference<>(activity);
        showRewardAd(ref, "PREF_KEY_RETRY", () -> RewardedAdManager.admobRewardId = "ADMOB_ID");
        assertEquals(1, events("admobRewardLoadFail"));
        assertEquals(1, events("admobRewardSucessDisplay"));
        assertEquals(Arrays.asList("loading true", "loading true", "loading false", "success", "loading true", "loading false"), calls);

        calls.clear();
        RewardedAdManager.admobRewardId = "";
        showRewardAd(ref, "PREF_KEY_GONE", ref::clear);
        assertEquals(Arrays.asList("loading true", "loading true", "loading false", "noAd"), calls);
        assertFalse(prefs.contains("PREF_KEY_GONE"));

        calls.clear();
        RewardedAdManager.admobRewardId = "ADMOB_ID";
        showRewardAd(ref, "PREF_KEY_GONE", () -> { });
        assertEquals(Arrays.asList("loading true", "loading false"), calls);
        assertEquals(1, events("admobRewardSucessDisplay"));
    }

    /** Facebook: an error retries once, then the fail strategy runs: AdMob's rewarded flow ("T") or just the stamp ("F"); offline ends at once. */
    @Test
    public void interstitialRetriesOnceThenFailStrategy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig.facebookInterstitialId = "";
        AdConfig.adProvider = "facebook";
        showRewardAd(activity, "PREF_KEY_T");
        assertEquals(2, events("fbIntestrialLoadFail"));
        assertEquals("admob", AdConfig.adProvider);
        assertEquals(1, events("admobRewardSucessDisplay"));
        assertTrue(prefs.getLong("PREF_KEY_T", 0) > 0);
        // the caller's flow goes on once, after the rewarded fallback
        assertEquals(Arrays.asList("loading true", "loading false", "success"), calls.subList(0, 3));
        assertEquals(1, calls.stream().filter("success"::equals).count());

        AdConfig.adProvider = "facebook";
        AdConfig.adFailStrategy = "F";
        showRewardAd(activity, "PREF_KEY_F");
        assertEquals(4, events("fbIntestrialLoadFail"));
        assertEquals("facebook", AdConfig.adProvider);
        assertEquals(1, events("admobRewardSucessDisplay"));
        assertTrue(prefs.getLong("PREF_KEY_F", 0) > 0);

        calls.clear();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        showRewardAd(activity, "PREF_KEY_OFF");
        assertEquals(5, events("fbIntestrialLoadFail"));
        assertEquals(Arrays.asList("loading true", "noAd"), calls);
        assertFalse(prefs.contains("PREF_KEY_OFF"));
    }

    /** Facebook banner: loaded on the first visit, added once to the container on the next, a fresh one after; none for admob. */
    @Test
    public void bannerAddedToAppsListForFacebook() {
        AdConfig.adProvider = "facebook";
        assertEquals(0, bannerContainer().getChildCount());
        AdView loaded = InterstitialAdManager.bannerAdView;
        ViewGroup container = bannerContainer();
        assertEquals(1, container.getChildCount());
        assertSame(loaded, container.getChildAt(0));
        assertEquals(1, events("fbBannerSucessDisplay"));
        container = bannerContainer();
        assertEquals(1, container.getChildCount());
        assertNotSame(loaded, container.getChildAt(0));

        AdConfig.adProvider = "admob";
        assertEquals(0, bannerContainer().getChildCount());
    }

    private ViewGroup bannerContainer() {
        AppsListScreen screen = Robolectric.buildActivity(AppsListScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((PermissionsBinding) screen.getBinding()).bannerContainer;
    }

    private void showRewardAd(Activity activity, String key) {
        showRewardAd(new WeakReference<>(activity), key, () -> { });
    }

    /** Requests a rewarded show, runs beforeLoad while the load is pending, then lets the load end. */
    private void showRewardAd(WeakReference<Activity> activity, String key, Runnable beforeLoad) {
        app.showRewardAd("", activity, () -> record("success"),
                on -> record("loading " + on), () -> record("noAd"), key);
        beforeLoad.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Unit record(String call) {
        calls.add(call);
        return Unit.INSTANCE;
    }

    private static int events(String name) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DoubleTapLockEvent")) {
            if (item.msg.equals(name) || item.msg.startsWith(name + " ")) {
                n++;
            }
        }
        return n;
    }
}
