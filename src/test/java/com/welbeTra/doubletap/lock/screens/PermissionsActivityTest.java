/*
 * Robolectric tests for PermissionsActivity, reached from the home lock row or opened directly
 * with a LockMode under "type" through open(). Rows are found by adapter position after idling the
 * looper, and texts() collects one view's text per row, so a whole screen's state is compared as a
 * list of allow and done strings. Grants are faked through shadows: overlay through
 * ShadowSettings, usage access through the app-op, admin through activateAdmin, and notifications
 * through grantPermissions. The screen sees them only once it re-reads them, on resume, on an
 * activity result or on a permission callback. The MANDATORY row order asserted is accessibility,
 * admin, overlay, usage access, then notifications while that permission is missing.
 */
package com.welbeTra.doubletap.lock.screens;

import android.accessibilityservice.AccessibilityService;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.actions.LockMode;
import app.lock.util.SettingType;
import app.model.CommonItem;
import app.model.PermissionsItem;
import app.ui.binding.RecyclerScreenBinding;
import app.utils.AppUtils;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.receivers.MyAdminReceiver;
import com.welbeTra.doubletap.lock.services.DetectTyping;
import com.welbeTra.doubletap.lock.services.DoubleTapLockServiceMain;
import com.welbeTra.doubletap.lock.services.LockServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ui.dialogs.DialogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The permissions screen (SDK 35, MANDATORY: accessibility, device admin, overlay, usage access,
 * notifications), and the lock service reached through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PermissionsActivityTest {
    /**
     * The runtime notification permission name, compared against the shadow's recorded requests.
     */
    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with no leftover popup and with overlay and usage access both denied.
        DialogUtils.currentDialog = null;
        ShadowSettings.setCanDrawOverlays(false);
        usageAccess(AppOpsManager.MODE_IGNORED);
    }

    @Test
    public void lockRowWithoutOverlayOpensScreenAndRowStartsItsRequest() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without overlay permission the lock row does not lock. It opens the permissions screen
        // in MANDATORY mode.
        lockRow(home).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LockMode.MANDATORY, next.getSerializableExtra("type"));

        // The screen is built from that same intent, so it receives the mode extra the home screen
        // chose.
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class, next).setup();
        PermissionsActivity screen = controller.get();
        assertEquals(strings(R.string.option_3, R.string.permission_admin, R.string.permission_overlay, R.string.permission_usage,
                R.string.notification_label), texts(screen, R.id.tv_title));
        assertEquals(strings(R.string.allow, R.string.allow, R.string.allow, R.string.allow, R.string.allow), texts(screen, R.id.tv_button));

        // Position 1 is the admin row. It sends the add-admin request naming MyAdminReceiver.
        row(screen, 1).performClick();
        Intent admin = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        assertEquals(new ComponentName(app, MyAdminReceiver.class), admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        activateAdmin(admin);
        // Pause and resume make the screen re-read statuses, and only the admin row turns to done.
        controller.pause().resume();
        assertEquals(strings(R.string.allow, R.string.done, R.string.allow, R.string.allow, R.string.allow), texts(screen, R.id.tv_button));

        row(screen, 2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        // The overlay row uses startActivityForResult with this package's URI and request code 4.
        // The result handling is checked in the status-refresh test.
        assertEquals(4, request.requestCode);
    }

    @Test
    public void everyMandatoryRowGrantedThenTheLockRowOn_twoTapsLockThroughAccessibility() {
        // Clears lock state left by other tests, so the single lock action asserted at the end
        // comes only from this test.
        LockServiceTest.resetLockState();
        ActivityController<PermissionsActivity> controller = open(LockMode.MANDATORY);
        PermissionsActivity screen = controller.get();
        DetectTyping accessibility = null;
        for (int i = 0; i < screen.mainAdapter.getItemCount(); i++) {
            // Rows are matched by item type rather than fixed position, and each missing
            // permission is granted in the way its row needs. The default branch covers the
            // notification row.
            switch (((PermissionsItem) screen.mainAdapter.getCurrentList().get(i)).type) {
                case ACCESIBILITY:
                    LockServiceTest.setAccessibility(app, true);
                    // The bound accessibility service is kept, so its recorded global actions can
                    // be checked after the taps.
                    accessibility = LockServiceTest.bindAccessibility();
                    break;
                case DEVICE_ADMINSTRATOR:
                    row(screen, i).performClick();
                    activateAdmin(shadowOf(screen).getNextStartedActivity());
                    break;
                case DRAW_OVERLAY:
                    ShadowSettings.setCanDrawOverlays(true);
                    break;
                case USAGE_STATS:
                    usageAccess(AppOpsManager.MODE_ALLOWED);
                    break;
                default:
                    shadowOf(app).grantPermissions(NOTIFICATIONS);
            }
        }
        controller.pause().resume();
        // Once resumed, no row still offers allow.
        assertFalse(texts(screen, R.id.tv_button).contains(app.getString(R.string.allow)));

        // A fresh home screen now sees every grant. Its lock row shows an alert, and confirming it
        // starts the lock service.
        lockRow(Robolectric.buildActivity(HomeActivity.class).setup().get()).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DoubleTapLockServiceMain.class.getName(), start.getComponent().getClassName());
        // The service is built from the started intent and given one start command. Two taps on
        // its overlay then produce exactly one lock-screen global action through accessibility.
        View overlay = Robolectric.buildService(DoubleTapLockServiceMain.class, start).create().startCommand(0, 1).get().getOverlayView();
        LockServiceTest.tap(overlay);
        LockServiceTest.tap(overlay);
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(accessibility).getGlobalActionsPerformed());
    }

    @Test
    public void modeDecidesRows_onlyLockListsLockPermission_notificationRowOnlyWhileMissing() {
        PermissionsActivity onlyLock = open(LockMode.ONLY_LOCK).get();
        // ONLY_LOCK lists just the lock-permission row.
        assertEquals(strings(R.string.option_3), texts(onlyLock, R.id.tv_title));
        assertEquals(strings(R.string.allow), texts(onlyLock, R.id.tv_button));
        // the toolbar's navigation goes back
        ViewGroup toolbar = onlyLock.getBinding().toolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's ImageButton child is its navigation icon, and clicking it finishes the
            // screen.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(onlyLock.isFinishing());

        // With notifications already granted, MANDATORY drops that row and shows four.
        shadowOf(app).grantPermissions(NOTIFICATIONS);
        assertEquals(strings(R.string.option_3, R.string.permission_admin, R.string.permission_overlay, R.string.permission_usage),
                texts(open(LockMode.MANDATORY).get(), R.id.tv_title));
    }

    @Test
    public void missingRowsStartTheirRequests_accessibilityAfterDisclosure_usageAccessSettings() {
        PermissionsActivity screen = open(LockMode.MANDATORY).get();
        row(screen, 0).performClick();
        // The accessibility row starts nothing at first. It shows the disclosure popup instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(DialogUtils.currentDialog.isShowing());
        DialogUtils.currentDialog.findViewById(R.id.btn_upgrade).performClick();
        // Accepting the disclosure opens accessibility settings, records the acceptance and closes
        // the popup.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(AppUtils.isDisclosureAccepted(screen));
        assertFalse(DialogUtils.currentDialog.isShowing());

        row(screen, 3).performClick();
        // The usage row opens usage-access settings with a plain start, not for a result.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void grantedRowsShowDoneAndIgnoreTaps_exceptAccessibility() {
        ShadowSettings.setCanDrawOverlays(true);
        LockServiceTest.setAccessibility(app, true);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // An empty intent carrying only the admin extra is enough for activateAdmin.
        activateAdmin(new Intent().putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(app, MyAdminReceiver.class)));
        PermissionsActivity screen = open(LockMode.MANDATORY).get();
        // Every row except notifications is granted, so only the last row still offers allow.
        assertEquals(strings(R.string.done, R.string.done, R.string.done, R.string.done, R.string.allow), texts(screen, R.id.tv_button));

        row(screen, 1).performClick();
        row(screen, 2).performClick();
        row(screen, 3).performClick();
        // Taps on the granted admin, overlay and usage rows start nothing, neither for a result
        // nor plainly.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the granted accessibility row still takes taps: disclosure, then (once accepted) straight to settings
        row(screen, 0).performClick();
        DialogUtils.currentDialog.findViewById(R.id.btn_upgrade).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Clearing the popup lets the null check below prove the second tap skipped the
        // disclosure, because it was already accepted.
        DialogUtils.currentDialog = null;
        row(screen, 0).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(DialogUtils.currentDialog);
    }

    @Test
    public void notificationRow_directRequestOrRationaleFirst() {
        PermissionsActivity screen = open(LockMode.MANDATORY).get();
        row(screen, 4).performClick();
        ShadowActivity.PermissionsRequest direct = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(NOTIFICATIONS), Arrays.asList(direct.requestedPermissions));
        // With no rationale flag, the tap requests the permission directly and shows no alert.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFICATIONS, true);
        row(screen, 4).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        assertEquals(app.getString(R.string.notification_label), shadowOf(rationale).getTitle().toString());
        assertEquals(app.getString(R.string.notification_msg) + app.getString(R.string.notification_msg_additional),
                shadowOf(rationale).getMessage().toString());
        // With the rationale flag set, the tap first shows the explanation dialog. The same
        // request object proves nothing new was requested yet.
        assertSame(direct, shadowOf(screen).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest afterRationale = shadowOf(screen).getLastRequestedPermission();
        // Confirming the rationale issues a new request for the same permission.
        assertNotSame(direct, afterRationale);
        assertEquals(Arrays.asList(NOTIFICATIONS), Arrays.asList(afterRationale.requestedPermissions));
    }

    @Test
    public void statusesRefreshOnOverlayResultOnResumeAndOnPermissionCallback() {
        ActivityController<PermissionsActivity> controller = open(LockMode.MANDATORY);
        PermissionsActivity screen = controller.get();

        row(screen, 2).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(screen).getNextStartedActivityForResult();
        ShadowSettings.setCanDrawOverlays(true);
        // Even with result code 0, the overlay result makes the screen re-read statuses, so the
        // overlay row shows done without a resume.
        shadowOf(screen).receiveResult(overlay.intent, 0, null);
        assertEquals(strings(R.string.allow, R.string.allow, R.string.done, R.string.allow, R.string.allow), texts(screen, R.id.tv_button));

        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Changing the app-op alone changes nothing on screen. The usage row updates only after
        // pause and resume.
        assertEquals(app.getString(R.string.allow), texts(screen, R.id.tv_button).get(3));
        controller.pause().resume();
        assertEquals(strings(R.string.allow, R.string.allow, R.string.done, R.string.done, R.string.allow), texts(screen, R.id.tv_button));

        row(screen, 4).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(NOTIFICATIONS);
        // The permission callback refreshes the notification row directly, without a resume.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(strings(R.string.allow, R.string.allow, R.string.done, R.string.done, R.string.done), texts(screen, R.id.tv_button));
    }

    private ActivityController<PermissionsActivity> open(LockMode mode) {
        Intent intent = new Intent(app, PermissionsActivity.class).putExtra("type", mode);
        return Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
    }

    private static View lockRow(HomeActivity home) {
        // Finds the index of the ONLYLOCK item in home.items and takes the row at the same adapter
        // position. This relies on the items list and the adapter positions lining up.
        for (int i = 0; i < home.items.size(); i++) {
            Object item = home.items.get(i);
            if (item instanceof CommonItem && ((CommonItem) item).clickType == SettingType.ONLYLOCK) {
                return row(((RecyclerScreenBinding) home.getBinding()).recyclerView, i);
            }
        }
        // Fails the test when the home list has no lock item.
        throw new AssertionError("no lock row");
    }

    private static View row(PermissionsActivity screen, int position) {
        return row(screen.getBinding().recyclerView, position);
    }

    private static View row(RecyclerView list, int position) {
        // Idling lets pending layout and binding finish. findViewHolderForAdapterPosition returns
        // null for positions that are not laid out, and the .itemView access would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(PermissionsActivity screen, int viewId) {
        List<String> texts = new ArrayList<>();
        // Loops over the adapter's item count, so the returned list has one entry per row, in
        // adapter order.
        for (int i = 0; i < screen.mainAdapter.getItemCount(); i++) {
            texts.add(((TextView) row(screen, i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    private List<String> strings(int... ids) {
        List<String> strings = new ArrayList<>();
        for (int id : ids) strings.add(app.getString(id));
        return strings;
    }

    /** The system's answer to an accepted add-admin request: the admin it names is active. */
    private void activateAdmin(Intent request) {
        // Acts as the system accepting an add-admin request: the component named in its
        // EXTRA_DEVICE_ADMIN extra becomes active.
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }

    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }
}
