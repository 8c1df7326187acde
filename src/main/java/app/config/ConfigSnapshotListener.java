/*
 * Handles the result of a Firebase Realtime Database read that carries remote app configuration.
 * onDataChange walks the top-level children, copying update fields into UpdateConfig statics and
 * ad fields into AdConfig statics, and saves the ad values as application preferences. It then
 * compares the current app version with the mandatory and optional versions, reports the outcome
 * through the callbacks given at construction, reloads the app's ad settings and may log a
 * wait-time event. Both callbacks first set the application's isConfigSettled flag, which
 * SplashTimeoutTask checks before reporting a timeout.
 */
package app.config;

import android.content.Context;
import android.os.Bundle;

import com.welbeTra.doubletap.lock.DoubleTapLockApplication;

import app.utils.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.lock.util.AdConfig;
import app.lock.util.PrefsHelper;
import app.lock.util.UpdateConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Keeps no parsed state of its own: every value read from the snapshot goes into shared static
 * fields that other code reads later.
 */
public final class ConfigSnapshotListener implements ValueEventListener {
    public final DoubleTapLockApplication app;
    /**
     * Receives the message, button title and navigation link, plus TRUE for a mandatory update or
     * FALSE for an optional one.
     */
    public final Function4<String, String, String, Boolean, Unit> updateRequired;
    /**
     * Also used when the current version or both target versions are empty, so the comparison
     * never runs.
     */
    public final Function0<Unit> noUpdateRequired;
    /**
     * Called on a cancelled read and when the version comparison throws, including an exception
     * thrown by one of the other callbacks.
     */
    public final Function0<Unit> updateRequestFailed;

