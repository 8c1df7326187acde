/*
 * Activity-result callback that refreshes the permissions screen's statuses only when the Boolean
 * result is true.
 */
package app.home.actions;

import androidx.activity.result.ActivityResultCallback;

import com.welbeTra.doubletap.lock.screens.PermissionsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final PermissionsActivity activity;

    public PermissionResultCallback(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        PermissionsActivity permissionsActivity = this.activity;
        // Unboxing throws NullPointerException on a null result; a false result leaves the screen
        // untouched.
        boolean booleanValue = (Boolean) result;
        Intrinsics.checkNotNullParameter(permissionsActivity, "this$0");
        if (booleanValue) {
            permissionsActivity.refreshPermissionStatuses();
        }
    }
}
