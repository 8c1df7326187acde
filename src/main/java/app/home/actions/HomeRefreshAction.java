package app.home.actions;

import com.welbeTra.doubletap.lock.screens.HomeActivity;

import app.lock.util.PrefsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeRefreshAction extends Lambda implements Function0 {
    public final HomeActivity activity;

    @Override
    public Object invoke() {
        // "OK,DONT SHOW AGAIN": WarningDialogAction skips the warning from now on. Each call
        // re-runs enableLockScreen on the home activity.
        PrefsHelper.putPrefBoolean(activity, "PREFERENCE_WARNING_DIALOG", false);
        activity.enableLockScreen();
        return Unit.INSTANCE;
    }

    public HomeRefreshAction(HomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