    public ConfigSnapshotListener(DoubleTapLockApplication app, Function4<? super String, ? super String, ? super String, ? super Boolean, Unit> updateRequired, Function0<Unit> noUpdateRequired, Function0<Unit> updateRequestFailed) {
        this.app = app;
        // The cast only narrows the generic view of the same object; erasure means no runtime
        // check happens here.
        this.updateRequired = (Function4<String, String, String, Boolean, Unit>) updateRequired;
        this.noUpdateRequired = noUpdateRequired;
        this.updateRequestFailed = updateRequestFailed;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Set before the callback so a SplashTimeoutTask that runs later sees a settled config and
        // does not report a timeout as well.
        this.app.isConfigSettled = true;
        this.updateRequestFailed.invoke();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Marked settled before any parsing, so a parse or comparison failure below still counts
        // as a received result.
        this.app.isConfigSettled = true;
        Context applicationContext = this.app.getApplicationContext();
        // Written on every delivered snapshot, even one with no children.
        PrefsHelper.putPrefLong(applicationContext, "PREF_LAST_FIREBASE_SYNC", System.currentTimeMillis());

        // Read the remote update and ad settings, storing the ad settings as preferences.
        UpdateConfig.pendingPromise.clear();
        AppUtils.log("got inot parseSnapshot " + snapshot);
        // Only top-level children with a value and a non-null key are read; any key not named in
        // the switch is ignored.
        for (DataSnapshot contactRoot : snapshot.getChildren()) {
            if (!AppUtils.hasValue(contactRoot)) {
                continue;
            }
            String key = contactRoot.getKey();
            if (key == null) {
                continue;
            }
            DoubleTapLockApplication instance;
            // Java string switches compare with equals, so a node key must match a case label
            // exactly, including letter case.
            switch (key) {
                // Update fields only change UpdateConfig in memory; unlike the ad keys, none of
                // them is saved as a preference.
                case "update":
                    if (!contactRoot.hasChildren()) {
                        break;
                    }
                    for (DataSnapshot contact : contactRoot.getChildren()) {
                        if (!AppUtils.hasValue(contact)) {
                            continue;
                        }
                        String updateKey = contact.getKey();
                        if (updateKey == null) {
                            continue;
                        }
                        switch (updateKey) {
                            case "optionalVersion":
                                // The current field value is passed as the third argument, and
                                // whatever getSnapshotString returns replaces the field.
                                UpdateConfig.optionalVersion = AppUtils.getSnapshotString(contact, "optionalVersion", UpdateConfig.optionalVersion);
                                break;
                            case "navigationlink":
                                UpdateConfig.navigationLink = AppUtils.getSnapshotString(contact, "navigationlink", UpdateConfig.navigationLink);
                                break;
                            case "mandatoryVersion":
                                UpdateConfig.mandatoryVersion = AppUtils.getSnapshotString(contact, "mandatoryVersion", UpdateConfig.mandatoryVersion);
                                break;
                            case "message":
                                UpdateConfig.message = AppUtils.getSnapshotString(contact, "message", UpdateConfig.message);
                                break;
                            case "buttontitile":
                                UpdateConfig.buttonTitle = AppUtils.getSnapshotString(contact, "buttontitile", UpdateConfig.buttonTitle);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "MediationType":
                    // AdConfig is updated even when the static application instance is null; only
                    // the preference write is skipped then.
                    AdConfig.adProvider = AppUtils.getSnapshotString(contactRoot, "MediationType", AdConfig.adProvider);
                    // The static DoubleTapLockApplication.instance is used here rather than
                    // this.app, so the write depends on that static being set.
                    instance = DoubleTapLockApplication.instance;
                    if (instance != null) {
                        instance.savePreference("PREF_AD_TYPE", AdConfig.adProvider);
                    }
                    break;
                case "Admob":
                    if (!contactRoot.hasChildren()) {
                        break;
                    }
                    // Nested ad ids are read one child at a time; children with other keys under
                    // this node are skipped.
                    for (DataSnapshot contact : contactRoot.getChildren()) {
                        if (!AppUtils.hasValue(contact)) {
                            continue;
                        }
                        String adKey = contact.getKey();
                        if (adKey == null) {
                            continue;
                        }
                        DoubleTapLockApplication adInstance;
                        switch (adKey) {
                            case "admobBanner":
                                AdConfig.adMobBannerId = AppUtils.getSnapshotString(contact, "admobBanner", AdConfig.adMobBannerId);
                                adInstance = DoubleTapLockApplication.instance;
                                if (adInstance != null) {
                                    adInstance.savePreference("PREF_ADMOB_BANNER_AD_ID", AdConfig.adMobBannerId);
                                }
                                break;
                            case "RewardAd":
                                AdConfig.adMobRewardId = AppUtils.getSnapshotString(contact, "RewardAd", AdConfig.adMobRewardId);
                                adInstance = DoubleTapLockApplication.instance;
                                if (adInstance != null) {
                                    adInstance.savePreference("PREF_ADMOB_REWARD_AD_ID", AdConfig.adMobRewardId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "showRewardAds":
                    // Kept as a string, as returned by getSnapshotString, both in AdConfig and in
                    // the saved preference.
                    AdConfig.showRewardAds = AppUtils.getSnapshotString(contactRoot, "showRewardAds", AdConfig.showRewardAds);
                    instance = DoubleTapLockApplication.instance;
                    if (instance != null) {
                        instance.savePreference("PREF_SHOW_REWARD_ADS", AdConfig.showRewardAds);
                    }
                    break;
                case "Facebook":
                    if (!contactRoot.hasChildren()) {
                        break;
                    }
                    for (DataSnapshot contact : contactRoot.getChildren()) {
                        if (!AppUtils.hasValue(contact)) {
                            continue;
                        }
                        String adKey = contact.getKey();
                        if (adKey == null) {
                            continue;
                        }
                        DoubleTapLockApplication adInstance;
                        switch (adKey) {
                            case "facebookBanner":
                                AdConfig.facebookBannerId = AppUtils.getSnapshotString(contact, "facebookBanner", AdConfig.facebookBannerId);
                                adInstance = DoubleTapLockApplication.instance;
                                if (adInstance != null) {
                                    adInstance.savePreference("PREF_FACEBOOK_BANNER_ID", AdConfig.facebookBannerId);
                                }
                                break;
                            case "facebookIntestrial":
                                AdConfig.facebookInterstitialId = AppUtils.getSnapshotString(contact, "facebookIntestrial", AdConfig.facebookInterstitialId);
                                adInstance = DoubleTapLockApplication.instance;
                                if (adInstance != null) {
                                    adInstance.savePreference("PREF_FACEBOOK_INTERSTRIAL_ID", AdConfig.facebookInterstitialId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "adFailStratagy":
                    AdConfig.adFailStrategy = AppUtils.getSnapshotString(contactRoot, "adFailStratagy", AdConfig.adFailStrategy);
                    instance = DoubleTapLockApplication.instance;
                    if (instance != null) {
                        instance.savePreference("PREF_ACTIVATE_AD_FAIL_STARTAGY", AdConfig.adFailStrategy);
                    }
                    break;
                case "showBannerAds":
                    AdConfig.showBannerAds = AppUtils.getSnapshotString(contactRoot, "showBannerAds", AdConfig.showBannerAds);
                    instance = DoubleTapLockApplication.instance;
                    if (instance != null) {
                        instance.savePreference("PREF_SHOW_BANNER_ADS", AdConfig.showBannerAds);
                    }
                    break;
                case "showAds":
                    AdConfig.showAds = AppUtils.getSnapshotString(contactRoot, "showAds", AdConfig.showAds);
                    instance = DoubleTapLockApplication.instance;
                    if (instance != null) {
                        instance.savePreference("PREF_SHOW_ADS", AdConfig.showAds);
                    }
                    break;
                default:
                    break;
            }
        }

        // Compare the app version with the mandatory and optional versions from the snapshot.
        try {
            AppUtils.log("got inot verifyVersionUpdate ");
            AppUtils.log("got inot verifyVersionUpdate 1 mandatoryVerison : " + UpdateConfig.mandatoryVersion);
            AppUtils.log("got inot verifyVersionUpdate 1 optionalVersion : " + UpdateConfig.optionalVersion);
            AppUtils.log("got inot verifyVersionUpdate 1 currentAppVersion : " + UpdateConfig.currentAppVersion);
            // The comparison runs only when the current version and at least one target version
            // are not empty; otherwise no update is reported.
            if (AppUtils.isNotNullOrEmpty(UpdateConfig.currentAppVersion) && (AppUtils.isNotNullOrEmpty(UpdateConfig.mandatoryVersion) || AppUtils.isNotNullOrEmpty(UpdateConfig.optionalVersion))) {
                // All three strings are normalized before conversion, so the logged and stored
                // values afterwards are the normalized forms.
                UpdateConfig.mandatoryVersion = AppUtils.normalizeVersion(UpdateConfig.mandatoryVersion);
                UpdateConfig.optionalVersion = AppUtils.normalizeVersion(UpdateConfig.optionalVersion);
                UpdateConfig.currentAppVersion = AppUtils.normalizeVersion(UpdateConfig.currentAppVersion);
                // The comparisons below use only these three integers, not the strings.
                int appVersion = AppUtils.toVersionNumber(UpdateConfig.currentAppVersion);
                int mandatoryVersionNumber = AppUtils.toVersionNumber(UpdateConfig.mandatoryVersion);
                int optionalVersionNumber = AppUtils.toVersionNumber(UpdateConfig.optionalVersion);
                AppUtils.log("got inot verifyVersionUpdate appVersion : " + appVersion);
                AppUtils.log("got inot verifyVersionUpdate mandatoryVersionNumber : " + mandatoryVersionNumber);
                AppUtils.log("got inot verifyVersionUpdate optionalVersionNumber : " + optionalVersionNumber);
                // Checked first, so a mandatory target wins even when the optional target is also
                // higher: app 10, mandatory 12, optional 15 gives a mandatory update.
                if (mandatoryVersionNumber > appVersion) {
                    AppUtils.log("got inot verifyVersionUpdate 1");
                    UpdateConfig.isMandatoryUpdate = true;
                    this.updateRequired.invoke(UpdateConfig.message, UpdateConfig.buttonTitle, UpdateConfig.navigationLink, Boolean.TRUE);
                } else if (optionalVersionNumber <= appVersion) {
                    AppUtils.log("got inot verifyVersionUpdate 3");
                    this.noUpdateRequired.invoke();
                } else {
                    AppUtils.log("got inot verifyVersionUpdate 2");
                    UpdateConfig.isMandatoryUpdate = false;
                    this.updateRequired.invoke(UpdateConfig.message, UpdateConfig.buttonTitle, UpdateConfig.navigationLink, Boolean.FALSE);
                }
            } else {
                // isMandatoryUpdate is left unchanged on both no-update paths and keeps whatever
                // value it held before.
                this.noUpdateRequired.invoke();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.updateRequestFailed.invoke();
        }

        // Runs after the version step whether it succeeded or threw, but is not reached from
        // onCancelled.
        this.app.loadAdSettings();
        DoubleTapLockApplication application = this.app;
        // Logged only when configRequestTime is positive.
        if (application.configRequestTime > 0L) {
            Bundle event_Params = new Bundle();

            try {
                // Milliseconds to seconds, truncated toward zero: configRequestTime 5,500 ms ahead
                // gives 5, and 2,500 ms past gives -2.
                event_Params.putLong("wait_time", (application.configRequestTime - System.currentTimeMillis()) / 1000);
            } catch (Exception e) {
                // If the computation throws, the event gets an error message under a separate key
                // instead of wait_time.
                e.printStackTrace();
                String localizedMessage = e.getMessage();
                if (localizedMessage == null) {
                    // A missing message is stored as an empty string, so the key is always present
                    // in that case.
                    localizedMessage = "";
                }
                event_Params.putString("wait_time_exception", localizedMessage);
            }
            // Sent with whichever of the two keys was filled above.
            application.logEventWithBundle("splash_wait_time", event_Params);
        }

    }
}
