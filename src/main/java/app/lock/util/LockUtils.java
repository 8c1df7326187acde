/*
 * Static helpers for the lock app's screens: an analytics bundle describing the device and whether
 * this is the first run, banner ad placement driven by AdConfig and a provider name, and two label
 * lookups for the accessibility permission row. The first-run flag and the ad settings live in
 * shared static state (PrefsHelper.prefs, AdConfig, InterstitialAdManager fields), so the results
 * depend on what other code has set before the call.
 */
package app.lock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.welbeTra.doubletap.lock.DoubleTapLockApplication;
import com.welbeTra.doubletap.lock.R;

import app.ads2.InterstitialAdManager;
import app.utils.AppUtils;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LockUtils {
    /**
     * Returns a bundle with AndroidVersion, AppVersion, hasInternet and FirstTime, all as strings.
     * Any exception is swallowed, so the bundle may hold only the keys added before the failure.
     */
    public static final Bundle buildAnalyticsBundle(Context context) {
        Bundle bundle = new Bundle();

        try {
            bundle.putString("AndroidVersion", "" + Build.VERSION.RELEASE);
            bundle.putString("AppVersion", AppUtils.getAppVersion(context));
            bundle.putString("hasInternet", "" + AppUtils.isNetworkAvailable(context));
            Intrinsics.checkNotNullParameter("PREFIS_FIRST_TIME", "key");
            SharedPreferences prefs = PrefsHelper.prefs;
            String firstTime;
            // Missing prefs count as a first run. The first call that finds the flag true writes
            // false, so "true" is reported once and later calls report "false"; if
            // PrefsHelper.prefs is null nothing is written and every call reports "true".
            if (prefs != null ? prefs.getBoolean("PREFIS_FIRST_TIME", true) : true) {
                Intrinsics.checkNotNullParameter("PREFIS_FIRST_TIME", "key");
                SharedPreferences firstTimePrefs = PrefsHelper.prefs;
                if (firstTimePrefs != null) {
                    SharedPreferences.Editor editor = firstTimePrefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor edited = editor.putBoolean("PREFIS_FIRST_TIME", false);
                        if (edited != null) {
                            edited.apply();
                        }
                    }
                }

                firstTime = "true";
            } else {
                firstTime = "false";
            }

            bundle.putString("FirstTime", firstTime);
        } catch (Exception ignored) {
        }

        return bundle;
    }


    /**
     * A banner is considered only when showAds and showBannerAds are both "T", in
     * any case. The admob branch adds no view.
     */
    public static final void showBanner(String provider, WeakReference<Context> context, DoubleTapLockApplication application, ViewGroup rootView) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(rootView, "view");
        if (AppUtils.equalsIgnoreCase(AdConfig.showAds, "T", true) && AppUtils.equalsIgnoreCase(AdConfig.showBannerAds, "T", true)) {
            if (AppUtils.equalsIgnoreCase(provider, "admob", true)) {
                // no banner view is added for AdMob here
                Intrinsics.checkNotNullParameter(rootView, "rootView");
                Intrinsics.checkNotNullParameter(context, "context");
            } else if (AppUtils.equalsIgnoreCase(provider, "facebook", true)) {
                // Facebook path: first show any banner that has already finished loading, then
                // start loading the next one.
                InterstitialAdManager adManager = InterstitialAdManager.instance;
                Intrinsics.checkNotNullParameter(application, "application");
                Intrinsics.checkNotNullParameter(rootView, "rootView");

                try {
                    if (!AppUtils.equalsIgnoreCase(AdConfig.showBannerAds, "F", true)) {
                        // bannerLoaded is reset right after the view is added, so one loaded
                        // banner is added at most once until the flag is set true again.
                        if (InterstitialAdManager.bannerAdView != null && InterstitialAdManager.bannerLoaded) {
                            rootView.addView(adManager.getBannerAd());
                            InterstitialAdManager.bannerLoaded = false;
                            DoubleTapLockApplication app = DoubleTapLockApplication.instance;
                            if (app != null) {
                                app.logEvent("fbBannerSucessDisplay");
                            }
                        }

                        // A load is started on every call made while online; offline, only an
                        // analytics event is logged.
                        if (AppUtils.isNetworkAvailable(application)) {
                            adManager.loadBanner(application);
                        } else {
                            application.logEvent("eventAdNotLoadedNoInternetBanner");
                        }
                    }
                } catch (Exception ex) {
                    // With a message and an application instance, the reason is logged in a bundle
                    // and the method returns; otherwise it falls through and logs the bare event
                    // if an instance exists.
                    String message = ex.getMessage();
                    if (message != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("reason", message);
                        DoubleTapLockApplication app = DoubleTapLockApplication.instance;
                        Unit logged = null;
                        if (app != null) {
                            app.logEventWithBundle("fbBannerShowException", bundle);
                            logged = Unit.INSTANCE;
                        }

                        if (logged != null) {
                            return;
                        }
                    }

                    DoubleTapLockApplication app = DoubleTapLockApplication.instance;
                    if (app != null) {
                        app.logEvent("fbBannerShowException");
                    }
                }
            }

        }
    }

    /**
     * With accessibility enabled the title is the permissions string plus the second usage string,
     * each followed by a space; otherwise it is the permissions string alone.
     */
    public static final String getAccessibilityTitle(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String title;
        if (AppUtils.isAccessibilityEnabled(context)) {
            title = context.getString(R.string.accesbility_permissions) + " " + context.getString(R.string.accesbility_permissions_usage_two) + " ";
        } else {
            String permissionsTitle = context.getString(R.string.accesbility_permissions);
            Intrinsics.checkNotNullExpressionValue(permissionsTitle, "getString(R.string.accesbility_permissions)");
            title = permissionsTitle;
        }

        return title;
    }

    /**
     * Returns the done string when isEnabled is true, else the allow string.
     */
    public static final String getAllowOrDoneLabel(Context context, boolean isEnabled) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String label;
        if (isEnabled) {
            label = context.getString(R.string.done);
            Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.done)");
        } else {
            label = context.getString(R.string.allow);
            Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.allow)");
        }

        return label;
    }
}
