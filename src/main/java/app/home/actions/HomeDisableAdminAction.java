/*
 * Tears down the lock features when device admin is being disabled, but only while the
 * accessibility service is not enabled: it removes the MyAdminReceiver admin, writes false to
 * three lock flags in the shared PrefsHelper.prefs store, stops the lock service, clears the
 * matching rows in the home list and redraws it. The toast at the end is shown on every call,
 * including when accessibility is enabled and nothing was changed.
 */
package app.home.actions;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.receivers.MyAdminReceiver;
import com.welbeTra.doubletap.lock.screens.HomeActivity;

import app.lock.util.PrefsHelper;
import app.model.CommonItem;
import app.utils.AppUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeDisableAdminAction extends Lambda implements Function0 {
    public final HomeActivity activity;

    @Override
    public Object invoke() {
        HomeActivity homeActivity = activity;
        Objects.requireNonNull(homeActivity);
        if (!AppUtils.isAccessibilityEnabled(homeActivity)) {
            Intrinsics.checkNotNullParameter(homeActivity, "<this>");
            DevicePolicyManager policyManager = (DevicePolicyManager) homeActivity.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName adminComponent = new ComponentName(homeActivity, MyAdminReceiver.class);
            // getSystemService can return null, in which case the admin stays active but the
            // remaining steps still run.
            if (policyManager != null) {
                policyManager.removeActiveAdmin(adminComponent);
            }

            Intrinsics.checkNotNullParameter("PREFERENCE_LOCK_SCREEN", "key");
            // Each of the three flag writes is skipped silently if PrefsHelper.prefs has not been
            // assigned; apply() updates the in-memory values at once and writes to disk in the
            // background.
            SharedPreferences lockScreenPrefs = PrefsHelper.prefs;
            if (lockScreenPrefs != null) {
                SharedPreferences.Editor editor = lockScreenPrefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor edited = editor.putBoolean("PREFERENCE_LOCK_SCREEN", false);
                    if (edited != null) {
                        edited.apply();
                    }
                }
            }

            Intrinsics.checkNotNullParameter("PREFERENCE_LOCK_SCREEN_OFF", "key");
            SharedPreferences lockScreenOffPrefs = PrefsHelper.prefs;
            if (lockScreenOffPrefs != null) {
                SharedPreferences.Editor editor = lockScreenOffPrefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor edited = editor.putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false);
                    if (edited != null) {
                        edited.apply();
                    }
                }
            }

            Intrinsics.checkNotNullParameter("PREFERENCE_SHAKE_LOCK_SCREEN", "key");
            SharedPreferences shakeLockPrefs = PrefsHelper.prefs;
            if (shakeLockPrefs != null) {
                SharedPreferences.Editor editor = shakeLockPrefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor edited = editor.putBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", false);
                    if (edited != null) {
                        edited.apply();
                    }
                }
            }

            // Runs whether or not the preference writes above took place.
            AppUtils.stopLockService(homeActivity);

            // Only CommonItem elements are examined; anything else in items is passed over.
            for (Object element : homeActivity.items) {
                if (element instanceof CommonItem) {
                    CommonItem item = (CommonItem) element;
                    // Matching is by ordinal position, so items whose clickType ordinal is 16, 17
                    // or 18 get status false; reordering that enum's constants would change which
                    // rows are cleared.
                    switch (item.clickType.ordinal()) {
                        case 16:
                        case 17:
                        case 18:
                            item.status = false;
                            break;
                        default:
                            break;
                    }
                }
            }

            // Needed because item.status was changed in place; without it the list keeps drawing
            // the old switch states.
            homeActivity.getMainAdapter().notifyDataSetChanged();
        }

        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(homeActivity.getApplicationContext(), homeActivity.getResources().getString(R.string.disableadmin), 0).show();
        return Unit.INSTANCE;
    }

    public HomeDisableAdminAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
