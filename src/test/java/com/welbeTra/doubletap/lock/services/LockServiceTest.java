/*
 * Tests DoubleTapLockServiceMain: its foreground notification and overlay, how taps count toward a
 * lock, the refusals of isTouchAllowed, and which lock path runs given accessibility, device admin
 * and the screen-off switch. A tap is an ACTION_OUTSIDE event dispatched to the overlay view, and
 * a lock is a global action recorded on the bound DetectTyping. The static helpers (grantAll,
 * resetLockState, bindAccessibility, tap, locks, prefs, setAccessibility) are also used by the
 * other service tests, so their setup order and effects must stay as those tests expect.
 */
package com.welbeTra.doubletap.lock.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceClient;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.welbeTra.doubletap.lock.receivers.MyAdminReceiver;
import com.welbeTra.doubletap.lock.screens.BlankScreen;

import ui.dialogs.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock service and the tap rules, isTouchAllowed refusals and lock paths it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private Application app;
    private DoubleTapLockServiceMain service;
    /**
     * Raised by each foreground() call, so the newest usage entry always has the latest last-used
     * time.
     */
    private long usedAt = 1000L;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        grantAll(app);
        prefs().putBoolean("PREFERENCE_LOCK_SCREEN", true).commit();
    }

    /** Resets the shared statics and grants overlay, accessibility (bound) and device admin. */
    static void grantAll(Application app) {
        // Runs first, so statics left by an earlier test cannot change this one.
        resetLockState();
        ShadowSettings.setCanDrawOverlays(true);
        setAccessibility(app, true);
        // An active admin makes the device-admin lock path available.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
        // Binding last sets DetectTyping.instance, which tap counting depends on.
        bindAccessibility();
    }

    /** Resets the statics that the lock service and its screens share across tests. */
    public static void resetLockState() {
        // -1 makes the service read the tap count from preferences again; lockPaths and the
        // tap-run test depend on that.
        DoubleTapLockServiceMain.tapsRequired = -1;
        // The two-tap interval; tapRunsOfTwoAndThreeInAndOutOfTheInterval then sees 250 ms once
        // three taps are required.
        DoubleTapLockServiceMain.tapIntervalMs = 200L;
        DoubleTapLockServiceMain.touchBlocked = false;
        BlankScreen.currentActivity = null;
        DialogUtils.currentDialog = null;
    }

    /** Binds DetectTyping as the system does: onBind, then init over the returned client with the system's connection. */
    public static DetectTyping bindAccessibility() {
        // setupService creates the service before the binder is asked for.
        DetectTyping service = Robolectric.setupService(DetectTyping.class);
        try {
            // Wraps the binder from onBind as a client and calls init with a connection that
            // returns an empty service info and connection id 1.
            IAccessibilityServiceClient.Stub.asInterface(service.onBind(new Intent(AccessibilityService.SERVICE_INTERFACE)))
                    .init(new IAccessibilityServiceConnection.Default() {
                        @Override
                        public AccessibilityServiceInfo getServiceInfo() {
                            return new AccessibilityServiceInfo();
                        }
                    }, 1, null);
        } catch (RemoteException e) {
            // A RemoteException is turned into a test failure.
            throw new AssertionError(e);
        }
        // Idling runs the work init queued, so the service is connected before use.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void serviceShowsNotificationAddsOverlayAndDoubleTapLocks() {
        ServiceController<DoubleTapLockServiceMain> controller = Robolectric.buildService(DoubleTapLockServiceMain.class).create().startCommand(0, 1);
        service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Lock", notification.actions[0].title.toString());
        assertEquals("Dismiss", notification.actions[1].title.toString());
        assertNotNull(notification.getLargeIcon());
        // The overlay must be among the window manager's views; destroy must remove it.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windowManager.getViews().contains(service.getOverlayView()));

        // One tap is not enough; a second within 200 ms gives exactly one
        // GLOBAL_ACTION_LOCK_SCREEN.
        tap();
        assertEquals(0, locks());
        tap();
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
                shadowOf(DetectTyping.instance).getGlobalActionsPerformed());

        controller.destroy();
        assertTrue(windowManager.getViews().isEmpty());
    }

    @Test
    public void typingBlocksTapsUntilUserPresent() {
        start();
        // A text change sets touchBlocked, so taps are refused until ACTION_USER_PRESENT clears
        // it.
        DetectTyping.instance.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED));
        doubleTap(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        doubleTap(true);
    }

    @Test
    public void tapRunsOfTwoAndThreeInAndOutOfTheInterval() throws InterruptedException {
        start();
        // 300 ms is past the 200 ms interval, so the second tap starts a new run and the third
        // completes it: 1 lock.
        tap();
        Thread.sleep(300);
        tap();
        assertEquals("late second tap", 0, locks());
        tap();
        assertEquals("the late tap began a new run", 1, locks());

        prefs().putInt("PREFERENCE_NUMBER_OF_TAPS", 3).commit();
        // After changing the preference, -1 makes the service read the new count of 3.
        DoubleTapLockServiceMain.tapsRequired = -1;
        // Two taps with no lock, then a third completes the run: 2 locks.
        doubleTap(false);
        tap();
        assertEquals(2, locks());
        assertEquals(250L, DoubleTapLockServiceMain.tapIntervalMs);
        // Tap, a 300 ms wait (past 250), tap, tap: the late middle tap starts a new run of two,
        // and the next tap makes three.
        tap();
        Thread.sleep(300);
        tap();
        tap();
        assertEquals("late middle tap", 2, locks());
        tap();
        assertEquals(3, locks());
        // The last tap arrives late and starts a run of one; doubleTap adds two more, which makes
        // three taps and the final lock.
        tap();
        tap();
        Thread.sleep(300);
        tap();
        assertEquals("late last tap", 3, locks());
        doubleTap(true);
    }

    @Test
    public void isTouchAllowedRefusals() {
        start();
        // With the only-home switch on, another package in front refuses taps and this app's own
        // package allows them.
        prefs().putBoolean("PREFERENCE_ONLY_HOME_LOCK", true).commit();
        foreground("com.other.app");
        doubleTap(false);
        foreground(app.getPackageName());
        doubleTap(true);

        // A package in the JSON list refuses taps while it is in front; an empty list allows them
        // again.
        prefs().putBoolean("PREFERENCE_ONLY_HOME_LOCK", false).putString("PREFERENCE_APPS_LST", "[\"com.other.app\"]").commit();
        foreground("com.other.app");
        doubleTap(false);
        prefs().putString("PREFERENCE_APPS_LST", "[]").commit();
        doubleTap(true);

        // Screen off: only an open BlankScreen or the default launcher in front lets taps through.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        // With the screen off and nothing special in front, taps are refused.
        doubleTap(false);
        ActivityController<BlankScreen> blank = Robolectric.buildActivity(BlankScreen.class).setup();
        doubleTap(true);
        // Destroyed so that currentActivity no longer lets taps through.
        blank.pause().stop().destroy();
        // A launcher activity that answers MAIN with HOME and DEFAULT, so it resolves as the
        // default home.
        ComponentName launcher = new ComponentName("com.launcher", "com.launcher.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        // Only the running task's top activity is compared with the default home.
        inFront(new ComponentName("com.other.app", "com.other.app.Main"));
        doubleTap(false);
        inFront(launcher);
        doubleTap(true);
    }

    @Test
    public void lockPaths() {
        start();
        // 28+ with the accessibility service enabled but not yet running: the device admin locks.
        DetectTyping running = DetectTyping.instance;
        // The setting says enabled, but no instance is running, so the device admin locks instead.
        DetectTyping.instance = null;
        tap();
        tap();
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
        DetectTyping.instance = running;

        // Screen-off mode records no global action (hence false) and starts BlankScreen instead.
        prefs().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        doubleTap(false);
        Intent blank = shadowOf(app).getNextStartedActivity();
        assertEquals(BlankScreen.class.getName(), blank.getComponent().getClassName());

        // Without the permission: the prompt's message and the device-admin request, no lock.
        prefs().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", false).commit();
        // Accessibility off: a toast prompt and a request to add a device admin, with no lock.
        setAccessibility(app, false);
        doubleTap(false);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).getNextStartedActivity().getAction());

        // 28+ without an active admin: both lock switches off and the service told to stop.
        setAccessibility(app, true);
        // Without an active admin, the service clears both switches and sends itself the stop
        // action.
        app.getSystemService(DevicePolicyManager.class).removeActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
        doubleTap(false);
        assertFalse(prefs(app).getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(prefs(app).getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("com.welbeTra.doubletap.lock.unlock.stopforeground", stop.getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void start() {
        // Keeps the started instance so tap() can reach its overlay.
        service = Robolectric.buildService(DoubleTapLockServiceMain.class).create().startCommand(0, 1).get();
    }

    private void tap() {
        tap(service.getOverlayView());
    }

    /** One tap on the lock service's overlay, as the window manager delivers a touch outside it. */
    public static void tap(View overlay) {
        // The overlay receives touches outside it; the event time and position are 0.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0));
    }

    /** Two quick taps; checks whether they performed the accessibility lock. */
    private void doubleTap(boolean locks) {
        // Compares the count before and after the two taps: exactly one more lock, or none.
        int before = locks();
        tap();
        tap();
        assertEquals(before + (locks ? 1 : 0), locks());
    }

    static int locks() {
        // Counts every global action DetectTyping.instance has performed since it was bound in
        // grantAll.
        return shadowOf(DetectTyping.instance).getGlobalActionsPerformed().size();
    }

    private void foreground(String packageName) {
        // One daily entry covering all time, with a last-used time later than any before it, so
        // this package counts as in front.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(0L)
                        .setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(++usedAt).build());
    }

    private void inFront(ComponentName top) {
        // The task list holds one task, whose top activity is the one given.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    public static void setAccessibility(Context app, boolean on) {
        // The enabled-services setting holds this component's flattened name, or an empty string
        // to turn accessibility off.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? new ComponentName(app, DetectTyping.class).flattenToString() : "");
    }

    private SharedPreferences.Editor prefs() {
        return prefs(app).edit();
    }

    static SharedPreferences prefs(Context context) {
        // The same file the app uses: named after the package, private mode.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
