/*
 * Drives HomeActivity's settings list as a user does and checks rows, switch states, stored
 * preferences, dialogs, and the activities and services it starts or stops. setUp resets the
 * static dialog and tap-service state that outlives a test, seeds fresh reward timestamps and
 * turns overlay and usage access off. Each test then grants what it needs before launch, since the
 * list reads those grants when it is built. The helpers build on each other: list settles the
 * looper and lays out the RecyclerView, row finds an item by title, on reads its switch, and tap
 * clicks and settles again.
 */
package com.welbeTra.doubletap.lock.screens;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.services.DoubleTapLockServiceMain;
import com.welbeTra.doubletap.lock.services.LockServiceTest;
import com.welbeTra.doubletap.lock.services.ServiceDoubleTapUnLockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.actions.LockMode;
import app.lock.ui.ActionBinder;
import app.lock.util.SettingType;
import app.model.ActionType;
import app.model.CommonItem;
import app.lock.util.PrefsHelper;
import app.utils.AppUtils;
import kotlin.Unit;
import ui.dialogs.DialogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings list of HomeActivity and its rows, tapped as a user taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeActivityTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PrefsHelper.prefs;
        // These statics survive between tests, so a dialog left by an earlier test would skew the
        // currentDialog and alertDialog checks.
        DialogUtils.currentDialog = null;
        DialogUtils.alertDialog = null;
        // The taps dialog writes these statics; resetting them lets the taps test see its own
        // write.
        DoubleTapLockServiceMain.tapsRequired = -1;
        // 200 differs from the 300 that picking four taps must set, so the final assert proves a
        // write happened.
        DoubleTapLockServiceMain.tapIntervalMs = 200L;
        // A reward earned just now keeps both reward gates of MenuActionHandler open.
        long now = System.currentTimeMillis();
        prefs.edit().putLong("PREF_LASTSHOWNREWARDAD", now).putLong("PREF_LASTSHOWNREWARDAD_SHAKE_LOCK", now).apply();
        // Both grants start off; tests that need them grant them before launch.
        ShadowSettings.setCanDrawOverlays(false);
        usageAccess(false);
    }

    private void launch() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // Settles work posted during create and resume, so rows and any service started at launch
        // are in place before asserts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void usageAccess(boolean granted) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private void accelerometer() {
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private RecyclerView list() {
        idle();
        RecyclerView rv = activity.findViewById(R.id.recyclerview_home);
        // Measures the list at its current size and lays it out again, so rows added by the last
        // idle get child views; RecyclerView creates children only during layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv;
    }

    private View row(int titleId) {
        String title = activity.getString(titleId);
        RecyclerView rv = list();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (title.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        // A missing title fails here with the title named, not later as a null reference.
        throw new AssertionError("no row " + title);
    }

    private boolean on(int titleId) {
        // Reads the Switch widget rather than the stored preference, so it checks what the user
        // sees.
        return ((Switch) row(titleId).findViewById(R.id.action_switch)).isChecked();
    }

    private void tap(int titleId) {
        row(titleId).performClick();
        idle();
    }

    private void clickPositive() {
        // Takes the newest dialog overall; the screen-off test relies on this to tell the warning
        // from the consent.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void acceptPopup() {
        // currentDialog is a custom popup, not an AlertDialog, and its btn_upgrade is the accept
        // button.
        assertTrue(DialogUtils.currentDialog.isShowing());
        DialogUtils.currentDialog.findViewById(R.id.btn_upgrade).performClick();
        idle();
    }

    private Intent nextActivity() {
        // Each call pops one intent from the started-activity queue, so two checks in a row read
        // two different starts.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertPermissionsScreen(LockMode mode) {
        Intent intent = nextActivity();
        assertEquals(PermissionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getSerializableExtra("type"));
    }

    private void assertStarted(Class<?> service) {
        // Also pops from a queue, so each assertStarted consumes one start.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(service.getName(), intent.getComponent().getClassName());
    }

    private boolean stopped(Class<?> service) {
        // Drains stopped services until one matches; stops of other services are consumed along
        // the way.
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            if (service.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void listShowsHeadersRowsKindsAndStatuses_resumeRereadsAccessibilityAndHomeOnly() {
        ShadowSettings.setCanDrawOverlays(true);
        usageAccess(true);
        // Both switches are stored on and both grants are given before launch, so the first bind
        // must already show them.
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).putBoolean("PREFERENCE_ONLY_HOME_LOCK", true).apply();
        launch();
        RecyclerView rv = list();
        // Headers and rows in screen order; the h2400dp qualifier makes the screen tall enough for
        // all 18 to be laid out at once.
        int[] titles = {R.string.header_1, R.string.option_1, R.string.option_2, R.string.option_15, R.string.option_18,
                R.string.header_2, R.string.option_3, R.string.option_5, R.string.option_6, R.string.option_7,
                R.string.option_13, R.string.option_14, R.string.header_3, R.string.option_17, R.string.option_9,
                R.string.option_10, R.string.option11, R.string.option12};
        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int id : titles) expected.add(activity.getString(id));
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(expected, shown);
        // Rows that show a switch; every other non-header row shows the forward arrow instead.
        List<Integer> switches = Arrays.asList(R.string.option_1, R.string.option_2, R.string.option_15,
                R.string.option_18, R.string.option_3, R.string.option_5, R.string.option_14);
        for (int id : titles) {
            View row = row(id);
            // Only headers lack action_switch, which is how they are told apart here.
            if (row.findViewById(R.id.action_switch) == null) continue; // header
            boolean isSwitch = switches.contains(id);
            assertEquals(activity.getString(id), isSwitch, row.findViewById(R.id.action_switch).getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(id), !isSwitch, row.findViewById(R.id.im_action_forward).getVisibility() == View.VISIBLE);
        }
        View lock = row(R.string.option_1);
        assertEquals(activity.getString(R.string.desp_1), ((TextView) lock.findViewById(R.id.tv_desp)).getText().toString());
        assertEquals(R.drawable.ic_power,
                shadowOf(((ImageView) lock.findViewById(R.id.im_action_item)).getDrawable()).getCreatedFromResId());
        assertTrue(on(R.string.option_1));
        assertFalse(on(R.string.option_2));
        assertFalse(on(R.string.option_3));
        // Home-only shows on because it is stored and usage access is granted; after resume it
        // must show off once access is revoked.
        assertTrue(on(R.string.option_5));
        assertTrue(on(R.string.option_14)); // restart on boot defaults to on
        // the stored lock switch is re-applied at start
        assertStarted(DoubleTapLockServiceMain.class);

        // Changes grants behind the activity's back; pause and resume must reread them, so
        // option_3 turns on and option_5 off.
        LockServiceTest.setAccessibility(app, true);
        usageAccess(false);
        controller.pause().resume();
        assertTrue(on(R.string.option_3));
        assertFalse(on(R.string.option_5));
    }

    @Test
    public void storedSwitchesShowOnlyWithOverlayAndShakeSupport() {
        // All four are stored on, but without overlay permission and an accelerometer the rows
        // must show off and no service may start.
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true)
                .putBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", true).putBoolean("PREFERENCE_SHAKE_UN_LOCK_SCREEN", true).apply();
        int[] rows = {R.string.option_1, R.string.option_2, R.string.option_15, R.string.option_18};
        launch();
        for (int id : rows) assertFalse(activity.getString(id), on(id));
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        accelerometer();
        // A second launch after granting both must show the same stored values as on.
        launch();
        for (int id : rows) assertTrue(activity.getString(id), on(id));
    }

    @Test
    public void doubleTapSwitchConsentStoresAndStartsLockService() {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        tap(R.string.option_1);
        // The tap alone writes nothing; only confirming the foreground consent stores the
        // preference, turns the switch on and starts the service.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(activity.getString(R.string.foreground_consent)));
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false));
        clickPositive();
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false));
        assertTrue(on(R.string.option_1));
        assertStarted(DoubleTapLockServiceMain.class);
    }

    /** The consent dialog shows a caller's own label, title and message as given. */
    @Test
    public void confirmDialogKeepsCallersTexts() {
        launch();
        // The label, title and message go straight through; the lambda and the trailing 0 are not
        // covered by these asserts.
        DialogUtils.showConfirmDialog(activity, true, "Go", "Title", "Message", () -> Unit.INSTANCE, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Go", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
    }

    /** A list update that changes only a row's status, dot, icon or kind rebinds that row. */
    @Test
    public void rowContentCoversEveryShownField() {
        // Each unequal case changes exactly one constructor argument, so a false result shows that
        // argument is compared.
        ActionBinder binder = new ActionBinder(item -> Unit.INSTANCE);
        CommonItem row = new CommonItem("Lock", "Tap", R.drawable.ic_power, false, false, ActionType.SWITCH, SettingType.ONLYLOCK);
        assertTrue(binder.areContentsTheSame(row, new CommonItem("Lock", "Tap", R.drawable.ic_power, false, false, ActionType.SWITCH, SettingType.ONLYLOCK)));
        assertFalse(binder.areContentsTheSame(row, new CommonItem("Lock", "Tap", R.drawable.ic_power, false, true, ActionType.SWITCH, SettingType.ONLYLOCK)));
        assertFalse(binder.areContentsTheSame(row, new CommonItem("Lock", "Tap", R.drawable.ic_power, true, false, ActionType.SWITCH, SettingType.ONLYLOCK)));
        assertFalse(binder.areContentsTheSame(row, new CommonItem("Lock", "Tap", R.drawable.ic_checked, false, false, ActionType.SWITCH, SettingType.ONLYLOCK)));
        assertFalse(binder.areContentsTheSame(row, new CommonItem("Lock", "Tap", R.drawable.ic_power, false, false, ActionType.ARROW, SettingType.ONLYLOCK)));
    }

    @Test
    public void withoutOverlayOpensPermissionsMandatory() {
        launch();
        // Without overlay permission a tap opens PermissionsActivity with MANDATORY instead of
        // asking consent, and the switch stays off.
        tap(R.string.option_1);
        assertPermissionsScreen(LockMode.MANDATORY);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(on(R.string.option_1));
        tap(R.string.option_2);
        assertPermissionsScreen(LockMode.MANDATORY);
    }

    @Test
    public void switchOffStoresFalseClearsScreenOffAndStopsService() {
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).apply();
        launch();
        // Turning the lock off shows no dialog, clears both lock preferences and stops the lock
        // service.
        tap(R.string.option_1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(on(R.string.option_1));
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        assertTrue(stopped(DoubleTapLockServiceMain.class));
    }

    @Test
    public void screenOffConsentThenWarningTurnsBothModesOn() {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        // From off, screen-off mode takes two dialogs, consent and then a separate warning, and
        // its preference is written only after the second confirm.
        tap(R.string.option_2);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        clickPositive();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning != consent && warning.isShowing());
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", false));
        clickPositive();
        // The second confirm stores both preferences, turns both rows on and starts the lock
        // service.
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false));
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", false));
        assertTrue(on(R.string.option_1));
        assertTrue(on(R.string.option_2));
        assertStarted(DoubleTapLockServiceMain.class);

        // "OK,DONT SHOW AGAIN" is kept: off, then on again goes from the consent straight to screen-off mode.
        tap(R.string.option_2);
        assertFalse(on(R.string.option_2));
        tap(R.string.option_2);
        consent = ShadowAlertDialog.getLatestAlertDialog();
        clickPositive();
        assertTrue(consent == ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", false));
        assertTrue(on(R.string.option_2));
    }

    @Test
    public void screenOffOffClearsOnlyItsPreferenceAndKeepsLockService() {
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).apply();
        launch();
        // Turning screen-off off clears only its key; the main lock row, its preference and its
        // service stay on.
        tap(R.string.option_2);
        assertFalse(on(R.string.option_2));
        assertTrue(on(R.string.option_1));
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false));
        assertFalse(stopped(DoubleTapLockServiceMain.class));
    }

    @Test
    public void shakeRowsConsentStorePreferenceAndStartShakeService() {
        LockServiceTest.setAccessibility(app, true);
        accelerometer();
        launch();
        String[] keys = {"PREFERENCE_SHAKE_LOCK_SCREEN", "PREFERENCE_SHAKE_UN_LOCK_SCREEN"};
        int[] rows = {R.string.option_15, R.string.option_18};
        for (int i = 0; i < 2; i++) {
            // Cleared per row so assertStarted reads this row's start, not the one left by the
            // previous row.
            shadowOf(app).clearStartedServices();
            tap(rows[i]);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                    .contains(activity.getString(R.string.foreground_service_warning_message_shake)));
            clickPositive();
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
            assertTrue(on(rows[i]));
            assertStarted(ServiceDoubleTapUnLockService.class);
        }
    }

    @Test
    public void withoutAccessibilityShakeRowsOpenPermissionsOnlyLock() {
        accelerometer();
        launch();
        // Without accessibility, both shake rows open PermissionsActivity with ONLY_LOCK, show no
        // consent and write no shake key.
        tap(R.string.option_15);
        assertPermissionsScreen(LockMode.ONLY_LOCK);
        tap(R.string.option_18);
        assertPermissionsScreen(LockMode.ONLY_LOCK);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(prefs.contains("PREFERENCE_SHAKE_LOCK_SCREEN"));
    }

    @Test
    public void shakeOffStoresFalseAndStopsShakeService() {
        LockServiceTest.setAccessibility(app, true);
        accelerometer();
        prefs.edit().putBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", true).apply();
        launch();
        // Tapping a shake row that is on turns it off without any dialog.
        tap(R.string.option_15);
        assertFalse(on(R.string.option_15));
        assertFalse(prefs.getBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", true));
        assertTrue(stopped(ServiceDoubleTapUnLockService.class));
    }

    @Test
    public void accessibilityRowDisclosureThenSettings() {
        launch();
        // The first tap only shows a disclosure popup; accepting it opens accessibility settings,
        // records the acceptance and closes the popup.
        tap(R.string.option_3);
        assertNull(nextActivity());
        acceptPopup();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
        assertTrue(AppUtils.isDisclosureAccepted(app));
        assertFalse(DialogUtils.currentDialog.isShowing());
    }

    @Test
    public void enabledAccessibilityOpensSettingsDirectly() {
        LockServiceTest.setAccessibility(app, true);
        launch();
        tap(R.string.option_3);
        // With accessibility already on, no disclosure popup is created at all.
        assertNull(DialogUtils.currentDialog);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());
    }

    @Test
    public void homeOnlyWithUsageAccessFlipsAndStores() {
        usageAccess(true);
        launch();
        // With usage access, each tap flips the row and mirrors it into PREFERENCE_ONLY_HOME_LOCK.
        tap(R.string.option_5);
        assertTrue(on(R.string.option_5));
        assertTrue(prefs.getBoolean("PREFERENCE_ONLY_HOME_LOCK", false));
        tap(R.string.option_5);
        assertFalse(on(R.string.option_5));
        assertFalse(prefs.getBoolean("PREFERENCE_ONLY_HOME_LOCK", true));
    }

    @Test
    public void homeOnlyWithoutUsageAccessShowsUsageDialog() {
        launch();
        // Without usage access the tap leaves the row off and the key absent, showing a popup
        // whose accept opens usage access settings.
        tap(R.string.option_5);
        assertFalse(on(R.string.option_5));
        assertFalse(prefs.contains("PREFERENCE_ONLY_HOME_LOCK"));
        TextView message = DialogUtils.currentDialog.findViewById(R.id.tv_upgrade_account);
        assertTrue(message.getText().toString().startsWith(activity.getString(R.string.usage_access_msg1)));
        acceptPopup();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextActivity().getAction());
    }

    @Test
    public void shortcutRowRequestsPinAndToasts() {
        launch();
        tap(R.string.option_6);
        // The shadow records the pin request, so it is checked by its id "1001" and its target
        // activity.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("1001", pinned.get(0).getId());
        assertEquals(ShortCutActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals(activity.getString(R.string.shortcut_sucess), ShadowToast.getTextOfLatestToast());
        // A broadcast with action "lockshortcut" must also have been sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "lockshortcut".equals(i.getAction())));
    }

    @Test
    public void shortcutUnsupportedOnlyToasts() {
        // Makes pinning unsupported; then only the toast appears and nothing is pinned.
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        launch();
        tap(R.string.option_6);
        assertTrue(app.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
        assertEquals("Pinned shortcuts are not supported!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberOfTapsPickStoresCountAndLiveInterval() {
        launch();
        tap(R.string.option_7);
        AlertDialog dialog = DialogUtils.alertDialog;
        assertTrue(dialog.isShowing());
        // Item index 2 is labeled "4", so clicking it picks four taps.
        assertEquals("4", shadowOf(dialog).getItems()[2].toString());
        shadowOf(dialog).clickOnItem(2);
        idle();
        assertEquals(4, prefs.getInt("PREFERENCE_NUMBER_OF_TAPS", 0));
        assertEquals(4, DoubleTapLockServiceMain.tapsRequired);
        // The live interval must equal getTapIntervalMs(4), which the next line pins at 300 ms.
        assertEquals(AppUtils.getTapIntervalMs(4), DoubleTapLockServiceMain.tapIntervalMs);
        assertEquals(300L, DoubleTapLockServiceMain.tapIntervalMs);
    }
}
