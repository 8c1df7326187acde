/*
 * Tests the screen that lists launcher apps and stores the ticked ones in PREFERENCE_APPS_LST as a
 * JSON array of package names. addLauncherApp registers fake launcher entries, and open builds the
 * activity and settles the looper. row forces a layout and finds an item by its shown label, while
 * checkIcon and stored read back a row's check drawable and the stored set. Apps are added before
 * open, so they exist when the screen builds its list.
 */
package com.welbeTra.doubletap.lock.screens;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.util.PrefsHelper;
import com.google.gson.Gson;
import com.welbeTra.doubletap.lock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The apps-to-exclude screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class AppsListScreenTest {

    /**
     * Registers an entry that answers a MAIN plus LAUNCHER query; the label goes in
     * nonLocalizedLabel, so it shows without a string resource.
     */
    private static void addLauncherApp(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    private static AppsListScreen open() {
        AppsListScreen screen = Robolectric.buildActivity(AppsListScreen.class).setup().get();
        // Runs posted work, so any list loading started during setup finishes before rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View row(AppsListScreen screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerview_permissions);
        // A layout into a 1080 by 6000 pixel box makes the RecyclerView create a child view for
        // each row; without a layout it has no children to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_app_name);
            if (name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int checkIcon(AppsListScreen screen, String name) {
        ImageView check = row(screen, name).findViewById(R.id.im_switch_app_lock);
        // Compares by the resource id the drawable was created from, because drawable objects are
        // not compared by content.
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    private static Set<String> stored() {
        String json = PrefsHelper.prefs.getString("PREFERENCE_APPS_LST", "");
        // Read as a set, so the order of the stored array does not matter.
        return new HashSet<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }

    private static void tap(AppsListScreen screen, String name) {
        row(screen, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherAppsListedAndTapTogglesStoredList() {
        addLauncherApp("com.example.alpha", "Alpha");
        addLauncherApp("com.example.beta", "Beta");
        // Alpha is stored before opening, so it must start ticked and Beta unticked.
        PrefsHelper.prefs.edit().putString("PREFERENCE_APPS_LST", "[\"com.example.alpha\"]").commit();
        AppsListScreen screen = open();
        assertEquals(R.drawable.ic_checked, checkIcon(screen, "Alpha"));
        assertEquals(R.drawable.ic_uncheck, checkIcon(screen, "Beta"));

        // Tapping an unticked row adds its package; tapping a ticked one removes it, leaving only
        // the other package.
        tap(screen, "Beta");
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.beta")), stored());
        assertEquals(R.drawable.ic_checked, checkIcon(screen, "Beta"));

        tap(screen, "Alpha");
        assertEquals(new HashSet<>(Arrays.asList("com.example.beta")), stored());
        assertEquals(R.drawable.ic_uncheck, checkIcon(screen, "Alpha"));
    }

    @Test
    public void nothingStored_allUncheckedAndLastUntickStoresEmptyArray() {
        addLauncherApp("com.example.alpha", "Alpha");
        AppsListScreen screen = open();
        assertEquals(R.drawable.ic_uncheck, checkIcon(screen, "Alpha"));
        // Two taps tick and then untick; the stored value must end as the literal "[]", not as a
        // missing key.
        tap(screen, "Alpha");
        tap(screen, "Alpha");
        assertEquals("[]", PrefsHelper.prefs.getString("PREFERENCE_APPS_LST", null));
    }

    @Test
    public void toolbarBackClosesScreen() {
        AppsListScreen screen = open();
        Toolbar toolbar = screen.findViewById(R.id.toolbar_permissions);
        assertEquals(screen.getString(R.string.apps_list), toolbar.getTitle().toString());
        // The navigation button is the toolbar's ImageButton child, and clicking it must finish
        // the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }
}
