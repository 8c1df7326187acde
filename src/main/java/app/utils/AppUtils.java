/*
 * Gathers stateless static helpers used across the app: permission checks against Android system
 * services, starting and stopping the lock and shake services from switches stored through
 * PrefsHelper, a day-long reward timestamp check, version string parsing, and Java versions of
 * Kotlin standard-library calls. Helpers that read a system service return false or an empty
 * string when that service is unavailable instead of throwing. The service helpers read the stored
 * switches at each call, so they act on whatever was saved before they run.
 */
package app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.receivers.MyAdminReceiver;
import com.welbeTra.doubletap.lock.services.DetectTyping;
import com.welbeTra.doubletap.lock.services.DoubleTapLockServiceMain;
import com.welbeTra.doubletap.lock.services.ServiceDoubleTapUnLockService;

import app.lock.util.PrefsHelper;
import com.google.firebase.database.DataSnapshot;

import java.util.List;

/**
 * Static helpers shared by the screens, services, ad managers and the remote config listener.
 */
public final class AppUtils {
    private static final String TAG = "DoubleTapLock";

    /**
     * Set once the user has accepted the accessibility disclosure; see requestPermission.
     */
    private static final String PREF_DISCLOSURE_ACCEPTED = "PREF_ACCESSIBILITY_DISCLOSURE_ACCEPTED";

    /**
     * How long a reward (or a given-up ad, which stores the time the same way) keeps the gated
     * rows free.
     */
    private static final long REWARD_VALID_MS = DateUtils.DAY_IN_MILLIS;

    public static void log(String message) {
        // Every message uses the one shared tag, so all app output can be filtered together at
        // debug level.
        Log.d(TAG, message);
    }

    public static boolean isNotNullOrEmpty(String value) {
        // Only length is checked, so a string made only of spaces counts as having a value.
        return value != null && value.length() > 0;
    }

    /**
     * Null-safe comparison: two nulls are equal, a null never equals a string.
     */
    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        if (a == null) {
            return b == null;
        }
        // With a non-null a, a null b gives false from both equals and equalsIgnoreCase, so no
        // exception is possible here.
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // No active network yields null, which counts as offline; a network that exists but is
        // still connecting also returns false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The versionName of this app, or "" if the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks only for the basic package info, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Longest gap allowed between two taps of one sequence. Two taps keep the service's default
     * of 200 ms; each further tap required adds 50 ms, so 6 taps allow 400 ms per gap.
     */
    public static long getTapIntervalMs(int taps) {
        if (taps <= 2) {
            // Taps of 0, 1 or 2 all fall here and get the same 200 ms.
            return 200L;
        }
        // For example 4 taps give 200 + 50 × 2 = 300 ms; the result grows without a cap as the tap
        // count rises.
        return 200L + 50L * (taps - 2);
    }

    /**
     * From API 28 the screen is locked through the accessibility service's global action;
     * below that through device admin.
     */
    public static boolean canLockViaAccessibility(Context context) {
        // The context is not read; the answer depends only on the running API level, so it cannot
        // change while the app runs.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isOverlayGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below API 23 the overlay permission is granted at install time, so true is returned
        // without any check.
        return true;
    }

    /**
     * The permission the lock needs: accessibility on API 28+, device admin below.
     */
    public static boolean hasPermissions(Context context) {
        if (canLockViaAccessibility(context)) {
            return isAccessibilityEnabled(context);
        }
        return isAdminActive(context);
    }

