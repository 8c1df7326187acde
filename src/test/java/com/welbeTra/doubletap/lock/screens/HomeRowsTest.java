/*
 * Robolectric tests that drive the home screen's list rows by tapping them and checking the
 * started intents, popups, stored preferences, device-admin state and lock-service starts and
 * stops that follow. Each test builds a fresh HomeActivity through home(), finds a row by its
 * title string through row(), and taps it through tap(), which idles the main looper so posted
 * work finishes before any assertion. DialogUtils, RewardedAdManager and AdConfig hold static
 * state that outlives a test, so setUp resets it. tearDown restores the manufacturer field that
 * some tests overwrite. Rows behind the reward gate run their own action only after rewarded() has
 * stored a recent reward time.
 */
package com.welbeTra.doubletap.lock.screens;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.RewardedAdManager;
import app.home.actions.LockMode;
import app.home.actions.MenuActionHandler;
import app.lock.util.AdConfig;
import app.lock.util.PrefsHelper;
import app.lock.util.SettingType;
import app.model.ActionType;
import app.model.CommonItem;
import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.services.LockServiceTest;
import com.welbeTra.doubletap.lock.receivers.MyAdminReceiver;
import com.welbeTra.doubletap.lock.services.DoubleTapLockServiceMain;
import ui.dialogs.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rows of the home list (apps row, restart on boot, auto-start, links, uninstall, reward gate). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeRowsTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Captured when the test instance is created, before any test body runs, so tearDown can put
     * back the real value after a test rewrites the static field through reflection.
     */
    private final String manufacturer = Build.MANUFACTURER;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both the screens and these assertions use this one preferences object, so values written
        // here are the ones the activity reads.
        prefs = PrefsHelper.prefs;
        // A popup left over from an earlier test would be picked up by popupText() and would fail
        // the null checks in the auto-start tests.
        DialogUtils.currentDialog = null;
        DialogUtils.alertDialog = null;
        // Clearing the ad, the earned flag and the fail count means every test starts with no
        // reward ad held in static state.
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.rewardEarned = false;
        RewardedAdManager.loadFailCount = 0;
        RewardedAdManager.admobRewardId = null;
        // This is the general gate key. rewarded() and the gate tests read and write preferences
        // under this same name.
        RewardedAdManager.lastShownPrefKey = "PREF_LASTSHOWNREWARDAD";
        AdConfig.adProvider = "admob";
        AdConfig.adMobRewardId = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
    }

    @After
    public void tearDown() {
        // Without this, later tests in the same run would see the brand set by an earlier test and
        // could show the auto-start popup.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    // --- helpers ---

    private static void idle() {
        // Runs every task queued on the main looper, such as work posted by click handlers and
        // dialog callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A reward seen just now under both keys: the gated rows run their own action. */
    private void rewarded() {
        long now = System.currentTimeMillis();
        // The same timestamp goes under the general key and the shake-lock key, because the gated
        // rows check one key or the other. commit() writes synchronously, so the activity built
        // next already sees both values.
        prefs.edit().putLong("PREF_LASTSHOWNREWARDAD", now).putLong("PREF_LASTSHOWNREWARDAD_SHAKE_LOCK", now).commit();
    }

    private HomeActivity home() {
        // setup() takes the activity through create, start and resume. The idle then lets posted
        // startup work run, such as the auto-start popup.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View row(HomeActivity activity, int title) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_home);
        // Rows are only searched among laid-out children. The explicit 6000px-tall layout,
        // together with the tall qualifier, makes the list bind enough children to reach the lower
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            // contentEquals compares the resource string with the view's CharSequence. The first
            // matching child is returned, and null means no row has that title, which the
            // auto-start test uses to show a row is absent.
            if (text != null && activity.getString(title).contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(HomeActivity activity, int title) {
        // Throws a NullPointerException when no row has that title, so only call this for rows the
        // screen is expected to show.
        row(activity, title).performClick();
        idle();
    }

    private static boolean switchOn(HomeActivity activity, int title) {
        return ((CompoundButton) row(activity, title).findViewById(R.id.action_switch)).isChecked();
    }

    private static String popupText() {
        // Reads the message of the custom popup held in DialogUtils.currentDialog, so a popup must
        // be showing or this throws.
        return ((TextView) DialogUtils.currentDialog.findViewById(R.id.tv_upgrade_account)).getText().toString();
    }

    private static void popupPositive() {
        // btn_upgrade is the confirming button of that popup. It is shared by the usage-access,
        // auto-start and uninstall prompts.
        DialogUtils.currentDialog.findViewById(R.id.btn_upgrade).performClick();
        idle();
    }

    private void usageAccess(int mode) {
        // Sets the usage-stats app-op for this app's uid and package. MODE_IGNORED counts as not
        // granted and MODE_ALLOWED as granted, as the apps-row test shows.
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Drains the started (or stopped) services and tells whether the lock service was among them. */
    private boolean lockService(boolean started) {
        boolean seen = false;
        Intent intent;
        // Reading the shadow queue also consumes it, so each call empties it. Tests call this once
        // beforehand to discard earlier starts or stops, so that a later call reports only the new
        // ones.
        while ((intent = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService()) != null) {
            // |= keeps looping after a match, so the whole queue is drained and nothing stale is
            // left for the next call.
            seen |= DoubleTapLockServiceMain.class.getName().equals(intent.getComponent().getClassName());
        }
        return seen;
    }

    private Intent nextActivity(HomeActivity activity) {
        // Also consumes: a second call returns null unless another activity was started in
        // between.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appsRowOpensAppsListOnlyWithUsageAccess() {
        rewarded();
        // The reward is already recorded, so the gate stays out of the way and only the
        // usage-access check decides what the tap does.
        usageAccess(AppOpsManager.MODE_IGNORED);
        HomeActivity activity = home();
        tap(activity, R.string.option_13);
        // Without access nothing is launched. Instead a popup joins the two messages with a
        // newline.
        assertNull(nextActivity(activity));
        assertEquals(activity.getString(R.string.usage_access_msg1) + "\n" + activity.getString(R.string.usage_access_msg), popupText());
        popupPositive();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextActivity(activity).getAction());

        // Same activity instance: once the app-op is allowed, the same row opens AppsListScreen
        // directly.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        tap(activity, R.string.option_13);
        assertEquals(AppsListScreen.class.getName(), nextActivity(activity).getComponent().getClassName());
    }

    @Test
    public void restartOnBootRowStoresPreference() {
        rewarded();
        HomeActivity activity = home();
        // The switch is on before anything is stored, so with no stored value the row reads as on.
        assertTrue(switchOn(activity, R.string.option_14));
        tap(activity, R.string.option_14);
        // The default passed in is the opposite of the expected value, so the assertion also fails
        // if the key was never written. The same trick recurs throughout these tests.
        assertFalse(prefs.getBoolean("PREFERENCE_REBOOT_ON", true));
        assertFalse(switchOn(activity, R.string.option_14));
        tap(activity, R.string.option_14);
        assertTrue(prefs.getBoolean("PREFERENCE_REBOOT_ON", false));
        assertTrue(switchOn(activity, R.string.option_14));
    }

    @Test
    public void autoStartPromptOnceOnListedBrand() {
        // A brand on the auto-start list. Its auto-start screen is registered with the package
        // manager so the component resolves.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(autoStart);
        rewarded();
        HomeActivity activity = home();
        // The popup appears on first start without any tap.
        assertTrue(DialogUtils.currentDialog.isShowing());
        assertTrue(popupText().startsWith(activity.getString(R.string.settings_dialog_str_one)));
        popupPositive();
        // Confirming records that the prompt was shown and launches exactly the registered
        // component.
        assertTrue(prefs.getBoolean("IS_APP_SETTINGS_SHOWN_AUTO_START", false));
        assertEquals(autoStart, nextActivity(activity).getComponent());

        // The popup is cleared by hand, so the null check below proves the stored flag stopped it
        // from reappearing on the next start.
        DialogUtils.currentDialog = null;
        HomeActivity again = home();
        assertNull(DialogUtils.currentDialog);
        // The option_8 row still opens the same prompt on demand after it has been shown once.
        tap(again, R.string.option_8);
        assertTrue(DialogUtils.currentDialog.isShowing());
    }

    @Test
    public void betaRateShareFeedbackIntents() {
        // No rewarded() call here: these rows run without a reward, as the gate test confirms for
        // option_9.
        HomeActivity activity = home();
        String pkg = activity.getPackageName();

        tap(activity, R.string.option_17);
        Intent beta = nextActivity(activity);
        assertEquals(Intent.ACTION_VIEW, beta.getAction());
        // The beta link is the testing page with this package name appended.
        assertEquals("https://play.google.com/apps/testing/" + pkg, beta.getDataString());

        tap(activity, R.string.option_9);
        Intent rate = nextActivity(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg + "&hl=en", rate.getDataString());

        tap(activity, R.string.option_10);
        // Share and feedback are wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent share = nextActivity(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Checkout " + activity.getString(R.string.app_name) + " app:https://play.google.com/store/apps/details?id="
                + pkg + "&hl=en", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(activity, R.string.option11);
        Intent mail = nextActivity(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto data is percent-encoded, so it is decoded before comparing. Only its start
        // and end are asserted.
        String uri = Uri.decode(mail.getDataString());
        assertTrue(uri, uri.startsWith("mailto:" + activity.getString(R.string.email) + "?subject=android : " + Build.VERSION.RELEASE));
        assertTrue(uri, uri.endsWith("sdk=" + Build.VERSION.SDK_INT + " ; App Version : 1.0"));
    }

    @Test
    public void uninstallRowDeactivatesAdmin() {
        // The admin is active, the overlay is allowed, an accelerometer exists and all three lock
        // preferences are on, so all three lock switches render as on.
        ComponentName admin = new ComponentName(app, MyAdminReceiver.class);
        DevicePolicyManager policyManager = app.getSystemService(DevicePolicyManager.class);
        shadowOf(policyManager).setActiveAdmin(admin);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true)
                .putBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", true).commit();
        HomeActivity activity = home();
        assertTrue(switchOn(activity, R.string.option_1) && switchOn(activity, R.string.option_2) && switchOn(activity, R.string.option_15));
        // Drains stop intents from startup, so the later check sees only stops caused by the
        // uninstall action.
        lockService(false);

        tap(activity, R.string.option12);
        assertEquals(activity.getString(R.string.uninstalldialogtxt), popupText());
        // The confirming button is relabelled to the deactivate string for this popup.
        assertEquals(activity.getString(R.string.deactivate),
                ((TextView) DialogUtils.currentDialog.findViewById(R.id.btn_upgrade)).getText().toString());
        popupPositive();

        // Confirming removes the admin, turns off all three lock preferences and switches, stops
        // the lock service and shows the disable-admin toast.
        assertFalse(policyManager.isAdminActive(admin));
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(prefs.getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        assertFalse(prefs.getBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", true));
        assertFalse(switchOn(activity, R.string.option_1) || switchOn(activity, R.string.option_2) || switchOn(activity, R.string.option_15));
        assertTrue(lockService(false));
        assertEquals(activity.getString(R.string.disableadmin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gatedRowAsksForRewardAdThenRuns() {
        HomeActivity activity = home();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The original network info is kept so it can be restored. Setting null makes the device
        // look offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(activity, R.string.option_14);
        // When offline, the gated row shows an internet-error alert and does not run.
        assertEquals(activity.getString(R.string.internet_error_firebase),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // contains() proves the row's action never wrote its preference.
        assertFalse(prefs.contains("PREFERENCE_REBOOT_ON"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        tap(activity, R.string.option_14);
        // When online and without a reward, the tap opens the reward dialog, and the row's action
        // still has not run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ad_header), ((TextView) dialog.findViewById(R.id.tv_dialog_titile)).getText().toString());
        assertFalse(prefs.contains("PREFERENCE_REBOOT_ON"));
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        idle();
        // After accepting, a timestamp within 60 seconds of now is stored under the general key,
        // and the progress layout ends hidden.
        long shown = prefs.getLong("PREF_LASTSHOWNREWARDAD", 0L);
        assertTrue(shown > 0 && Math.abs(System.currentTimeMillis() - shown) < 60_000L);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_pb).getVisibility());

        tap(activity, R.string.option_14);
        // With the fresh reward the same row now runs, and the first tap stores false.
        assertFalse(prefs.getBoolean("PREFERENCE_REBOOT_ON", true));
    }

    @Test
    public void rewardGate_keysAndRowsItCovers() {
        HomeActivity activity = home();
        // Screen-off mode is gated under its own key, and the reward is stored under that key.
        tap(activity, R.string.option_2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        idle();
        // Screen-off mode stores its reward only under the shake-lock key. The general key stays
        // 0, so a reward there does not unlock the other rows.
        assertTrue(prefs.getLong("PREF_LASTSHOWNREWARDAD_SHAKE_LOCK", 0L) > 0);
        assertEquals(0L, prefs.getLong("PREF_LASTSHOWNREWARDAD", 0L));

        // Not gated: rows outside both lists run at once.
        tap(activity, R.string.option_9);
        // The rate row started its view intent at once, with no reward dialog in between.
        assertEquals(Intent.ACTION_VIEW, nextActivity(activity).getAction());

        // The negative button only closes the reward dialog.
        tap(activity, R.string.option_7);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_negative).performClick();
        idle();
        // Dismissing with the negative button closes the dialog and stores no reward time.
        assertFalse(dialog.isShowing());
        assertEquals(0L, prefs.getLong("PREF_LASTSHOWNREWARDAD", 0L));
    }

    @Test
    public void rewardGate_shakeLockOnlyOnDevicesThatCanShake() {
        HomeActivity activity = home();
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity, R.string.option_15);
        // Without an accelerometer no new dialog appears. The row opens PermissionsActivity in
        // ONLY_LOCK mode instead.
        assertSame(before, ShadowDialog.getLatestDialog());
        Intent permissions = nextActivity(activity);
        assertEquals(PermissionsActivity.class.getName(), permissions.getComponent().getClassName());
        assertEquals(LockMode.ONLY_LOCK, permissions.getSerializableExtra("type"));

        // Once an accelerometer exists, the same row goes through the reward gate, showing its
        // dialog and starting no activity.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        tap(activity, R.string.option_15);
        assertNull(nextActivity(activity));
        assertEquals(activity.getString(R.string.ad_header),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_titile)).getText().toString());
    }

    @Test
    public void autoStart_onlyListedBrandsAndOnlyScreensThatResolve() {
        HomeActivity plain = home();
        assertNull(DialogUtils.currentDialog);
        // The default manufacturer is not listed, so there is no popup on start and the option_8
        // row is absent.
        assertNull(row(plain, R.string.option_8));

        // A listed brand whose auto-start screen is not registered: the popup still shows and
        // confirming stores the flag, but no activity is started.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Honor");
        HomeActivity honor = home();
        popupPositive();
        assertTrue(prefs.getBoolean("IS_APP_SETTINGS_SHOWN_AUTO_START", false));
        assertNull(nextActivity(honor));
    }

    @Test
    public void uninstall_withAccessibilityKeepsAdminAndSwitches() {
        ComponentName admin = new ComponentName(app, MyAdminReceiver.class);
        DevicePolicyManager policyManager = app.getSystemService(DevicePolicyManager.class);
        shadowOf(policyManager).setActiveAdmin(admin);
        // With the accessibility service enabled, confirming uninstall leaves the admin active and
        // the lock preference on. The disable-admin toast still appears.
        LockServiceTest.setAccessibility(app, true);
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).commit();
        HomeActivity activity = home();
        tap(activity, R.string.option12);
        popupPositive();
        assertTrue(policyManager.isAdminActive(admin));
        assertTrue(prefs.getBoolean("PREFERENCE_LOCK_SCREEN", false));
        assertEquals(activity.getString(R.string.disableadmin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showNotificationRow_belowApi26_storesAndRestartsLockService() {
        rewarded();
        prefs.edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).commit();
        HomeActivity activity = home();
        // Drains both queues of the startup starts and stops, so only the handler's effects are
        // counted.
        lockService(true);
        lockService(false);
        // The SHOWNOTIFICATION switch item is built directly and handed to MenuActionHandler,
        // bypassing the list row.
        CommonItem item = new CommonItem("n", "d", 0, false, false, ActionType.SWITCH, SettingType.SHOWNOTIFICATION);
        new MenuActionHandler(activity).invoke(item);
        // The first invoke flips the item's status on, stores true and starts the lock service.
        assertTrue(item.status);
        assertTrue(prefs.getBoolean("PREFERENCE_SHOW_NOTIFICATION", false));
        assertTrue(lockService(true));

        new MenuActionHandler(activity).invoke(item);
        assertFalse(prefs.getBoolean("PREFERENCE_SHOW_NOTIFICATION", true));
        // The second invoke stores false and both stops and starts the lock service. && skips the
        // start check when no stop was seen.
        assertTrue(lockService(false) && lockService(true));
    }
}
