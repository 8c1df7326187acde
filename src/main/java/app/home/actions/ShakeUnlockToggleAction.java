/*
 * Zero-argument settings action that acts on the caller's own CommonItem object, so the row model
 * and the stored shake-unlock flag match after each call.
 */
package app.home.actions;

import app.utils.AppUtils;

import android.content.SharedPreferences;

import app.lock.util.PrefsHelper;
import app.model.CommonItem;

import com.welbeTra.doubletap.lock.screens.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Flips the shake-unlock setting, refreshes the adapter, saves the new value under
 * PREFERENCE_SHAKE_UN_LOCK_SCREEN, then calls refreshLockService with the activity.
 */
public final class ShakeUnlockToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;
    public final CommonItem settings;

    public ShakeUnlockToggleAction(CommonItem commonItem, HomeActivity homeActivity) {
        super(0);
        this.settings = commonItem;
        this.activity = homeActivity;
    }

    @Override
    public Unit invoke() {
        // Flipped before the adapter is notified so that rebound rows show the new status; two
        // calls in a row restore the original value.
        this.settings.status = !this.settings.status;
        this.activity.getMainAdapter().notifyDataSetChanged();
        // Persist the new toggle state
        boolean status = this.settings.status;
        SharedPreferences sharedPreferences = PrefsHelper.prefs;
        // With no preferences object the change stays in memory only, yet the service refresh
        // below still runs.
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putBoolean = edit.putBoolean("PREFERENCE_SHAKE_UN_LOCK_SCREEN", status);
                if (putBoolean != null) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    putBoolean.apply();
                }
            }
        }
        AppUtils.refreshLockService(this.activity);
        return Unit.INSTANCE;
    }
}