    /**
     * True when this app's DetectTyping service is listed among the enabled accessibility
     * services.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // The setting is a colon-separated list of flattened component names, and is null or empty
        // when no service is enabled.
        String enabledServices = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabledServices)) {
            return false;
        }
        // Built from this app's own package, so a class of the same name in another package never
        // matches.
        ComponentName detectTyping = new ComponentName(context, DetectTyping.class);
        for (String service : enabledServices.split(":")) {
            // unflattenFromString returns null for an entry it cannot parse; such entries are
            // skipped and the loop moves on to the next.
            ComponentName enabled = ComponentName.unflattenFromString(service);
            if (enabled != null && enabled.equals(detectTyping)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
            return false;
        }
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all return false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isAdminActive(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager == null) {
            return false;
        }
        // Checks the same receiver component that requestAdminPermission asks the user to
        // activate, so this turns true once that request is accepted.
        return devicePolicyManager.isAdminActive(new ComponentName(context, MyAdminReceiver.class));
    }

    /**
     * Opens the accessibility settings. Bit 1 of mask defaults finishActivity to false, bit 2
     * defaults disclosureAlreadyAccepted to false. Calls made from an accepted disclosure dialog
     * leave disclosureAlreadyAccepted false, so the acceptance is stored for isDisclosureAccepted.
     * finishActivity closes the calling activity (the shortcut screen) once settings are open.
     */
    public static void requestPermission(Context context, boolean finishActivity, boolean disclosureAlreadyAccepted, int mask) {
        if ((mask & 1) != 0) {
            finishActivity = false;
        }
        if ((mask & 2) != 0) {
            disclosureAlreadyAccepted = false;
        }
        // For example mask 2 with both flags true: disclosureAlreadyAccepted is cleared, the
        // acceptance is written, and the activity still finishes; mask 3 writes it and keeps the
        // activity open.
        if (!disclosureAlreadyAccepted) {
            PrefsHelper.putPrefBoolean(context, PREF_DISCLOSURE_ACCEPTED, true);
        }
        // Settings are started before finish, so the calling activity closes only after the
        // request has been issued.
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        if (finishActivity && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void requestAdminPermission(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(context, MyAdminReceiver.class));
        // The explanation text is shown to the user on the system's activation screen.
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getResources().getString(R.string.description));
        context.startActivity(intent);
    }

    public static boolean isDisclosureAccepted(Context context) {
        return PrefsHelper.getPrefBoolean(context, PREF_DISCLOSURE_ACCEPTED, false);
    }

    /**
     * Brings the services in line with the stored switches: the lock service runs while either
     * lock mode is on, the shake service while either shake switch is on.
     */
    public static void refreshLockService(Context context) {
        // Either lock mode needs the one lock service; it is stopped only when both switches are
        // off.
        if (PrefsHelper.getPrefBoolean(context, "PREFERENCE_LOCK_SCREEN", false)
                || PrefsHelper.getPrefBoolean(context, "PREFERENCE_LOCK_SCREEN_OFF", false)) {
            startLockService(context);
        } else {
            stopLockService(context);
        }
        // Unlike the lock service, the shake service is started with plain startService on every
        // API level.
        Intent shakeIntent = new Intent(context, ServiceDoubleTapUnLockService.class);
        if (PrefsHelper.getPrefBoolean(context, "PREFERENCE_SHAKE_LOCK_SCREEN", false)
                || PrefsHelper.getPrefBoolean(context, "PREFERENCE_SHAKE_UN_LOCK_SCREEN", false)) {
            context.startService(shakeIntent);
        } else {
            context.stopService(shakeIntent);
        }
    }

    /**
     * Called after the screen-off switch (or a switch turned off with it) is cleared: once
     * neither lock mode is on, the lock service is stopped. A lock service still needed is left
     * running as it is.
     */
    public static void refreshLockScreenOff(Context context) {
        if (!PrefsHelper.getPrefBoolean(context, "PREFERENCE_LOCK_SCREEN", false)
                && !PrefsHelper.getPrefBoolean(context, "PREFERENCE_LOCK_SCREEN_OFF", false)) {
            stopLockService(context);
        }
    }

