/*
 * Launches the app the way the launcher does, follows each activity it starts until one starts no
 * other, and prints the visible view tree of the last one. Each round builds the activity from the
 * current intent, runs the main looper for ten seconds of queued work, then asks the shadow for
 * the next activity it started. print then walks that activity's decor view depth first, adding
 * two spaces of indent per level.
 */
package com.welbeTra.doubletap.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and prints the screen it settles on (README: "Start the app").
 * Not a test of its own: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class StartApp {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        // Stops when the last activity started nothing; shown then holds that final activity.
        while (intent != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
            shown = controller.get();
            // Advances the looper clock ten seconds, so work posted with a delay up to that length
            // runs before the next started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
            // Returns null when no activity was started, which ends the loop.
            intent = shadowOf(shown).getNextStartedActivity();
        }
        System.out.println("Activity: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named by the intent's component; a missing class becomes an
            // unchecked IllegalStateException, so the run stops with the cause attached.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CompoundButton extends TextView, so it is tested first and printed as on or off instead
        // of its label; text views with empty text print nothing.
        if (view instanceof CompoundButton) {
            System.out.println(indent + "[" + (((CompoundButton) view).isChecked() ? "on" : "off") + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
