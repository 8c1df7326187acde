/*
 * Dispatches a tap on a permission row to the request flow for that permission, chosen by the
 * ordinal of the item's type: device admin, accessibility behind a disclosure dialog until it is
 * accepted, overlay settings, battery, or notifications. Each branch only starts a request or
 * shows a dialog and returns Unit; no result is awaited here. Ordinals above 4 do nothing.
 */
package app.home.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.screens.PermissionsActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ui.dialogs.DialogUtils;
import app.model.PermissionsItem;
import app.utils.AppUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionsResultHandler extends Lambda<Unit> implements Function1<PermissionsItem, Unit> {
    public final PermissionsActivity activity;

    @Override
    public Unit invoke(PermissionsItem data) {
        PermissionsItem item = (PermissionsItem) data;
        Intrinsics.checkNotNullParameter(item, "data");
        PermissionsActivity permissionsActivity = this.activity;
        Objects.requireNonNull(permissionsActivity);
        // Branches are keyed on ordinal(), so the declaration order of that enum decides which
        // request each row triggers.
        switch (item.type.ordinal()) {
            case 0:
                AppUtils.requestAdminPermission(permissionsActivity);
                break;
            case 1:
                // Once the disclosure is accepted the request is made directly with (false, true,
                // 1); otherwise the disclosure dialog is shown with PermissionsOverlayAction as
                // its callback.
                if (AppUtils.isDisclosureAccepted(permissionsActivity)) {
                    AppUtils.requestPermission(permissionsActivity, false, true, 1);
                } else {
                    DialogUtils.showAccessibilityDialog(permissionsActivity, new PermissionsOverlayAction(permissionsActivity));
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(permissionsActivity, "<this>");
                // Before API 23 overlays need no runtime grant, and an already granted overlay
                // skips the settings screen; request code 4 tags the result delivered to
                // onActivityResult.
                if (Build.VERSION.SDK_INT >= 23 && !AppUtils.isOverlayGranted(permissionsActivity)) {
                    permissionsActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + permissionsActivity.getApplicationContext().getPackageName())), 4);
                }
                break;
            case 3:
                AppUtils.requestBatteryPermission(permissionsActivity);
                break;
            case 4:
                // When needsNotificationPermission returns false this row does nothing.
                if (AppUtils.needsNotificationPermission(permissionsActivity)) {
                    // 0 is PERMISSION_GRANTED, so an already granted permission goes straight to
                    // refreshPermissionStatuses().
                    if (ContextCompat.checkSelfPermission(permissionsActivity, "android.permission.POST_NOTIFICATIONS") == 0) {
                        permissionsActivity.refreshPermissionStatuses();
                    } else if (Build.VERSION.SDK_INT >= 23
                            ? ActivityCompat.shouldShowRequestPermissionRationale(permissionsActivity, "android.permission.POST_NOTIFICATIONS")
                            : false) {
                        // explain why the permission is needed before asking again
                        String title = permissionsActivity.getString(R.string.notification_label);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.notification_label)");
                        // The message joins notification_msg and notification_msg_additional with
                        // no separator; the Allow callback launches the same request as the branch
                        // below.
                        DialogUtils.showAlertDialog(permissionsActivity, "Allow", title,
                                permissionsActivity.getString(R.string.notification_msg)
                                        + permissionsActivity.getString(R.string.notification_msg_additional),
                                new PermissionsNotificationAction(permissionsActivity));
                    } else {
                        // Reached on a first request or when the system gives no rationale: ask
                        // directly, with null as the launcher's options argument.
                        permissionsActivity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null);
                    }
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    public PermissionsResultHandler(PermissionsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
