/*
 * Loads and shows an interstitial through the Facebook ads SDK, and loads a banner alongside it,
 * keeping all state in static fields shared by every request. showInterstitialAd resolves the
 * placement ids, creates the interstitial object, resets the fail count, tries the banner, then
 * starts the load with an InterstitialListener that carries the caller's callbacks and a
 * pending-show flag. When the ad loads with a show pending, the listener calls
 * displayInterstitial. On failure it retries once, then gives up either by handing the request to
 * the rewarded flow or by recording the time as if an ad had been shown. The display callback
 * saves the current time under lastShownPrefKey, which showInterstitialAd and displayInterstitial
 * both overwrite with the caller's key.
 */
package app.ads2;

import app.utils.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.welbeTra.doubletap.lock.DoubleTapLockApplication;

import app.lock.util.AdConfig;
import app.lock.util.PrefsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public final class InterstitialAdManager {
    /**
     * The one interstitial object shared by all requests; it is created once and reused, and each
     * showInterstitialAd call gives it a new listener and loads it again.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Replaced by a new AdView on each loadBanner call that gets past its checks; getBannerAd
     * throws if this is read before the first one is made.
     */
    public static AdView bannerAdView;
    /**
     * Set true by BannerListener.onAdLoaded and false by its onError, so loadBanner stops once a
     * banner has loaded but tries again after a failure.
     */
    public static boolean bannerLoaded;
    /**
     * Filled by initAdIds from preferences or the AdConfig default, and kept afterwards because
     * initAdIds only fills ids that are still null.
     */
    public static String interstitialPlacementId;
    public static String bannerPlacementId;
    /**
     * Key under which the show time is saved; every showInterstitialAd and displayInterstitial
     * call overwrites it, and it is reset to this default wherever it is found null or empty.
     */
    public static String lastShownPrefKey = "PREF_LASTSHOWNREWARDAD";

    public static final InterstitialAdManager instance = new InterstitialAdManager();
    // Error codes that give up at once when the ad was meant to be shown on load
    public static final ArrayList<Integer> fatalErrorCodes;
    /**
     * Counts consecutive load failures across all requests; it goes back to zero on a new request,
     * on a successful load and whenever a request gives up.
     */
    public static int interstitialFailCount;

    static {
        Integer[] integers = {1000, 2001};
        Intrinsics.checkNotNullParameter(integers, "elements");
        // Kept as a list of boxed Integers so contains can test the error code that onError passes
        // in.
        fatalErrorCodes = new ArrayList<>(Arrays.asList(integers));
    }

    /**
     * Receives the interstitial's load and display events for one showInterstitialAd request and
     * carries that request's callbacks, so the retry and give-up paths can still reach the caller.
     */
    public static final class InterstitialListener implements InterstitialAdListener {
        public final boolean showOnLoad;
        public final DoubleTapLockApplication application;
        public final Function0<Unit> noAdCallback;
        public final Function1<? super Boolean, Unit> loadingBlock;
        public final String adPlacementEvent;
        public final WeakReference<Activity> context;
        public final Function0<Unit> sucessBlock;
        /**
         * The pending-show flag created by showInterstitialAd for this request; it is cleared once
         * the ad is shown or handed to the rewarded flow, so it is acted on at most once, and on
         * give-up it decides whether the success block still runs.
         */
        public final BooleanRef showPending;
        public final String prefernceKey;

        public InterstitialListener(boolean showOnLoad, DoubleTapLockApplication application, Function0<Unit> noAdCallback,
                Function1<? super Boolean, Unit> loadingBlock, String adPlacementEvent, WeakReference<Activity> context,
                Function0<Unit> sucessBlock, BooleanRef showPending, String prefernceKey) {
            this.showOnLoad = showOnLoad;
            this.application = application;
            this.noAdCallback = noAdCallback;
            this.loadingBlock = loadingBlock;
            this.adPlacementEvent = adPlacementEvent;
            this.context = context;
            this.sucessBlock = sucessBlock;
            this.showPending = showPending;
            this.prefernceKey = prefernceKey;
        }

        /**
         * A loading callback that ignores its Boolean. It is passed to the rewarded flow after the
         * caller's own loadingBlock has already been told false, so that flow's loading reports do
         * not reach the caller.
         */
        public static final class NoOpLoadingBlock extends Lambda implements Function1 {
            public static final NoOpLoadingBlock instance = new NoOpLoadingBlock();

            public NoOpLoadingBlock() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                ((Boolean) o).booleanValue();
                return Unit.INSTANCE;
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            InterstitialAdManager interstitialAdManager = InterstitialAdManager.instance;
            // A success clears the retry budget, so a later failure starts counting from zero.
            InterstitialAdManager.interstitialFailCount = 0;
            AppUtils.log(InterstitialAdManager.class.getSimpleName() + " onRewardedVideoAdLoaded ");
            // With no show pending, the loaded ad waits for a later displayInterstitial call. The
            // flag is cleared before display so that a later load event cannot show the ad again.
            if (showPending.element && interstitialAdManager.isInterstitialLoaded()) {
                showPending.element = false;
                interstitialAdManager.displayInterstitial(adPlacementEvent, loadingBlock, prefernceKey);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            InterstitialAdManager interstitialAdManager = InterstitialAdManager.instance;
            AppUtils.log(InterstitialAdManager.class.getSimpleName() + " onError " + adError.getErrorMessage()
                    + ", code = " + adError.getErrorCode());
            // The error code and message go into one analytics event; the plain event below is
            // tried only when the bundle event was not sent.
            Bundle bundle = new Bundle();
            bundle.putString("code", String.valueOf(adError.getErrorCode()));
            bundle.putString("message", adError.getErrorMessage());
            DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
            Unit logged;
            if (doubleTapLockApplication != null) {
                doubleTapLockApplication.logEventWithBundle("fbIntestrialLoadFail", bundle);
                logged = Unit.INSTANCE;
            } else {
                logged = null;
            }
            if (logged == null) {
                DoubleTapLockApplication doubleTapLockApplication2 = DoubleTapLockApplication.instance;
                if (doubleTapLockApplication2 != null) {
                    doubleTapLockApplication2.logEvent("fbIntestrialLoadFail");
                }
            }
            // With showOnLoad, an error code listed in fatalErrorCodes or no network
            // ends the request at once through noAdCallback, with no retry.
            if (showOnLoad && (InterstitialAdManager.fatalErrorCodes.contains(adError.getErrorCode())
                    || !AppUtils.isNetworkAvailable(application))) {
                noAdCallback.invoke();
                InterstitialAdManager.interstitialFailCount = 0;
                DoubleTapLockApplication doubleTapLockApplication3 = DoubleTapLockApplication.instance;
                if (doubleTapLockApplication3 != null) {
                    doubleTapLockApplication3.logEvent("UserBlockedOnFbLoadFailIntestrial");
                }
                return;
            }
            // Example: a first failure takes the count from 0 to 1, which is below 2, so the load
            // is retried; a second failure takes it to 2 and the request gives up.
            int failCount = ++InterstitialAdManager.interstitialFailCount;
            if (failCount < 2) {
                // Passing null keeps the listener already set on the ad, which is this one, so the
                // retry's result comes back here with the same pending flag.
                interstitialAdManager.loadInterstitial(application, null);
            } else {
                // The caller's loading state ends before either give-up branch runs.
                loadingBlock.invoke(Boolean.FALSE);
                // One branch switches the provider to admob and hands the same callbacks to the
                // rewarded flow. The other stores the time now under lastShownPrefKey as if an ad
                // had been shown.
                if (AppUtils.equalsIgnoreCase(AdConfig.adFailStrategy, "T", true)) {
                    // Switch to AdMob and let the application show a rewarded ad instead
                    Intrinsics.checkNotNullParameter("admob", "<set-?>");
                    AdConfig.adProvider = "admob";
                    DoubleTapLockApplication doubleTapLockApplication3 = DoubleTapLockApplication.instance;
                    if (doubleTapLockApplication3 != null) {
                        doubleTapLockApplication3.logEvent("event_ad_fail_stratgy_from_fb");
                    }
                    DoubleTapLockApplication doubleTapLockApplication4 = DoubleTapLockApplication.instance;
                    if (doubleTapLockApplication4 != null) {
                        // The rewarded flow now owns the pending show and runs the success block.
                        showPending.element = false;
                        String key = InterstitialAdManager.lastShownPrefKey;
                        doubleTapLockApplication4.showRewardAd(adPlacementEvent, context, sucessBlock,
                                NoOpLoadingBlock.instance, noAdCallback, key);
                    }
                } else {
                    // lastShownPrefKey falls back to PREF_LASTSHOWNREWARDAD when null or empty.
                    if (!AppUtils.isNotNullOrEmpty(InterstitialAdManager.lastShownPrefKey)) {
                        InterstitialAdManager.lastShownPrefKey = "PREF_LASTSHOWNREWARDAD";
                    }
                    DoubleTapLockApplication doubleTapLockApplication3 = DoubleTapLockApplication.instance;
                    if (doubleTapLockApplication3 != null) {
                        doubleTapLockApplication3.saveLong(InterstitialAdManager.lastShownPrefKey, System.currentTimeMillis());
                    }
                }
                // The success block runs on give-up only if this request was still waiting to
                // show and was not handed to the rewarded flow, so the caller's flow goes on
                // without an ad.
                if (showPending.element) {
                    sucessBlock.invoke();
                }
                // Reset so the next failure, whichever request it belongs to, starts a fresh
                // count.
                InterstitialAdManager.interstitialFailCount = 0;
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            AppUtils.log(InterstitialAdManager.class.getSimpleName() + " onInterstitialDisplayed ");
            // The time is recorded when the ad appears, not when it is dismissed, under the key of
            // the latest show or display call.
            if (!AppUtils.isNotNullOrEmpty(InterstitialAdManager.lastShownPrefKey)) {
                InterstitialAdManager.lastShownPrefKey = "PREF_LASTSHOWNREWARDAD";
            }
            DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
            if (doubleTapLockApplication != null) {
                String str = InterstitialAdManager.lastShownPrefKey;
                doubleTapLockApplication.saveLong(str, System.currentTimeMillis());
            }
            DoubleTapLockApplication doubleTapLockApplication2 = DoubleTapLockApplication.instance;
            if (doubleTapLockApplication2 == null) {
                return;
            }
            doubleTapLockApplication2.logEvent("fbIntestrialSucess");
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * Only tracks whether a banner has loaded and logs the outcome; nothing here shows or hides
     * the banner view.
     */
    public static final class BannerListener implements AdListener {
        @Override
        public void onAdLoaded(Ad ad) {
            InterstitialAdManager.bannerLoaded = true;
            DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
            if (doubleTapLockApplication == null) {
                return;
            }
            doubleTapLockApplication.logEvent("fbBannerSucessLoad");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Intrinsics.checkNotNullParameter(adError, "adError");
            // Clearing the flag lets the next loadBanner call build a new banner and try again.
            InterstitialAdManager.bannerLoaded = false;
            Bundle bundle = new Bundle();
            bundle.putString("code", String.valueOf(adError.getErrorCode()));
            bundle.putString("message", String.valueOf(adError.getErrorMessage()));
            DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
            Unit logged;
            if (doubleTapLockApplication != null) {
                doubleTapLockApplication.logEventWithBundle("fbBannerLoadFail", bundle);
                logged = Unit.INSTANCE;
            } else {
                logged = null;
            }
            if (logged == null) {
                DoubleTapLockApplication doubleTapLockApplication2 = DoubleTapLockApplication.instance;
                if (doubleTapLockApplication2 != null) {
                    doubleTapLockApplication2.logEvent("fbBannerLoadFail");
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    /**
     * The field is checked first because getInterstitialAd throws when it is null.
     */
    public final boolean isInterstitialLoaded() {
        return interstitialAd != null && getInterstitialAd().isAdLoaded();
    }

    /**
     * Starts one interstitial request. loadingBlock is told true at once, and the pending flag
     * starts as showOnLoad, so the ad is shown as soon as it loads only when the caller asks for
     * that.
     */
    public final void showInterstitialAd(DoubleTapLockApplication application, String adPlacementEvent,
            WeakReference<Activity> context, Function0<Unit> sucessBlock, Function1<? super Boolean, Unit> loadingBlock,
            Function0<Unit> noAdCallback, boolean showOnLoad, String prefernceKey) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(adPlacementEvent, "adPlacementEvent");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sucessBlock, "sucessBlock");
        Intrinsics.checkNotNullParameter(loadingBlock, "loadingBlock");
        Intrinsics.checkNotNullParameter(noAdCallback, "noAdCallback");
        Intrinsics.checkNotNullParameter(prefernceKey, "prefernceKey");
        // The ids must be resolved before the ad object is built from interstitialPlacementId
        // below.
        initAdIds();
        BooleanRef showPending = new BooleanRef();
        showPending.element = showOnLoad;
        loadingBlock.invoke(Boolean.TRUE);
        lastShownPrefKey = prefernceKey;
        // The ad object is made only once; later requests reuse it and only swap its listener in
        // loadInterstitial.
        if (interstitialAd == null) {
            Context applicationContext = application.getApplicationContext();
            String facebookId = interstitialPlacementId;
            if (facebookId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalFacebookID");
                throw null;
            }
            InterstitialAd ad = new InterstitialAd(applicationContext, facebookId);
            Intrinsics.checkNotNullParameter(ad, "<set-?>");
            interstitialAd = ad;
        }
        // Each request gets a fresh retry budget, even if an earlier request stopped partway
        // through its retries.
        interstitialFailCount = 0;
        // The banner is tried first. loadBanner catches its own exceptions, so a banner problem
        // does not stop the interstitial load below.
        loadBanner(application);
        loadInterstitial(application, new InterstitialListener(showOnLoad, application, noAdCallback, loadingBlock,
                adPlacementEvent, context, sucessBlock, showPending, prefernceKey));
    }

    /**
     * Shows the interstitial if an ad object exists, and shows nothing otherwise. loadingBlock is
     * told false first, and prefernceKey becomes the key that onInterstitialDisplayed writes the
     * time under.
     */
    public final void displayInterstitial(String screenName, Function1<? super Boolean, Unit> loadingBlock,
            String prefernceKey) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        Intrinsics.checkNotNullParameter(loadingBlock, "loadingBlock");
        Intrinsics.checkNotNullParameter(prefernceKey, "prefernceKey");
        loadingBlock.invoke(Boolean.FALSE);
        lastShownPrefKey = prefernceKey;
        if (interstitialAd != null) {
            getInterstitialAd().show();
        }
    }

    /**
     * Each id is resolved only while it is still null. A stored preference wins; the AdConfig
     * default is used when the key is absent or preferences are not yet set up.
     */
    public final void initAdIds() {
        if (interstitialPlacementId == null) {
            String h2 = AdConfig.facebookInterstitialId;
            Intrinsics.checkNotNullParameter("PREF_FACEBOOK_INTERSTRIAL_ID", "key");
            Intrinsics.checkNotNullParameter(h2, "default_value");
            SharedPreferences sharedPreferences = PrefsHelper.prefs;
            // string is null when prefs is null, and h2 then keeps the AdConfig default.
            String string = sharedPreferences == null ? null : sharedPreferences.getString("PREF_FACEBOOK_INTERSTRIAL_ID", h2);
            if (string != null) {
                h2 = string;
            }
            Intrinsics.checkNotNullParameter(h2, "<set-?>");
            interstitialPlacementId = h2;
        }
        if (bannerPlacementId == null) {
            String h4 = AdConfig.facebookBannerId;
            Intrinsics.checkNotNullParameter("PREF_FACEBOOK_BANNER_ID", "key");
            Intrinsics.checkNotNullParameter(h4, "default_value");
            SharedPreferences sharedPreferences2 = PrefsHelper.prefs;
            String string2 = sharedPreferences2 == null ? null : sharedPreferences2.getString("PREF_FACEBOOK_BANNER_ID", h4);
            if (string2 != null) {
                h4 = string2;
            }
            Intrinsics.checkNotNullParameter(h4, "<set-?>");
            bannerPlacementId = h4;
        }
    }

    /**
     * Skips when showBannerAds equals "F" in any case, or when a banner has already loaded.
     * Any exception is logged and swallowed, so a banner problem never stops the interstitial load
     * that follows.
     */
    public final void loadBanner(DoubleTapLockApplication application) {
        Intrinsics.checkNotNullParameter(application, "application");
        Unit logged = null;
        try {
            if (AppUtils.equalsIgnoreCase(AdConfig.showBannerAds, "F", true)) {
                return;
            }
            if (bannerLoaded) {
                return;
            }
            initAdIds();
            String bannerId = bannerPlacementId;
            if (bannerId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalFacebookBanner");
                throw null;
            }
            // A fixed banner size; a new view is made and stored on every call that gets past the
            // checks above.
            AdSize size = AdSize.BANNER_HEIGHT_50;
            AdView view = new AdView(application, bannerId, size);
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            bannerAdView = view;
            BannerListener listener = new BannerListener();
            // The listener is attached before loadAd so the load result reaches BannerListener.
            getBannerAd().setAdListener(listener);
            getBannerAd().loadAd();
        } catch (Exception exception) {
            // An exception with a message is logged with that message as the reason. With no
            // message, or when no application instance took the bundle event, a plain event is
            // tried instead.
            String message = exception.getMessage();
            if (message != null) {
                Bundle bundle = new Bundle();
                bundle.putString("reason", message);
                DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
                if (doubleTapLockApplication != null) {
                    doubleTapLockApplication.logEventWithBundle("fbBannerLoadException", bundle);
                    logged = Unit.INSTANCE;
                }
                if (logged != null) {
                    return;
                }
            }
            DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
            if (doubleTapLockApplication != null) {
                doubleTapLockApplication.logEvent("fbBannerLoadException");
            }
        }
    }

    /**
     * Returns the stored banner view, throwing UninitializedPropertyAccessException instead of
     * returning null.
     */
    public final AdView getBannerAd() {
        AdView view = bannerAdView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("globalFbBannerAd");
            throw null;
        }
        return view;
    }

    /**
     * Returns the stored interstitial, throwing UninitializedPropertyAccessException instead of
     * returning null.
     */
    public final InterstitialAd getInterstitialAd() {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            Intrinsics.throwUninitializedPropertyAccessException("globalFbRewardAd");
            throw null;
        }
        return ad;
    }

    /**
     * A non-null listener replaces the ad's current one; null keeps it, which is how onError
     * retries. showInterstitialAd creates the ad before calling this, so its calls always take the
     * branch that calls loadAd.
     */
    public final void loadInterstitial(DoubleTapLockApplication application, InterstitialAdListener listener) {
        Intrinsics.checkNotNullParameter(application, "application");
        initAdIds();
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            if (listener != null) {
                if (ad == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("globalFbRewardAd");
                    throw null;
                }
                ad.setAdListener(listener);
            }
            getInterstitialAd().loadAd();
        } else {
            Context applicationContext = application.getApplicationContext();
            String facebookId = interstitialPlacementId;
            if (facebookId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("globalFacebookID");
                throw null;
            }
            InterstitialAd newAd = new InterstitialAd(applicationContext, facebookId);
            Intrinsics.checkNotNullParameter(newAd, "<set-?>");
            interstitialAd = newAd;
        }
    }
}
