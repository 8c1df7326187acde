/*
 * Loads and shows a rewarded ad through the Google Mobile Ads SDK, keeping the loaded ad, reward
 * flag, fail count and time key in static fields shared by all requests. loadRewardedAd builds a
 * load callback and a dismiss callback that carry the caller's blocks and a per-call pending-show
 * flag. When the ad loads with a show pending, showRewardedAd presents it with RewardListener,
 * which marks the reward. On dismissal the success block runs only if the reward was earned, and
 * the next ad is preloaded; a failed load is retried once before the request gives up.
 */
package app.ads2;

import app.utils.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.welbeTra.doubletap.lock.DoubleTapLockApplication;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.internal.client.v;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.e_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.ap;
import com.google.android.gms.internal.ads.gn;
import com.google.android.gms.internal.ads.h90;
import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.u50;
import com.google.android.gms.internal.ads.w80;

import app.lock.util.AdConfig;
import app.lock.util.PrefsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class RewardedAdManager {
    /**
     * Set by onAdLoaded and cleared on dismissal, so after a dismissal showRewardedAd finds no ad
     * until the next load arrives.
     */
    public static RewardedAd rewardedAd;
    /**
     * Set only by RewardListener during a show. It is cleared on load, on load failure and at the
     * start of each show, so the dismiss callback sees a reward from the current show only.
     */
    public static boolean rewardEarned;
    /**
     * Counts consecutive load failures; reset by a successful load and by loadRewardedAd when
     * resetFailCount is true.
     */
    public static int loadFailCount;
    /**
     * Resolved once in loadRewardedAd from preferences or the AdConfig default, then kept.
     */
    public static String admobRewardId;
    /**
     * Overwritten by loadRewardedAd and showRewardedAd with the caller's key; RewardListener and
     * the give-up path save the time under it.
     */
    public static String lastShownPrefKey = "PREF_LASTSHOWNREWARDAD";
    public static final RewardedAdManager instance = new RewardedAdManager();

    /**
     * Holds one request's blocks so that dismissal can both finish that request and preload the
     * next ad with the same callbacks.
     */
    public static final class RewardDismissCallback extends FullScreenContentCallback {
        public final Function0<Unit> sucessBlock;
        public final DoubleTapLockApplication application;
        public final WeakReference<Activity> context;
        public final Function1<? super Boolean, Unit> loadingBlock;
        public final Function0<Unit> noAdCallback;
        public final String prefernceKey;

        public RewardDismissCallback(Function0<Unit> sucessBlock, DoubleTapLockApplication application,
                WeakReference<Activity> context, Function1<? super Boolean, Unit> loadingBlock, Function0<Unit> noAdCallback,
                String prefernceKey) {
            this.sucessBlock = sucessBlock;
            this.application = application;
            this.context = context;
            this.loadingBlock = loadingBlock;
            this.noAdCallback = noAdCallback;
            this.prefernceKey = prefernceKey;
        }

        // The shown ad has closed: reward if earned, then load the next one
        @Override
        public void onAdDismissedFullScreenContent() {
            RewardedAdManager rewardedAdManager = RewardedAdManager.instance;
            // Cleared first so the closed ad cannot be shown again before the preload arrives.
            RewardedAdManager.rewardedAd = null;
            if (RewardedAdManager.rewardEarned) {
                this.sucessBlock.invoke();
            } else {
                DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
                if (doubleTapLockApplication != null) {
                    doubleTapLockApplication.logEvent("admobRewardNotWatchedCompletly");
                }
            }
            // Preloads the next ad with showOnLoad false and a fresh fail count, so nothing is
            // shown automatically. loadRewardedAd reports loading true to the same loadingBlock
            // for this preload until it loads.
            rewardedAdManager.loadRewardedAd(this.application, "", this.context, this.sucessBlock, this.loadingBlock,
                    this.noAdCallback, false, this.prefernceKey, true);
        }
    }

    /**
     * Handles the load result for one loadRewardedAd call; showPending is that call's own flag,
     * and a retry passes its current value on to the new call.
     */
    public static final class RewardLoadCallback extends RewardedAdLoadCallback {
        public final RewardDismissCallback dismissCallback;
        public final BooleanRef showPending;
        public final WeakReference<Activity> context;
        public final String adPlacementEvent;
        public final Function1<? super Boolean, Unit> loadingBlock;
        public final String prefernceKey;
        public final DoubleTapLockApplication application;
        public final Function0<Unit> sucessBlock;
        public final Function0<Unit> noAdCallback;

        public RewardLoadCallback(RewardDismissCallback dismissCallback, BooleanRef showPending,
                WeakReference<Activity> context, String adPlacementEvent, Function1<? super Boolean, Unit> loadingBlock,
                String prefernceKey, DoubleTapLockApplication application, Function0<Unit> sucessBlock,
                Function0<Unit> noAdCallback) {
            this.dismissCallback = dismissCallback;
            this.showPending = showPending;
            this.context = context;
            this.adPlacementEvent = adPlacementEvent;
            this.loadingBlock = loadingBlock;
            this.prefernceKey = prefernceKey;
            this.application = application;
            this.sucessBlock = sucessBlock;
            this.noAdCallback = noAdCallback;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Intrinsics.checkNotNullParameter(adError, "adError");
            RewardedAdManager rewardedAdManager = RewardedAdManager.instance;
            AppUtils.log(RewardedAdManager.class.getSimpleName() + " onRewardedVideoAdFailedToLoad " + adError.getCode());
            // Example: a first failure takes the count from 0 to 1, which is below 2, so the load
            // is retried; the retry's failure takes it to 2 and the request gives up.
            RewardedAdManager.loadFailCount++;
            RewardedAdManager.rewardEarned = false;
            if (RewardedAdManager.loadFailCount < 2) {
                // The retry keeps this request's pending show, so an ad that loads on retry is shown
                // and a second failure still reaches the success or no-ad callback.
                RewardedAdManager.loadRewardedAdWithDefaults(rewardedAdManager, this.application, "", this.context,
                        this.sucessBlock, this.loadingBlock, this.noAdCallback, this.showPending.element,
                        this.prefernceKey, false, 256);
            } else {
                // The caller's loading state ends before either outcome below.
                this.loadingBlock.invoke(Boolean.FALSE);
                // While the activity runs, the show time is recorded and the success block
                // runs if a show was pending. Otherwise noAdCallback runs if a show was pending.
                if (AppUtils.isActivityRunning(this.context.get())) {
                    if (!AppUtils.isNotNullOrEmpty(RewardedAdManager.lastShownPrefKey)) {
                        RewardedAdManager.lastShownPrefKey = "PREF_LASTSHOWNREWARDAD";
                    }
                    DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
                    if (doubleTapLockApplication != null) {
                        doubleTapLockApplication.saveLong(RewardedAdManager.lastShownPrefKey, System.currentTimeMillis());
                    }
                    if (this.showPending.element) {
                        this.sucessBlock.invoke();
                    }
                } else if (this.showPending.element) {
                    this.noAdCallback.invoke();
                }
            }
            // The failure is logged with its code on both the retry path and the give-up path.
            Bundle bundle = new Bundle();
            bundle.putString("reason", String.valueOf(adError.getCode()));
            DoubleTapLockApplication doubleTapLockApplication2 = DoubleTapLockApplication.instance;
            if (doubleTapLockApplication2 == null) {
                return;
            }
            doubleTapLockApplication2.logEventWithBundle("admobRewardLoadFail", bundle);
        }

        @Override
        public void onAdLoaded(Object o) {
            RewardedAd ad = (RewardedAd) o;
            Intrinsics.checkNotNullParameter(ad, "ad");
            RewardedAdManager.rewardedAd = ad;
            // The dismiss callback is attached before any show, so dismissing this ad reaches it.
            ad.setFullScreenContentCallback(this.dismissCallback);
            RewardedAdManager.rewardEarned = false;
            RewardedAdManager.loadFailCount = 0;
            AppUtils.log(RewardedAdManager.class.getSimpleName() + " onRewardedVideoAdLoaded ");
            // Clearing the flag before the show means one request shows its ad at most once.
            if (this.showPending.element && RewardedAdManager.rewardedAd != null) {
                this.showPending.element = false;
                RewardedAdManager.instance.showRewardedAd(this.context, this.adPlacementEvent, this.loadingBlock,
                        this.prefernceKey);
            } else {
                // A preload that nothing shows ends loading here.
                this.loadingBlock.invoke(Boolean.FALSE);
            }
        }
    }

    /**
     * Fills in a default argument: bit 256 of i forces resetFailCount to false. Example: the retry
     * passes 256, 256 & 256 is nonzero, so z2 becomes false and the fail count is kept.
     */
    public static void loadRewardedAdWithDefaults(RewardedAdManager rewardedAdManager,
            DoubleTapLockApplication doubleTapLockApplication, String str, WeakReference<Activity> weakReference,
            Function0<Unit> function0, Function1<? super Boolean, Unit> lVar, Function0<Unit> function02, boolean z,
            String str2, boolean z2, int i) {
        if ((i & 256) != 0) {
            z2 = false;
        }
        rewardedAdManager.loadRewardedAd(doubleTapLockApplication, str, weakReference, function0, lVar, function02, z, str2, z2);
    }

    /**
     * Starts one load. loadingBlock is told true at once and stays true until the load callback or
     * a show reports false.
     */
    public final void loadRewardedAd(DoubleTapLockApplication application, String adPlacementEvent,
            WeakReference<Activity> context, Function0<Unit> sucessBlock, Function1<? super Boolean, Unit> loadingBlock,
            Function0<Unit> noAdCallback, boolean showOnLoad, String prefernceKey, boolean resetFailCount) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(adPlacementEvent, "adPlacementEvent");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sucessBlock, "sucessBlock");
        Intrinsics.checkNotNullParameter(loadingBlock, "loadingBlock");
        Intrinsics.checkNotNullParameter(noAdCallback, "noAdCallback");
        Intrinsics.checkNotNullParameter(prefernceKey, "prefernceKey");
        if (admobRewardId == null) {
            String h2 = AdConfig.adMobRewardId;
            Intrinsics.checkNotNullParameter("PREF_ADMOB_REWARD_AD_ID", "key");
            Intrinsics.checkNotNullParameter(h2, "default_value");
            SharedPreferences sharedPreferences = PrefsHelper.prefs;
            String string = sharedPreferences == null ? null : sharedPreferences.getString("PREF_ADMOB_REWARD_AD_ID", h2);
            if (string != null) {
                h2 = string;
            }
            Intrinsics.checkNotNullParameter(h2, "<set-?>");
            admobRewardId = h2;
        }
        // A new flag for each call: the retry copies in the failed call's value, and the preload
        // after dismissal passes false.
        BooleanRef showPending = new BooleanRef();
        showPending.element = showOnLoad;
        loadingBlock.invoke(Boolean.TRUE);
        lastShownPrefKey = prefernceKey;
        // The preload after dismissal passes true; the retry passes false so that its failure
        // counts toward the limit of two.
        if (resetFailCount) {
            loadFailCount = 0;
        }
        RewardDismissCallback dismissCallback = new RewardDismissCallback(sucessBlock, application, context, loadingBlock,
                noAdCallback, prefernceKey);
        // A request built with no extra options.
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest request = new AdManagerAdRequest(builder);
        Intrinsics.checkNotNullExpressionValue(request, "Builder().build()");
        // The activity serves as the load context; once it is gone the application does.
        Object activity = context.get();
        Context adContext = activity != null ? (Context) activity : application;
        String adUnitId = admobRewardId;
        if (adUnitId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("globaladmobReward");
            throw null;
        }
        RewardLoadCallback loadCallback = new RewardLoadCallback(dismissCallback, showPending, context, adPlacementEvent,
                loadingBlock, prefernceKey, application, sucessBlock, noAdCallback);
        // These checks throw on a null argument, and checkMainThread throws when called off the
        // main thread, so every call to this method must come from the UI thread.
        Preconditions.checkNotNull(adContext, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdManagerAdRequest cannot be null.");
        Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        on.c(adContext);
        // When both conditions hold, the load is started on another thread, as its log line says,
        // and this method returns; otherwise it starts on the UI thread. Either way loadCallback
        // is the callback handed to the load.
        if ((Boolean) ap.i.e()) {
            gn backgroundFlag = on.G8;
            if ((Boolean) v.a.d.a(backgroundFlag)) {
                h90.b("Loading on background thread");
                w80.a.execute(new e_2(adContext, adUnitId, request, loadCallback));
                return;
            }
        }
        h90.b("Loading on UI thread");
        new u50(adContext, adUnitId).e(request.a, loadCallback);
    }

    /**
     * Turns off loading and clears the reward flag so only a reward from this show reaches the
     * dismiss callback. It shows nothing if no ad is loaded or the activity is gone; the ad is kept.
     */
    public final void showRewardedAd(WeakReference<Activity> activityRefrence, String screenName,
            Function1<? super Boolean, Unit> loadingBlock, String prefernceKey) {
        Intrinsics.checkNotNullParameter(activityRefrence, "activityRefrence");
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        Intrinsics.checkNotNullParameter(loadingBlock, "loadingBlock");
        Intrinsics.checkNotNullParameter(prefernceKey, "prefernceKey");
        loadingBlock.invoke(Boolean.FALSE);
        rewardEarned = false;
        lastShownPrefKey = prefernceKey;
        RewardedAd ad = rewardedAd;
        Activity activity = activityRefrence.get();
        if (ad != null && activity != null) {
            // RewardListener marks the reward during the show; the dismiss callback attached on
            // load then decides whether the success block runs.
            ad.show(activity, RewardListener.instance);
        }
    }
}
