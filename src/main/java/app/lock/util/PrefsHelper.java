/*
 * Small preference accessors. The boolean, int and long readers and writers each open a private
 * SharedPreferences file named from the package name through AppUtils.replace$default, so they all
 * share one store; getPrefString instead reads the static prefs field, which LockUtils and
 * HomeDisableAdminAction also write through directly. Reads fall back to the given default when no
 * store is available, and writes are skipped silently in that case.
 */
package app.lock.util;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import app.utils.AppUtils;

public final class PrefsHelper {
    /**
     * Null until assigned elsewhere; each use of it in these files checks for null first.
     */
    public static SharedPreferences prefs;

    public static final boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        // The pattern, replacement and trailing 4 are the same in every method here; changing them
        // in one place only would split reads and writes across different files.
        String prefsName = AppUtils.replace$default(packageName, "//.", "", false, 4);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName, 0);
        return sharedPrefs != null ? sharedPrefs.getBoolean(key, defaultValue) : defaultValue;
    }

    public static final int getPrefInt(Context context, String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        String prefsName = AppUtils.replace$default(packageName, "//.", "", false, 4);
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName, 0);
        return sharedPrefs != null ? sharedPrefs.getInt(key, defaultValue) : defaultValue;
    }

    public static final long getPrefLong(Context context, String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        String prefsName = AppUtils.replace$default(packageName, "//.", "", false, 4);
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName, 0);
        return sharedPrefs != null ? sharedPrefs.getLong(key, defaultValue) : defaultValue;
    }

    /**
     * Returns defaultValue when prefs is null or the key is absent.
     */
    public static final String getPrefString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "default_value");
        SharedPreferences sharedPrefs = PrefsHelper.prefs;
        String value;
        if (sharedPrefs != null) {
            value = sharedPrefs.getString(key, defaultValue);
        } else {
            value = null;
        }
        return value != null ? value : defaultValue;
    }

    /**
     * apply() updates memory at once and persists asynchronously, so an immediate read sees the
     * new value but a process kill before the disk write can lose it.
     */
    public static final void putPrefBoolean(Context context, String key, boolean value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        String prefsName = AppUtils.replace$default(packageName, "//.", "", false, 4);
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName, 0);
        if (sharedPrefs != null) {
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
            if (prefsEditor != null) {
                SharedPreferences.Editor editedPrefs = prefsEditor.putBoolean(key, value);
                if (editedPrefs != null) {
                    editedPrefs.apply();
                }
            }
        }

    }

    /**
     * Same write path as putPrefBoolean, storing a long instead.
     */
    public static final void putPrefLong(Context context, String key, long value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        String prefsName = AppUtils.replace$default(packageName, "//.", "", false, 4);
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName, 0);
        if (sharedPrefs != null) {
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
            if (prefsEditor != null) {
                SharedPreferences.Editor editedPrefs = prefsEditor.putLong(key, value);
                if (editedPrefs != null) {
                    editedPrefs.apply();
                }
            }
        }

    }
}
