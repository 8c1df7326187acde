/*
 * Callback that asks for the POST_NOTIFICATIONS runtime permission through the activity's
 * permissionLauncher; PermissionsResultHandler passes it as the Allow action of its notification
 * rationale dialog.
 */
package app.home.actions;

import com.welbeTra.doubletap.lock.screens.PermissionsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionsNotificationAction extends Lambda implements Function0 {
    public final PermissionsActivity activity;

    @Override
    public Object invoke() {
        activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null);
        return Unit.INSTANCE;
    }

    public PermissionsNotificationAction(PermissionsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
