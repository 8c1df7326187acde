/*
 * Gate before enabling the lock screen. While the stored warning flag is true, absent, or there is
 * no preferences object, it shows a warning dialog instead. Once the flag is false, it enables the
 * lock screen directly.
 */
package app.home.actions;

import android.content.SharedPreferences;

import app.lock.util.PrefsHelper;
import ui.dialogs.DialogUtils;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.screens.HomeActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WarningDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final HomeActivity activity;

    public WarningDialogAction(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override
    public Unit invoke() {
        HomeActivity homeActivity = this.activity;
        Objects.requireNonNull(homeActivity);
        String key = "PREFERENCE_WARNING_DIALOG";
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences sharedPreferences = PrefsHelper.prefs;
        // Defaults to true, so a first run with no saved key, or no preferences object at all,
        // shows the warning.
        boolean showWarning = sharedPreferences != null ? sharedPreferences.getBoolean(key, true) : true;
        if (showWarning) {
            String string = homeActivity.getString(R.string.warning_lable);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.warning_lable)");
            // The dialog receives a fixed label, the warning_lable string, a fixed message and a
            // HomeRefreshAction for the same activity; this action writes no preference itself.
            DialogUtils.showAlertDialog(homeActivity, "OK,DONT SHOW AGAIN", string, "Double tap to screen on, will consume more battery & it only adds a overlay , consider before using", new HomeRefreshAction(homeActivity));
        } else {
            homeActivity.enableLockScreen();
        }
        return Unit.INSTANCE;
    }
}