    /**
     * The lock service calls startForeground in onStartCommand from API 26, so it is started as
     * a foreground service there.
     */
    private static void startLockService(Context context) {
        Intent intent = new Intent(context, DoubleTapLockServiceMain.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopLockService(Context context) {
        // Stopping a service that is not running does nothing, so this can be called without first
        // checking its state.
        context.stopService(new Intent(context, DoubleTapLockServiceMain.class));
    }

    /**
     * The lock service reads PREFERENCE_SHOW_NOTIFICATION when it starts, so a running lock
     * service is started again to pick up the new value. Hiding (or restart) stops it first, as
     * a started foreground notification stays until the service stops.
     */
    public static void updateNotification(Context context, boolean restart, boolean show) {
        // Only the main lock switch is read, so nothing is restarted when the screen-off switch
        // alone is on.
        if (!PrefsHelper.getPrefBoolean(context, "PREFERENCE_LOCK_SCREEN", false)) {
            return;
        }
        // Cases: restart true gives stop then start; show false also stops first; show true with
        // no restart only calls start again, which delivers a new onStartCommand to a running
        // service.
        if (restart || !show) {
            stopLockService(context);
        }
        startLockService(context);
    }

    /**
     * The lock service works through its overlay window, so it can be on only while the overlay
     * permission is granted.
     */
    public static boolean isLockServiceEnabled(Context context) {
        // No switch or other permission is read, so this only reflects the overlay grant.
        return isOverlayGranted(context);
    }

    /**
     * Makes the overlay view, just added to the window manager, visible to receive touches.
     */
    public static void setupOverlay(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Detaches the touch listener and hides the overlay before its window is removed, so no
     * further taps reach the service.
     */
    public static void releaseOverlay(View view) {
        view.setOnTouchListener(null);
        // Hidden after the listener is cleared, so the view neither draws nor reacts while its
        // window is being removed.
        view.setVisibility(View.GONE);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the screen is on, lock screen included; a missing
        // PowerManager counts as off.
        return powerManager != null && powerManager.isInteractive();
    }

    /**
     * Package most recently used according to the usage stats of the last day, or "" when none
     * can be read (for example without usage access).
     */
    public static String getForegroundPackage(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        // Queries daily buckets for the last 24 hours; with no usage access the list comes back
        // empty and the empty default is returned.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DateUtils.DAY_IN_MILLIS, now);
        String foreground = "";
        long lastUsed = 0L;
        if (stats != null) {
            for (UsageStats usageStats : stats) {
                // Strict greater-than keeps the first package seen on a tie and never picks an
                // entry whose last-used time is 0.
                if (usageStats.getLastTimeUsed() > lastUsed) {
                    lastUsed = usageStats.getLastTimeUsed();
                    foreground = usageStats.getPackageName();
                }
            }
        }
        return foreground;
    }

    public static void openUsageAccessSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * Request made by the USAGE_STATS row of the permissions screen: opens the usage access
     * settings.
     */
    public static void requestBatteryPermission(Context context) {
        openUsageAccessSettings(context);
    }

    public static boolean isShakeSupported(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Shake needs an accelerometer; without one this is false, and canShowShakeReward then
        // refuses the shake row.
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    /**
     * Low-RAM (Go edition) devices restrict the special permissions this app asks for.
     */
    public static boolean isPermissionRestricted(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager != null && activityManager.isLowRamDevice();
    }

    public static boolean aboveAndroidVersion(Context context, int version) {
        // The context is not read; the comparison is inclusive, so version 26 returns true on API
        // 26.
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * The manufacturers whose auto-start screen showAutoStartDialog knows.
     */
    public static boolean isAutoStartManufacturer(String manufacturer) {
        // Matched case-insensitively, so any capitalisation of a listed name counts; a null
        // manufacturer returns false.
        return "xiaomi".equalsIgnoreCase(manufacturer)
                || "oppo".equalsIgnoreCase(manufacturer)
                || "vivo".equalsIgnoreCase(manufacturer)
                || "Letv".equalsIgnoreCase(manufacturer)
                || "Honor".equalsIgnoreCase(manufacturer);
    }

    /**
     * From API 33 notifications need the POST_NOTIFICATIONS runtime permission.
     */
    public static boolean needsNotificationPermission(Context context) {
        // Below API 33 false is returned without a check, since the runtime permission only exists
        // from that level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A reward (or a given-up ad) has been recorded under this key.
     */
    public static boolean wasRewardShown(Context context, String prefKey) {
        // Any stored time above 0 counts; the 0 default means nothing was ever recorded under this
        // key.
        return PrefsHelper.getPrefLong(context, prefKey, 0L) > 0L;
    }

    /**
     * True while a reward ad is due: no reward has been recorded under this key within the
     * last REWARD_VALID_MS.
     */
    public static boolean isRewardCooldownActive(Context context, String prefKey) {
        // Trace: a time stored 25 hours ago leaves a gap above one day, so true; one stored an
        // hour ago gives false; with nothing stored the 0 default makes the gap the whole current
        // time, so true.
        return System.currentTimeMillis() - PrefsHelper.getPrefLong(context, prefKey, 0L) > REWARD_VALID_MS;
    }

    /**
     * The shake-lock row asks for a reward only on devices that can detect a shake; the other
     * rows of this gate always may.
     */
    public static boolean canShowShakeReward(Context context, boolean shakeLock) {
        // For example shakeLock false returns true without touching the sensors, while shakeLock
        // true on a device without an accelerometer returns false.
        return !shakeLock || isShakeSupported(context);
    }

    public static boolean isActivityRunning(Context context) {
        // Any context that is not an Activity, such as the application or a service, returns
        // false.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Keeps only digits and dots, e.g. "v1.2.3-beta" gives "1.2.3".
     */
    public static String normalizeVersion(String version) {
        if (version == null) {
            return "";
        }
        // Letters inside a version are removed too, for example "2a.1" gives "2.1".
        return version.replaceAll("[^0-9.]", "");
    }

    /**
     * Digits of the version read as one number, e.g. "1.2.3" gives 123; no digits give 0.
     */
    public static int toVersionNumber(String version) {
        // Dots are dropped before parsing, for example "2.0.1" gives "201", and leading zeros fall
        // away, so "0.9" reads as 9.
        String digits = normalizeVersion(version).replace(".", "");
        if (digits.isEmpty()) {
            return 0;
        }
        // More digits than an int can hold make Integer.parseInt throw NumberFormatException, for
        // example an eleven-digit string.
        return Integer.parseInt(digits);
    }

    public static boolean hasValue(DataSnapshot snapshot) {
        // A Firebase snapshot with no data has a null value, so both a null snapshot and an absent
        // child give false.
        return snapshot != null && snapshot.getValue() != null;
    }

    /**
     * The snapshot's own value as a string; the key is the one the caller matched it by.
     */
    public static String getSnapshotString(DataSnapshot snapshot, String key, String defaultValue) {
        Object value = snapshot.getValue();
        // The value is turned into text with String.valueOf, for example a numeric 3 becomes "3";
        // only a null value falls back to defaultValue.
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /**
     * Kotlin's HashMap capacity for an expected size, so that it fits without rehashing.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            // Negative sizes pass through unchanged, and a HashMap built with a negative capacity
            // throws IllegalArgumentException.
            return expectedSize;
        }
        if (expectedSize < 3) {
            // Sizes 0 to 2 get one spare slot, for example 2 gives 3.
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // Divides by the default 0.75 load factor and adds 1, for example 6 gives 9, which
            // holds 6 entries without the table growing.
            return (int) ((float) expectedSize / 0.75F + 1.0F);
        }
        // From 2^30 upward the division would pass the largest table size, so Integer.MAX_VALUE is
        // returned.
        return Integer.MAX_VALUE;
    }

    /**
     * Kotlin's String.replace(oldValue, newValue) as its callers use it (mask 4: ignoreCase left
     * at its default, false): every literal occurrence is replaced, no regex.
     */
    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        // ignoreCase and mask are not read; for example "aaa" with "aa" replaced by "b" gives
        // "ba", as matching runs left to right without overlap.
        return text.replace(oldValue, newValue);
    }
}
