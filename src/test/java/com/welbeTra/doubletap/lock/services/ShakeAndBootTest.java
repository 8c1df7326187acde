/*
 * Tests ServiceDoubleTapUnLockService's accelerometer handling, how AppUtils.refreshLockService
 * starts and stops services from the preferences, ShortCutActivity, and restart on boot. setUp
 * grants everything through LockServiceTest.grantAll and adds an accelerometer to the shadow
 * SensorManager, so the shake service has a sensor to register on. reading() pushes a sensor event
 * straight to the registered listeners, and locks are counted as in LockServiceTest.
 */
package com.welbeTra.doubletap.lock.services;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.welbeTra.doubletap.lock.R;
import com.welbeTra.doubletap.lock.screens.BlankScreen;
import com.welbeTra.doubletap.lock.screens.ShortCutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import app.utils.AppUtils;

import static com.welbeTra.doubletap.lock.services.LockServiceTest.locks;
import static com.welbeTra.doubletap.lock.services.LockServiceTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shake, the shortcut and restart on boot. */
@RunWith(RobolectricTestRunner.class)
public class ShakeAndBootTest {
    private Application app;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LockServiceTest.grantAll(app);
        // Without an added sensor, the shake service would have no accelerometer to register on.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
    }

    @Test
    public void shakeLockServiceRunsWhileSwitchOnAndAShakeLocks() {
        // Shake-to-lock on; refreshLockService then starts the shake service.
        prefs(app).edit().putBoolean("PREFERENCE_SHAKE_LOCK_SCREEN", true).commit();
        ServiceDoubleTapUnLockService shake = startShakeService();
        assertTrue(shadowOf(app.getSystemService(SensorManager.class)).hasListener(shake, accelerometer));
        // About 9.8 on z is gravity at rest and must not count as a shake.
        reading(0f, 0f, 9.8f);
        assertEquals("gravity alone is no shake", 0, locks());
        // Two strong readings in a row make one shake and give exactly one lock.
        reading(30f, 0f, 0f);
        reading(0f, 30f, 0f);
        assertEquals("readings of one shake lock once", 1, locks());
        // No wake lock, because waking the screen was not chosen.
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void shakeWakesTheScreenOnlyWhenChosenAndTheScreenIsOff() throws InterruptedException {
        // Only the wake-screen switch is on, so a shake never locks.
        prefs(app).edit().putBoolean("PREFERENCE_SHAKE_UN_LOCK_SCREEN", true).commit();
        startShakeService();
        reading(30f, 0f, 0f);
        assertEquals("lock not chosen", 0, locks());
        assertNull(ShadowPowerManager.getLatestWakeLock());
        // The next reading comes 1.1 s later with the screen off, and then a held wake lock is
        // expected.
        Thread.sleep(1100);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        reading(30f, 0f, 0f);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, locks());
    }

    @Test
    public void shakeServiceStopsWithBothSwitchesOff() {
        // This setUp never turns a lock switch on, so refresh starts nothing and stops the main
        // service and then the shake service.
        AppUtils.refreshLockService(app);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(DoubleTapLockServiceMain.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ServiceDoubleTapUnLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Started anyway, the shake service stops itself without registering a sensor listener.
        ServiceDoubleTapUnLockService shake = Robolectric.buildService(ServiceDoubleTapUnLockService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(shake).isStoppedBySelf());
        assertFalse(shadowOf(app.getSystemService(SensorManager.class)).hasListener(shake));
    }

    @Test
    public void shortcutBroadcastsTheLockWhenAllowed() {
        // With accessibility granted, the shortcut locks once and finishes.
        ShortCutActivity shortcut = openShortcut();
        assertTrue(shortcut.isFinishing());
        assertEquals(1, locks());

        // Screen-off mode needs no permission and locks with BlankScreen.
        LockServiceTest.setAccessibility(app, false);
        // With accessibility off but screen-off mode on, the shortcut still works by starting
        // BlankScreen.
        prefs(app).edit().putBoolean("PREFERENCE_LOCK_SCREEN_OFF", true).commit();
        shortcut = openShortcut();
        assertTrue(shortcut.isFinishing());
        assertEquals(BlankScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutWithoutPermissionPromptsCancelAndAccept() {
        LockServiceTest.setAccessibility(app, false);
        // Without accessibility the shortcut shows its prompt dialog instead of locking.
        ActivityController<ShortCutActivity> controller = Robolectric.buildActivity(ShortCutActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Cancel closes the prompt and starts nothing.
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // Resuming shows the prompt again; its upgrade button opens accessibility settings and
        // finishes the shortcut, with no lock.
        controller.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertTrue(controller.get().isFinishing());
        assertEquals(0, locks());
    }

    @Test
    public void bootBringsTheLockServiceBackOnlyWithRestartAndLockOn() {
        // With the default preferences nothing starts; the lock switch alone is not enough, and
        // only lock plus reboot starts the main service.
        boot();
        assertNull(shadowOf(app).getNextStartedService());
        prefs(app).edit().putBoolean("PREFERENCE_LOCK_SCREEN", true).putBoolean("PREFERENCE_REBOOT_ON", false).commit();
        boot();
        assertNull(shadowOf(app).getNextStartedService());
        prefs(app).edit().putBoolean("PREFERENCE_REBOOT_ON", true).commit();
        boot();
        assertEquals(DoubleTapLockServiceMain.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Starts the shake service the way the settings rows do, through AppUtils.refreshLockService. */
    private ServiceDoubleTapUnLockService startShakeService() {
        // Uses the intent refresh actually started, so the service sees the same extras as in the
        // app.
        AppUtils.refreshLockService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceDoubleTapUnLockService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(ServiceDoubleTapUnLockService.class, started).create().startCommand(0, 1).get();
    }

    private void reading(float x, float y, float z) {
        // Delivered to every listener registered for the accelerometer.
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
    }

    private ShortCutActivity openShortcut() {
        ShortCutActivity activity = Robolectric.buildActivity(ShortCutActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Idling delivers what the shortcut queued, such as its lock broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void boot() {
        // Idling delivers BOOT_COMPLETED to the app's receiver before the checks.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
