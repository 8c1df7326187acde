/*
 * Robolectric tests that launch SplashActivity from the launcher intent and check where it ends:
 * on HomeActivity, on an update dialog, or on the store link. Before a launch, useConfig writes a
 * JSON file to a temporary folder and points the system property "doubletap.database.file" at it.
 * The activity's config read then decides the dialog and stores the ad settings and the sync time
 * in the package-named preferences. launch() idles the main looper so that queued answers and
 * dialogs are in place before any assertion, and setUp resets the static config fields that
 * outlive a test.
 */
package com.welbeTra.doubletap.lock.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;

import com.welbeTra.doubletap.lock.DoubleTapLockApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.lock.util.AdConfig;
import app.lock.util.UpdateConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and update prompt: SplashActivity from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Written into the config as the navigation link; the positive button must open a VIEW intent
     * with exactly this data.
     */
    private static final String LINK = "https://example.org/app";

    /**
     * Each useConfig call gets a fresh file, and JUnit deletes the files after every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The file the activity writes to, going by the asserted keys: named after the package,
        // mode 0 (private).
        prefs = context.getSharedPreferences(context.getPackageName(), 0);
        // With the property cleared there is no config file, and launcherWithoutDatabaseGoesHome
        // depends on that.
        System.clearProperty("doubletap.database.file");
        // UpdateConfig and AdConfig are static, so values from an earlier test in the same JVM
        // would otherwise decide this test's dialog.
        UpdateConfig.optionalVersion = "";
        UpdateConfig.mandatoryVersion = "";
        UpdateConfig.isMandatoryUpdate = false;
        // Starting from "admob" lets the mandatory test see the config replace the provider with
        // its MediationType value.
        AdConfig.adProvider = "admob";
        AdConfig.adMobRewardId = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
        // After the reset, getLatestAlertDialog returns only a dialog shown in this test, or null.
        ShadowAlertDialog.reset();
    }

    /** The launcher intent with no database file ends on HomeActivity; no sync is recorded. */
    @Test
    public void launcherWithoutDatabaseGoesHome() {
        ActivityController<SplashActivity> splash = launch();
        assertHome(splash.get());
        // Nothing was read, so no sync time is stored and the next launch would read again.
        assertFalse(prefs.contains("PREF_LAST_FIREBASE_SYNC"));
    }

    /** A mandatory update shows a dialog without cancel whose button opens the link; ad settings are stored. */
    @Test
    public void mandatoryUpdateOpensLinkAndStoresAdSettings() throws Exception {
        // Both remote versions are 2.0, which is above the installed version, so the update is
        // mandatory.
        useConfig("2.0", "2.0");
        ActivityController<SplashActivity> splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Update now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A mandatory update has no visible way to dismiss it.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        // Both values are copied from the JSON: MediationType to PREF_AD_TYPE, and Admob.RewardAd
        // to PREF_ADMOB_REWARD_AD_ID.
        assertEquals("facebook", prefs.getString("PREF_AD_TYPE", null));
        assertEquals("reward-id", prefs.getString("PREF_ADMOB_REWARD_AD_ID", null));
        assertEquals("facebook", AdConfig.adProvider);
        // The sync time in milliseconds; later launches compare it with the 2-day window in
        // recentSyncOrOfflineSkipsTheRead.
        assertTrue(prefs.getLong("PREF_LAST_FIREBASE_SYNC", 0) > 0);

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(LINK, view.getDataString());
        // The application-wide flag the resume tests need, so a later onResume rechecks the
        // version instead of waiting.
        assertTrue(((DoubleTapLockApplication) context).isStoreLinkOpened);
    }

    /** Optional update: cancel goes Home; no version above: straight Home without a dialog. */
    @Test
    public void optionalUpdateCancelGoesHomeAndNoUpdateGoesHome() throws Exception {
        // Mandatory 1.0 and optional 1.1: only the optional version is above the installed one, so
        // the dialog can be cancelled.
        useConfig("1.0", "1.1");
        ActivityController<SplashActivity> splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // While the dialog is open, nothing has been started yet.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertHome(splash.get());

        // The dialog record and the preferences are cleared; otherwise the sync time stored by the
        // first launch would count as recent and skip the second read.
        ShadowAlertDialog.reset();
        prefs.edit().clear().commit();
        // Neither version is above the installed one, so no dialog is shown.
        useConfig("1.0", "1.0");
        splash = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertHome(splash.get());
    }

    /** A sync less than 2 days old skips the read, and so does being offline: Home without the prompt. */
    @Test
    public void recentSyncOrOfflineSkipsTheRead() throws Exception {
        useConfig("2.0", "2.0");
        // One hour ago (3,600,000 ms) is inside the 2-day window, so the read is skipped even
        // though the config asks for a mandatory update.
        prefs.edit().putLong("PREF_LAST_FIREBASE_SYNC", System.currentTimeMillis() - 3600_000L).commit();
        assertHome(launch().get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Without this clear, the recent sync alone would skip the read, and the offline case
        // would go untested.
        prefs.edit().clear().commit();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertHome(launch().get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An offline skip records no sync time, so the next launch with a network reads again.
        assertFalse(prefs.contains("PREF_LAST_FIREBASE_SYNC"));
    }

    /** The database never answers: after 9 s SplashTimeoutTask goes Home, not before. */
    @Test
    public void noAnswerWithinNineSecondsGoesHome() throws Exception {
        useConfig("2.0", "2.0");
        // Only create runs here, so the database answer it queued is still pending and can be
        // removed before start and resume.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).create();
        dropDatabaseAnswer();
        splash.start().resume().visible();
        // At 8.9 s the timeout has not fired; the next 200 ms bring the total to 9.1 s, past the 9
        // s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertHome(splash.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Back from the store link: Home only once the installed version is no longer below the remote ones. */
    @Test
    public void resumeAfterLinkGoesHomeOnceUpdated() throws Exception {
        useConfig("2.0", "2.0");
        ActivityController<SplashActivity> splash = launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Discards the VIEW intent, so the checks below see only what onResume starts.
        shadowOf(splash.get()).getNextStartedActivity();
        // Simulates coming back from the store; the installed version is still below 2.0, so
        // nothing is started.
        splash.pause().resume();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // With the installed version now equal to the remote 2.0, the next resume goes Home.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.0";
        splash.pause().resume();
        assertHome(splash.get());
    }

    /** Back from the store link with no installed version to compare: Home, as the config read decides. */
    @Test
    public void resumeAfterLinkWithoutVersionGoesHome() throws Exception {
        useConfig("2.0", "2.0");
        ActivityController<SplashActivity> splash = launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        shadowOf(splash.get()).getNextStartedActivity();
        // A null installed version cannot be compared, and the resume goes Home regardless.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = null;
        splash.pause().resume();
        assertHome(splash.get());
    }

    private Intent launchIntent() {
        // The same intent the launcher sends when the icon is tapped.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private ActivityController<SplashActivity> launch() {
        // setup runs create, start, resume and visible; the idle that follows runs the queued
        // database answer and any dialog it shows.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void click(AlertDialog dialog, int which) {
        // Idling after the click runs whatever the button handler queued, such as starting an
        // activity.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertHome(SplashActivity splash) {
        // Exactly one start must be queued, and it must be HomeActivity; the second
        // getNextStartedActivity proves that nothing else was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private void useConfig(String mandatory, String optional) throws Exception {
        File file = folder.newFile();
        // Config shape: a root "AdsDebug" object holding an "update" object (versions, message,
        // "buttontitile" as the button text, link), plus MediationType and Admob.RewardAd.
        String json = "{\"AdsDebug\":{\"update\":{\"optionalVersion\":\"" + optional + "\",\"mandatoryVersion\":\"" + mandatory
                + "\",\"message\":\"New version\",\"buttontitile\":\"Update now\",\"navigationlink\":\"" + LINK + "\"},"
                + "\"MediationType\":\"facebook\",\"Admob\":{\"RewardAd\":\"reward-id\"}}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Read by the activity when it opens its database, so this launch uses this file.
        System.setProperty("doubletap.database.file", file.getPath());
    }

    /** Removes the database stand-in's pending answer from the main queue, as if the server never replied. */
    private static void dropDatabaseAnswer() {
        // Walks the main queue's singly linked message list from its head field mMessages along
        // each message's next field.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Message previous = null;
        for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = next(m)) {
            // The first message whose callback class is in the com.google.firebase.database
            // package is the pending answer; only that one is removed.
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("com.google.firebase.database.")) {
                // Removing the head means moving mMessages forward; otherwise the previous message
                // is linked past the removed one.
                if (previous == null) {
                    ReflectionHelpers.setField(queue, "mMessages", next(m));
                } else {
                    ReflectionHelpers.setField(previous, "next", next(m));
                }
                return;
            }
            previous = m;
        }
        // Fails loudly if no answer was queued, which would make the timeout test pass for the
        // wrong reason.
        throw new AssertionError("no pending database answer");
    }

    private static Message next(Message m) {
        // Message.next is not public, so it is read by reflection.
        return ReflectionHelpers.getField(m, "next");
    }
}
