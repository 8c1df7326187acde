/*
 * Click listener that turns any click into a back press on the apps-list screen it was built with.
 */
package app.home.actions;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.welbeTra.doubletap.lock.screens.AppsListScreen;

import kotlin.jvm.internal.Intrinsics;

public final class AppsListClickListener implements View.OnClickListener {
    public final AppsListScreen screen;

    public AppsListClickListener(AppsListScreen appsListScreen) {
        this.screen = appsListScreen;
    }

    @Override
    public final void onClick(View view) {
        AppsListScreen appsListScreen = this.screen;
        // A null screen throws here; the dispatcher then runs the topmost enabled back callback,
        // or the default back handling if none is enabled.
        Intrinsics.checkNotNullParameter(appsListScreen, "this$0");
        ((ComponentActivity) appsListScreen).getOnBackPressedDispatcher().onBackPressed();
    }
}
