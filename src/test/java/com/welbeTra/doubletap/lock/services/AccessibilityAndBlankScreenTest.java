/*
 * Tests the lock service's notification actions, the NotificationLockService broadcast, how
 * DetectTyping handles events, and BlankScreen. Each test starts from LockServiceTest.grantAll,
 * which resets the shared statics and grants overlay, accessibility and device admin; setUp then
 * turns the lock switch on. locks() counts the global actions recorded on DetectTyping.instance,
 * so a test that nulls that instance must put it back before counting. Tests take away a
 * permission or the running instance partway through to steer which lock path the code takes.
 */
package com.welbeTra.doubletap.lock.services;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.welbeTra.doubletap.lock.receivers.NotificationLockService;
import com.welbeTra.doubletap.lock.screens.BlankScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static com.welbeTra.doubletap.lock.services.LockServiceTest.locks;
import static com.welbeTra.doubletap.lock.services.LockServiceTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notification actions, DetectTyping and BlankScreen. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityAndBlankScreenTest {
    /**
     * The action the app sends to its own lock service to make it leave the foreground.
     */
    private static final String STOP = "com.welbeTra.doubletap.lock.unlock.stopforeground";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LockServiceTest.grantAll(app);
        // Lock switch on; several tests check that the code turns it off again.
        prefs(app).edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).commit();
    }

    @Test
    public void notificationLockActionLocksAndDismissStopsForeground() throws Exception {
        // create followed by startCommand posts the foreground notification whose actions are used
        // below.
        ServiceController<DoubleTapLockServiceMain> controller = Robolectric.buildService(DoubleTapLockServiceMain.class).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // actions[0] is Lock; sending its PendingIntent and idling delivers it, which gives
        // exactly one global lock.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, locks());

        // actions[1] is Dismiss; it does not stop the service itself but starts it again with the
        // STOP action.
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(STOP, stop.getAction());
        // The service leaves the foreground, stops itself and does not post its notification again.
        controller.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }

    @Test
    public void notificationLockPaths() {
        // 28+ with the accessibility service enabled but not yet running: the device admin locks.
        DetectTyping running = DetectTyping.instance;
        // The setting still says accessibility is enabled, but with no running instance the lock
        // must fall back to the device admin.
        DetectTyping.instance = null;
        lockBroadcast();
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
        // The instance is put back so that locks() and later steps can read its recorded actions.
        DetectTyping.instance = running;

        // With accessibility off, the broadcast shows a toast prompt and asks to add a device
        // admin.
        LockServiceTest.setAccessibility(app, false);
        lockBroadcast();
        assertNotNull("prompt", ShadowToast.getTextOfLatestToast());
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).getNextStartedActivity().getAction());

        // Screen-off mode starts BlankScreen instead of needing accessibility.
        prefs(app).edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        lockBroadcast();
        assertEquals(BlankScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // 28+ without the overlay permission: both switches off, the service told to stop and open permissions.
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission, neither lock runs: both switches are cleared and the service
        // is asked to stop and open permissions.
        lockBroadcast();
        assertFalse(prefs(app).getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(prefs(app).getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(STOP, stop.getAction());
        assertEquals("permissions", stop.getStringExtra("open"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, locks());
    }

    @Test
    public void typingEventsSetTouchBlocked() {
        // The instance set when grantAll bound the service.
        DetectTyping service = DetectTyping.instance;
        // Text changes and selection changes set touchBlocked, and a window state change clears
        // it; the three events show both directions.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED));
        assertTrue(DoubleTapLockServiceMain.touchBlocked);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertFalse(DoubleTapLockServiceMain.touchBlocked);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED));
        assertTrue(DoubleTapLockServiceMain.touchBlocked);
        // Overlay is still granted, so no event here stops the service or clears the switch.
        assertNull("overlay granted: nothing stopped", shadowOf(app).getNextStartedService());
        assertTrue(prefs(app).getBoolean("PREFERENCE_LOCK_SCREEN", false));
    }

    @Test
    public void withoutOverlayDetectTypingClearsBothLockSwitchesAndStopsTheService() {
        // The screen-off switch is turned on so the test can see the event clear both switches.
        prefs(app).edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        ServiceController<DoubleTapLockServiceMain> controller = Robolectric.buildService(DoubleTapLockServiceMain.class).create().startCommand(0, 1);
        // Overlay permission is taken away after the service has started, so the next event finds
        // it missing.
        ShadowSettings.setCanDrawOverlays(false);
        // Even an ordinary click event is enough to run the overlay check.
        DetectTyping.instance.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED));
        assertFalse(prefs(app).getBoolean("PREFERENCE_LOCK_SCREEN", true));
        assertFalse(prefs(app).getBoolean("PREFERENCE_LOCK_SCREEN_OFF", true));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(STOP, stop.getAction());
        // The event path sends STOP without the "open" extra, unlike onInterrupt below.
        assertFalse(stop.hasExtra("open"));

        // onInterrupt sends STOP with "open" set to "permissions".
        DetectTyping.instance.onInterrupt();
        stop = shadowOf(app).getNextStartedService();
        assertEquals("permissions", stop.getStringExtra("open"));
        // Delivering that STOP makes the service stop itself and show the permissions toast.
        controller.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals("Please enable all mandatory permissions to have better performance.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankScreenIsBlackImmersiveAndCurrentWhileShown() {
        ActivityController<BlankScreen> controller = Robolectric.buildActivity(BlankScreen.class).setup();
        BlankScreen screen = controller.get();
        assertSame(screen, BlankScreen.currentActivity);
        // The first child of the content frame is the layout, and its background must be black.
        View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.BLACK, ((ColorDrawable) content.getBackground()).getColor());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View decor = screen.getWindow().getDecorView();
        // Immersive sticky with hidden navigation, plus fullscreen while first shown.
        int hidden = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden | View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility() & (hidden | View.SYSTEM_UI_FLAG_FULLSCREEN));

        // The user reveals the bars: the listener hides the navigation again.
        decor.setSystemUiVisibility(0);
        // Calls the visibility listener; afterwards only the navigation and immersive bits are
        // checked, not fullscreen.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

        // Destroying the activity clears currentActivity, so taps later in the test are not let
        // through by a closed screen.
        controller.pause().stop().destroy();
        assertNull(BlankScreen.currentActivity);
    }

    @Test
    public void secondScreenOffDoubleTapClosesBlankScreenAndLeavesNone() {
        // In screen-off mode a double tap starts BlankScreen instead of a global lock.
        prefs(app).edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        View overlay = Robolectric.buildService(DoubleTapLockServiceMain.class).create().startCommand(0, 1).get().getOverlayView();
        LockServiceTest.tap(overlay);
        LockServiceTest.tap(overlay);
        // The started intent is built into a real activity, so currentActivity points to it.
        BlankScreen shown = Robolectric.buildActivity(BlankScreen.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertSame(shown, BlankScreen.currentActivity);

        // A second double tap while BlankScreen is shown asks for another BlankScreen.
        LockServiceTest.tap(overlay);
        LockServiceTest.tap(overlay);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(BlankScreen.class.getName(), again.getComponent().getClassName());
        // Creating the second one finishes both it and the one already shown, leaving none
        // current.
        BlankScreen second = Robolectric.buildActivity(BlankScreen.class, again).setup().get();
        assertTrue(shown.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(BlankScreen.currentActivity);
    }

    private void lockBroadcast() {
        // Explicit broadcast to NotificationLockService; idling runs the receiver before the
        // checks.
        app.sendBroadcast(new Intent("www.doubletaplock.xyz").setClass(app, NotificationLockService.class));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
