/*
 * RewardListener runs when the user earns the reward during a show. It sets
 * RewardedAdManager.rewardEarned so the dismiss callback runs the success block, saves the current
 * time under RewardedAdManager.lastShownPrefKey (the default key when that is null or empty), and
 * logs a display event when the application instance exists. showRewardedAd passes this one shared
 * instance to every show.
 */
package app.ads2;

import app.utils.AppUtils;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.welbeTra.doubletap.lock.DoubleTapLockApplication;

import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.internal.Intrinsics;

public final class RewardListener implements OnUserEarnedRewardListener {
    public static final RewardListener instance = new RewardListener();

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(rewardItem, "rewardItem");
        RewardedAdManager.rewardEarned = true;
        if (!AppUtils.isNotNullOrEmpty(RewardedAdManager.lastShownPrefKey)) {
            RewardedAdManager.lastShownPrefKey = "PREF_LASTSHOWNREWARDAD";
        }
        DoubleTapLockApplication doubleTapLockApplication = DoubleTapLockApplication.instance;
        if (doubleTapLockApplication != null) {
            doubleTapLockApplication.saveLong(RewardedAdManager.lastShownPrefKey, System.currentTimeMillis());
        }
        DoubleTapLockApplication doubleTapLockApplication2 = DoubleTapLockApplication.instance;
        if (doubleTapLockApplication2 == null) {
            return;
        }
        doubleTapLockApplication2.logEvent("admobRewardSucessDisplay");
    }
}
